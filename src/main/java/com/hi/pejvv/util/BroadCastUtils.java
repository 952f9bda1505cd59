/*
 * Sends broadcasts built from an action, with an optional int or String extra.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.Intent;

/**
 * 发送带可选附加值的广播
 */
public class BroadCastUtils {

    public static void sendBoradCast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /**
     * 附加值的key即action
     */
    public static void sendBoradCast(Context context, String action, int value) {
        // For example, action A with value 5 sends intent A with the int extra A=5.
        sendBoradCast(context, action, action, value);
    }

    public static void sendBoradCast(Context context, String action, String key, int value) {
        context.sendBroadcast(new Intent(action).putExtra(key, value));
    }

    public static void sendBoradCast(Context context, String action, String key, String value) {
        context.sendBroadcast(new Intent(action).putExtra(key, value));
    }
}
