/*
 * Shows a four-second countdown popup that updates its text once a second. When the countdown
 * ends, the popup dismisses itself and notifies an optional listener. The timer is built and
 * started in loadData.
 */
package com.hi.pejvv.ui.recharge.popup;

import android.content.Context;
import android.widget.TextView;

import com.hi.game.R;
import android.os.CountDownTimer;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

public class WaitDialog extends LayoutBaseDialog {
    //控件
    private CountDownTimer countDownTimer;
    private TextView waitTextView;
    private WaitFinishListener finishListener;

    public WaitDialog(Context context) {
        super(context);
    }

    @Override
    public void loadData() {

        waitTextView = (TextView) findViewById(R.id.waitText);
        // Runs 4000 ms in total, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2500 ms remaining shows as 2.
                waitTextView.setText(String.format(UIUtils.getString(R.string.rechage_wait_inquere), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed before the callback runs.
                dismiss();
                // The listener is read at finish time, so one set after the timer starts still
                // takes effect.
                if (finishListener != null) {
                    finishListener.onWaitFinished();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_rechage_wait_inquere;
    }

    public void setOnFinishListener(WaitFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface WaitFinishListener {
        public void onWaitFinished();
    }
}
