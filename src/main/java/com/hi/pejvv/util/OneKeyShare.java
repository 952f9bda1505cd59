/*
 * Shares one bitmap to WeChat as an image message. newInstance stores the Context and setData
 * stores the model. Either share method then builds the request and sends it to a chat or to
 * Moments.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.game.AppConfig2;
import com.hi.pejvv.model.OneKeyShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 把图片分享给微信好友或朋友圈
 */
public class OneKeyShare {

    private Context context;
    /**
     * Must be set through setData before a share call, because share reads its bitmap without a
     * check.
     */
    private OneKeyShareModel model;

    public static OneKeyShare newInstance(Context context) {
        OneKeyShare share = new OneKeyShare();
        share.context = context;
        return share;
    }

    public OneKeyShare setData(OneKeyShareModel model) {
        this.model = model;
        return this;
    }

    public void shareWechat() {
        share(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWXCircle() {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(model.getBitmap()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A new API object is created with the app id on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig2.wechatAppId);
        api.sendReq(req);
    }
}
