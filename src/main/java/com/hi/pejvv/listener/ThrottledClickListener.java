/*
 * Ignores a click that arrives within intervalMillis of the last one and passes the rest to
 * onSingleClick.
 */
package com.hi.pejvv.listener;

import android.view.View;

/**
 * 点击事件限制，限定时间内只能点击一次
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    /**
     * Shared by every instance, so the interval applies across all views that use this class.
     */
    private static long lastClickTime;
    private long intervalMillis;

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (isFastClick(v)) {
            return;
        }

        onSingleClick(v);
    }

    public abstract void onSingleClick(View view);

    public boolean isFastClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // The first click ever passes, because lastClickTime starts at 0 and the gap equals the
        // whole clock value.
        long timeInterval = currentClickTime - lastClickTime;

        lastClickTime = System.currentTimeMillis();

        return timeInterval < intervalMillis;
    }

}
