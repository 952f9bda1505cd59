/*
 * Listener for countdown ticks, given remaining milliseconds, and for countdown end.
 */
package com.hi.pejvv.ui.aPennyLucky.callback;

public interface CountDownCallback {
    /**
     * 倒计时回调
     */
    void onTick(long millisUntilFinished);

    /**
     * 结束倒计时回调
     */
    void onFinish();
}
