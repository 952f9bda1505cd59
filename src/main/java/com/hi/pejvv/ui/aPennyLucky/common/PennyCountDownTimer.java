/*
 * Countdown timer ticking once a second that writes the remaining time into an optional TextView
 * and forwards each tick and the finish to an optional CountDownCallback. The text is only updated
 * on ticks; onFinish forwards to the callback and nothing else.
 */
package com.hi.pejvv.ui.aPennyLucky.common;

import android.util.Log;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.ui.aPennyLucky.callback.CountDownCallback;
import android.os.CountDownTimer;
import com.hi.pejvv.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PennyCountDownTimer extends CountDownTimer {
    public static boolean enabled = true;
    private TextView timeView = null;
    private CountDownCallback callback;

    public PennyCountDownTimer(long millisInFuture, TextView timeView) {
        super(millisInFuture, 1000L);
        this.timeView = timeView;
        Log.e("Time", "milis:" + millisInFuture);
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SimpleDateFormat formatter = new SimpleDateFormat(UIUtils.getString(R.string.time_hh_mm_ss));
        // Formatting in GMT keeps the local zone offset out of the hour fields, so the millisecond
        // count reads as a duration; for example 3,723,000 ms formats as 1 hour, 2 minutes and 3
        // seconds.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String str = formatter.format(millisUntilFinished);
        if (timeView != null) {
            timeView.setText(str);
        }
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public synchronized void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
