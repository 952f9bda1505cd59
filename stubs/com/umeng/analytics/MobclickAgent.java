// Stand-in for Umeng's MobclickAgent (analytics; its reports go to Umeng's servers, which no run may reach).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Page statistics that are counted nowhere. */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
