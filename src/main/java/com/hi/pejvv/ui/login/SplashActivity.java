/*
 * Entry screen. On first launch it shows the agreement dialog and waits for consent, which is
 * saved in preferences, and then requests the splash advert. onResume drives the flow and can run
 * many times, so requestSplash uses a flag to send the request at most once. The reply picks the
 * next screen: the advert screen when it carries an advertUrl, otherwise the login-dependent main
 * route. The activity finishes after navigating, on both success and error.
 */
package com.hi.pejvv.ui.login;

import android.text.TextUtils;

import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.PermissionKeys;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.SplashTipsDialog;

import org.json.JSONObject;

/**
 * 启动页：首次启动先同意用户协议与隐私政策，然后请求开屏广告，有广告进入广告页，没有则按登录状态进入
 */
public class SplashActivity extends BaseNormalActivity implements SplashTipsDialog.TipsListener, ResponseCallback {
    private SplashTipsDialog tipsDialog;
    /**
     * Set on the first request, so later resumes, such as returning from another screen, do not
     * request again.
     */
    private boolean requested;

    @Override
    protected int getContentView() {
        return R.layout.act_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PreTemp.getBoolean(this, PermissionKeys.agreePermissionKey, false)) {
            requestSplash();
        } else if (tipsDialog == null || !tipsDialog.isShowing()) {
            // 查看协议返回后重新提示
            tipsDialog = new SplashTipsDialog(this);
            tipsDialog.setListener(this);
            tipsDialog.show();
        }
    }

    private void requestSplash() {
        if (!requested) {
            requested = true;
            WawaApi.getSplash(this, this);
        }
    }

    @Override
    public void onDismissRequest() {
        // Only hides the dialog; while consent is still missing, the next onResume shows a new
        // one.
        tipsDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        PreTemp.putBoolean(this, PermissionKeys.agreePermissionKey, true);
        tipsDialog.dismiss();
        requestSplash();
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
        // A null reply and a reply without advertUrl both end up empty here, because optString
        // returns an empty string for absent keys. Both cases fall through to the main route.
        String advertUrl = json == null ? null : json.optString("advertUrl");
        if (TextUtils.isEmpty(advertUrl)) {
            GoActivity.newInstance().goIsLoginMain(this);
        } else {
            // optInt gives 0 when advertTime is absent.
            GoActivity.newInstance().goAdvert(this, advertUrl, json.optInt("advertTime"), json);
        }
        finish();
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // A failed request is handled the same as a reply with no advert.
        GoActivity.newInstance().goIsLoginMain(this);
        finish();
    }
}
