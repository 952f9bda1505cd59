/*
 * Routes a banner click by its type. Recharge, room and category clicks go back to the caller
 * through OnBannerClick, while web pages and mini programs are opened here. A type matching none
 * of the five constants does nothing beyond the log line.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.db.WechatAppletIdDao;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.home.PBannerModel;

/**
 * 按banner类型分发点击：充值、房间、分类交给回调，网页和小程序直接打开
 */
public class BannerDisting {

    public interface OnBannerClick {
        void onRecharge();

        void onRoom(int roomId);

        void onCategory(int categoryId);
    }

    public void distingClick(Context context, PBannerModel model, String fromClass, OnBannerClick listener) {
        LogUtils.d("BannerDisting", fromClass + " banner:" + model);
        String type = model.getBannerType();
        if (PBannerModel.BANNER_RECHARGE.equals(type)) {
            listener.onRecharge();
        } else if (PBannerModel.BANNER_ROOM.equals(type)) {
            listener.onRoom(model.getTypeValue());
        } else if (PBannerModel.BANNER_CATEGORY.equals(type)) {
            listener.onCategory(model.getTypeValue());
        } else if (PBannerModel.BANNER_WEB_VIEW.equals(type)) {
            GoActivity.newInstance().goWebView(context, model.getHtmlTitle(), model.getHtmlURL());
        } else if (PBannerModel.BANNER_MPROG.equals(type)) {
            // Looks up the mini program id in the local database by the banner's type value and
            // uses the first match.
            String mpId = new WechatAppletIdDao(context).queryByType(model.getTypeValue()).get(0).getWechatMpId();
            ThreeUtils.sendWXSmallApp(context, mpId, model.getHtmlURL());
        }
    }
}
