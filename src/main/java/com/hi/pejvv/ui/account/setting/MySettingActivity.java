/*
 * Settings screen whose five rows share one click handler. Four rows open other screens through
 * GoActivity. The logout row sends a timestamped logout request whose reply comes back to this
 * activity. A reply with code 1 broadcasts "finishActivityMain" and closes this screen, while any
 * other code, or an error, only shows the server's message as a toast.
 */
package com.hi.pejvv.ui.account.setting;

import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

/**
 * 设置：账户明细、消息公告、用户协议、隐私政策、退出登录
 */
public class MySettingActivity extends BaseActivity implements ResponseCallback {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void initViews() {
        setFinish(getString(R.string.my_setting_title));
    }

    @Override
    protected void initListener() {
        // All five rows use this activity as their listener, so a new row needs both a line here
        // and a case in onClickNew.
        findViewById(R.id.settingAccountDetaile).setOnClickListener(this);
        findViewById(R.id.settingPushList).setOnClickListener(this);
        findViewById(R.id.settingAgreement).setOnClickListener(this);
        findViewById(R.id.settingPolicy).setOnClickListener(this);
        findViewById(R.id.settingLogout).setOnClickListener(this);
    }

    @Override
    public void onClickNew(View v) {
        switch (v.getId()) {
            case R.id.settingAccountDetaile:
                GoActivity.newInstance().goAccountDetaile(this, 0);
                break;
            case R.id.settingPushList:
                GoActivity.newInstance().goPushList(this, 0);
                break;
            case R.id.settingAgreement:
                GoActivity.newInstance().goAgreement(this);
                break;
            case R.id.settingPolicy:
                GoActivity.newInstance().goPolicy(this);
                break;
            case R.id.settingLogout:
                BaseParame parame = new BaseParame();
                // Each tap builds a new BaseParame stamped with the current time, so repeated taps
                // send repeated logout requests.
                parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                WawaApi.logout(this, parame, true, this);
                break;
            default:
                break;
        }
    }

    /**
     * 退出成功后由首页清除登录信息并回到登录页
     */
    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
        if (code == 1) {
            // The action string must match exactly what its receiver listens for; this screen only
            // closes itself and leaves the rest to that receiver.
            BroadCastUtils.sendBoradCast(this, "finishActivityMain");
            finish();
        } else {
            // A reply with any code other than 1 keeps the user on this screen and shows the
            // server's message.
            showToast(message);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // On a failed request the screen stays open and only the message is shown.
        showToast(message);
    }
}
