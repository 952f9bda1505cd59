package com.hi.pejvv.listener;

import android.view.View;

/**
 * Forwards a click to onSingleClick only if it comes at least intervalMillis after the previous
 * click.
 */
public abstract class DebounceClickListener implements View.OnClickListener {

    /**
     * Static, so all instances share one timestamp and a click on one view can block a click on
     * another.
     */
    private static long lastClickTime;
    private long intervalMillis;

    public DebounceClickListener(long intervalMillis) {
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
        long timeInterval = currentClickTime - lastClickTime;

        // Set even for dropped clicks: with 500 ms, taps every 300 ms are all dropped after the
        // first.
        lastClickTime = System.currentTimeMillis();

        return timeInterval < intervalMillis;
    }

}
