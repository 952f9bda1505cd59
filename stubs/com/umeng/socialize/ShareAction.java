// Stand-in for Umeng share's ShareAction (share; not served, and the real one hands the share to the WeChat or Facebook app).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Hands a share to the platform's app: done where UMShareAPI has that app, an error where not. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        SHARE_MEDIA app = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN : platform;
        if (UMShareAPI.get(activity).isInstall(activity, app)) {
            UMShareAPI.received(app, web);
            callback.onResult(platform);
        } else {
            callback.onError(platform, new IllegalStateException(platform + " app is not installed"));
        }
    }
}
