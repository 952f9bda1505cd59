/*
 * Counts down on a verification-code button: each tick disables the button and shows the whole
 * seconds left, and the finish callback enables it again with the send text. The caller starts the
 * count with start().
 */
package com.hi.pejvv.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.hi.pejvv.R;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CheckCodeTimeCountUtil extends CountDownTimer {

    private Button button;

    public CheckCodeTimeCountUtil(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction, so 59,500 ms left shows as 59 followed by the
        // seconds string.
        button.setText((millisUntilFinished / 1000) + UIUtils.getString(R.string.advert_seconds));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(UIUtils.getString(R.string.send_verification_code));
    }
}
