// Stand-in for Umeng's UMGameAgent (game analytics; not served, and its reports go to Umeng's servers).
package com.umeng.analytics.game;

import android.content.Context;

/** Game statistics that are counted nowhere. */
public class UMGameAgent {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void bonus(double coin, int trigger) {
    }

    public static void bonus(String item, int trigger) {
    }
}
