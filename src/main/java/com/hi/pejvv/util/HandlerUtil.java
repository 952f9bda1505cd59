/*
 * Runs code on the main thread through one shared Handler.
 */
package com.hi.pejvv.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程执行
 */
public class HandlerUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously, instead of waiting in the
        // queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, int delayMillis) {
        // Always posts, even from the main thread, so the delay is kept.
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
