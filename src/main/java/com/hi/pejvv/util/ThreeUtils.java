/*
 * Opens a released WeChat mini program through the WeChat open SDK, either by a given id or by the
 * id stored for a menu item's type.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.game.AppConfig2;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.db.WechatAppletIdDao;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开微信小程序
 */
public class ThreeUtils {

    public static void sendWXSmallApp(Context context, String mpId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig2.wechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mpId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 按类型找到保存的小程序id(类型码为菜单项的序号加1)，打开path页面
     */
    public static void sendWechatType(Context context, MenuItem item, String path) {
        // The type code follows enum order, so the first MenuItem gives 1 and reordering MenuItem
        // changes which stored row is used; the first matching row's id is taken.
        String mpId = new WechatAppletIdDao(context).queryByType(item.ordinal() + 1).get(0).getWechatMpId();
        sendWXSmallApp(context, mpId, path);
    }
}
