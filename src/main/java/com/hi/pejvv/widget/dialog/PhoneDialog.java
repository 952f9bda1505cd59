/*
 * Shows a dialog where the user enters a mobile number, requests an SMS code and submits both to
 * claim a reward, with the reward amount shown as text. getLayoutRes supplies the layout and
 * loadData finds the views and routes clicks to onClickNew. Sending a code checks the number
 * format and the network, then starts a 15-second countdown when the server answers with code 1.
 * Submitting checks the inputs, calls the award API and, when the response's "whether" flag is
 * true, passes the balance and award to the binding listener and dismisses. Dismissal clears the
 * inputs and stops the countdown.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.StringsCallback;
import android.os.CountDownTimer;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BindingPhoneParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import org.json.JSONObject;

/**
 * The dialog itself is the click listener for the send, phone, "next time" and submit views, and
 * onClickNew dispatches on the view id.
 */
public class PhoneDialog extends LayoutBaseDialog {
    /**
     * 手机号码
     */
    EditText phoneEdit;
    /**
     * 发送验证码
     */
    TextView sendCodeView;
    /**
     * 验证码
     */
    EditText codeEdit;
    /**
     * 点击关闭弹窗
     */
    TextView nextTimeView;
    /**
     * 金币图标
     */
    ImageView goldIcon;
    TextView goldText;
    /**
     * 提交按钮
     */
    RelativeLayout requestLayout;
    /**
     * Set by startCountDown and not cleared when it finishes, only on restart or dismissal.
     */
    private CountDownTimer timer;
    /**
     * Receives the balance and phone award strings after a successful binding.
     */
    private StringsCallback bindingListener;


    public PhoneDialog(Context context, String content) {
        super(context);
        // goldText is assigned only in loadData, so loadData must have run before this line.
        setGoldText(content);
    }

    private void setGoldText(String content) {
        goldText.setText(content);
    }

    /**
     * Clears the inputs and stops the countdown, so a reopened dialog starts empty with the send
     * button usable again. If the timer is cancelled here, the send label is restored and the send
     * button is enabled again.
     */
    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        if (phoneEdit != null)
            phoneEdit.setText("");
        if (codeEdit != null)
            codeEdit.setText("");
        // Because timer stays set after it finishes, this resets the label whenever any countdown
        // was started.
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (sendCodeView != null)
                sendCodeView.setText(UIUtils.getString(R.string.send_verification_code));
            setSendEnabled(true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_phone;
    }

    @Override
    public void loadData() {
        phoneEdit = (EditText) findViewById(R.id.dialogPhone);
        sendCodeView = (TextView) findViewById(R.id.dialogSendCode);
        codeEdit = (EditText) findViewById(R.id.dialogEditCode);
        nextTimeView = (TextView) findViewById(R.id.dialogNextTime);
        goldIcon = (ImageView) findViewById(R.id.commenGold);
        goldText = (TextView) findViewById(R.id.dialogGold);
        requestLayout = (RelativeLayout) findViewById(R.id.dialogRequestBtn);
        GoldUtils.setGoldStyle(goldIcon);
        sendCodeView.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        nextTimeView.setOnClickListener(this);
        requestLayout.setOnClickListener(this);
        // The close icon dismisses directly instead of going through onClickNew.
        findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onClickNew(View view) {
        super.onClickNew(view);
        int viewId = view.getId();
        if (viewId == R.id.dialogRequestBtn) {//提交申请
            submitBinding();

        } else if (viewId == R.id.dialogSendCode) {//发送验证码
            // The format check runs before any network work, so a bad number only shows a toast.
            String sPhone = phoneEdit.getText().toString();
            if (!MatchesUtil.isMobileNO(sPhone)) {
                UIUtils.showToast(UIUtils.getString(R.string.login_mobile_format_wrong));
                return;
            }
            requestCode(sPhone);

        } else if (viewId == R.id.dialogNextTime) {//关闭弹窗
            dismiss();
        }
    }

    /**
     * Checks the number format first, then that the code is non-empty, and stops at the first
     * failure with a toast. The request is sent only when both checks pass. Errors are ignored, so
     * the dialog stays open and unchanged.
     */
    private void submitBinding() {
        String sPhone = phoneEdit.getText().toString();
        String sCode = codeEdit.getText().toString();
        if (!MatchesUtil.isMobileNO(sPhone)) {
            UIUtils.showToast(UIUtils.getString(R.string.login_mobile_format_wrong));
            return;
        }
        if (TextUtils.isEmpty(sCode)) {
            UIUtils.showToast(R.string.binding_code_error);
            return;
        }
        BindingPhoneParame parame = new BindingPhoneParame();
        parame.setMobile(sPhone);
        parame.setSmsCode(sCode);
        WawaApi.getPhoneAward(mContextBase, true, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                // optBoolean gives false when the key is missing, so such a response shows the
                // server message.
                boolean whether = json.optBoolean("whether");
                if (whether) {
                    if (bindingListener != null)
                        bindingListener.accept(json.optString("balance"), json.optString("phoneAward"));
                    dismiss();
                } else {
                    UIUtils.showToast(message);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * Returns without a request when NetworkUtil reports no connection. Only a response code of 1
     * starts the countdown, so any other code leaves the send button enabled for another try.
     */
    private void requestCode(String sPhone) {
        if (!NetworkUtil.isConnectedToast()) {
            return;
        }
        CheckCodeParame parame = new CheckCodeParame();
        parame.setMobile(sPhone);
        WawaApi.sendSmsCode(mContextBase, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                if (code == 1) {
                    startCountDown();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    public void updateGold() {
        TextView currentGoldText = goldText;
    }

    private void setSendEnabled(boolean isEnabled) {
        if (sendCodeView != null) {
            sendCodeView.setEnabled(isEnabled);
        }
    }


    public void setBindingListener(StringsCallback bindingListener) {
        this.bindingListener = bindingListener;
    }

    /**
     * Cancelling any running timer first stops two countdowns from writing the same label. The
     * button stays disabled until onFinish or dismissal re-enables it.
     */
    public void startCountDown() {
        if (null != this.timer) {
            this.timer.cancel();
            this.timer = null;
        }
        setSendEnabled(false);
        Log.e("inputPhone", "倒计时01");
        // 15000 ms total with a tick every 1000 ms.
        this.timer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeView != null) {
                    // Integer division truncates, so 14,980 ms left shows 14 before the seconds
                    // suffix.
                    sendCodeView.setText((millisUntilFinished / 1000) + UIUtils.getString(R.string.advert_seconds));
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeView != null) {
                    sendCodeView.setText(UIUtils.getString(R.string.send_verification_code));
                }
                setSendEnabled(true);
            }
        };
        this.timer.start();
    }
}
