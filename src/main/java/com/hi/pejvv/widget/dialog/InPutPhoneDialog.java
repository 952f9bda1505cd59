/*
 * Dialog asking the user to bind a mobile number, showing the gold amount passed in at
 * construction. The user enters a number and requests an SMS code; a successful send disables the
 * send button for a 15-second countdown. The user then submits number and code, and a true whether
 * flag in the reply passes the new balance and award to the registered BalanceListener and closes
 * the dialog. Clicks on the send, later and submit views are handled in onClickNew. Dismissing
 * clears both inputs and stops any running countdown.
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

import butterknife.Bind;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.BalanceListener;
import android.os.CountDownTimer;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.BindingPhoneParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.widget.dialog.base.BaseViewDialog;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class InPutPhoneDialog extends BaseViewDialog {
    @Bind(R.id.dialogPhone)
    EditText dialogPhone;
    @Bind(R.id.dialogSendCode)
    TextView dialogSendCode;
    @Bind(R.id.dialogEditCode)
    EditText dialogEditCode;
    @Bind(R.id.dialogNextTime)
    TextView dialogNextTime;
    @Bind(R.id.commenGold)
    ImageView commenGold;
    @Bind(R.id.dialogGold)
    TextView dialogGold;
    @Bind(R.id.dialogRequestBtn)
    RelativeLayout dialogRequestBtn;

    /**
     * Optional; when it is null, a successful binding still closes the dialog.
     */
    private BalanceListener bindListener;//绑定手机成功监听
    /**
     * At most one timer is live, because startCountDown cancels any previous one and dismiss
     * cancels and clears it.
     */
    private CountDownTimer codeTimer;

    public InPutPhoneDialog(Context context, String inputGold) {
        super(context);
        // Puts the caller's gold string into dialogGold as soon as the dialog is built.
        setGoldText(inputGold);
    }

    private void setGoldText(String gold) {
        dialogGold.setText(gold);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_input_phone;
    }

    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        super.onDismissDialog(dialogInterface);
        if (dialogPhone != null) {
            dialogPhone.setText("");
        }
        if (dialogEditCode != null) {
            dialogEditCode.setText("");
        }
        // Stopping the timer here keeps onTick and onFinish from writing to the send button after
        // the dialog is closed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    public void initViews() {
        GoldUtils.setGoldStyle(commenGold);
        // The dialog itself is the click listener for these four views, and onClickNew dispatches
        // on their ids.
        dialogSendCode.setOnClickListener(this);
        dialogPhone.setOnClickListener(this);
        dialogNextTime.setOnClickListener(this);
        dialogRequestBtn.setOnClickListener(this);
        // dialogClose is not a bound field, so it is looked up directly, and tapping it only
        // dismisses.
        findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClickNew(View v) {
        super.onClickNew(v);
        switch (v.getId()) {
            case R.id.dialogSendCode://发送验证码
                String phone = dialogPhone.getText().toString();
                // The number is checked locally first, so no request is sent for a badly formed
                // number.
                if (!MatchesUtil.isMobileNO(phone)) {
                    UIUtils.showToast(UIUtils.getString(R.string.login_mobile_format_wrong));
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.dialogNextTime://以后再说
                dismiss();
                break;
            case R.id.dialogRequestBtn://绑定手机号
                bindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // The phone format is checked before the code, so when both are wrong only the format
        // toast appears.
        final String phone = dialogPhone.getText().toString();
        final String smsCode = dialogEditCode.getText().toString();
        if (!MatchesUtil.isMobileNO(phone)) {
            UIUtils.showToast(UIUtils.getString(R.string.login_mobile_format_wrong));
        } else if (TextUtils.isEmpty(smsCode)) {
            UIUtils.showToast(R.string.binding_code_error);
        } else {
            BindingPhoneParame parame = new BindingPhoneParame();
            parame.setMobile(phone);
            parame.setSmsCode(smsCode);
            WawaApi.getPhoneAward(mContextBase, true, parame, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject object) {
                    // optBoolean gives false when whether is absent, so such a reply counts as
                    // failure and shows the server message. optString gives an empty string for a
                    // missing balance or phoneAward.
                    if (object.optBoolean("whether")) {
                        if (bindListener != null) {
                            bindListener.onBalanceChanged(object.optString("balance"), object.optString("phoneAward"));
                        }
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
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendCode(String phone) {
        // When isConnectedToast returns false, nothing is sent and the countdown does not start.
        if (NetworkUtil.isConnectedToast()) {
            CheckCodeParame parame = new CheckCodeParame();
            parame.setMobile(phone);
            WawaApi.sendSmsCode(mContextBase, parame, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject object) {
                    // The countdown starts only for code 1, so after a failed send the button
                    // stays enabled and the user can retry at once.
                    if (code == 1) {
                        startCountDown();
                    }
                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {
                }
            });
        }
    }


    public void refreshGold() {
        if (dialogGold!=null) {
        }
    }

    private void setSendCodeEnabled(boolean enabled) {
        if (dialogSendCode != null) {
            dialogSendCode.setEnabled(enabled);
        }
    }

    public void setBindListener(BalanceListener bindListener) {
        this.bindListener = bindListener;
    }

    public void startCountDown() {
        // Cancelling first means a second successful send restarts the 15-second window instead of
        // leaving two timers that both write to the button.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        setSendCodeEnabled(false);
        Log.e("inputPhone", "倒计时01");
        // Runs 15000 ms in total with a tick every 1000 ms. Each tick shows whole seconds left by
        // integer division, so 9,990 ms shows 9. onFinish restores the label and enables the
        // button again.
        codeTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                dialogSendCode.setText((millisUntilFinished / 1000) + UIUtils.getString(R.string.advert_seconds));
            }

            @Override
            public void onFinish() {
                dialogSendCode.setText(UIUtils.getString(R.string.send_verification_code));
                setSendCodeEnabled(true);
            }
        };
        codeTimer.start();
    }
}
