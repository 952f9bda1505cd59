/*
 * Thin static wrappers around android.util.Log. d and debug write at debug level, i and info at
 * info, e and error at error, and log and print at verbose. Each passes msg through
 * String.valueOf, so a null message logs as "null".
 */
package com.hi.pejvv.logging;

import android.util.Log;

/**
 * 日志工具：按级别输出到android.util.Log，单参数的形式使用固定的TAG
 */
public class LogUtils {

    /**
     * Tag used by the one-argument d, debug and info overloads.
     */
    private static final String TAG = "pejvv";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        // Only info falls back to the console; every other method calls Log directly.
        try {
            Log.i(tag, String.valueOf(msg));
        } catch (NoClassDefFoundError e) {
            // 在Android之外（net.ServerRelayLauncher作为Java程序运行）输出到控制台
            System.out.println(tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }
}
