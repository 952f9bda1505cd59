/*
 * Sends the user to the system screen that grants drawing over other apps, but only on Android 6.0
 * or later and only when this app does not already hold that right. One shared instance is created
 * on first use.
 */
package com.hi.pejvv.util.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：没有权限时打开系统的悬浮窗权限设置
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void applyOrShowFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return;
        }
        // The package uri opens the setting for this app alone; NEW_TASK lets a context that is
        // not an activity start the screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
