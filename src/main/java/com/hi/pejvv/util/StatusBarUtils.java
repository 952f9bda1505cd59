/*
 * Makes windows draw under a transparent status bar, or gives dialog windows a coloured status
 * bar, through one shared instance. Dialogs handled here are kept in a map by tag until
 * releaseDialog removes that tag. The last activity passed to setStatubarImage is held until
 * release is called.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 沉浸式状态栏：页面内容延伸到透明的状态栏下，弹窗的状态栏可设颜色或透明
 */
public class StatusBarUtils {

    private static StatusBarUtils instance;
    private Activity activity;
    /**
     * One dialog per tag: reusing a tag replaces the earlier dialog.
     */
    private final Map<String, Dialog> dialogs = new HashMap<>();

    public static synchronized StatusBarUtils newInstance() {
        if (instance == null) {
            instance = new StatusBarUtils();
        }
        return instance;
    }

    public void setStatubarImage(Activity activity) {
        this.activity = activity;
        setTransparent(activity.getWindow());
    }

    public void release() {
        activity = null;
    }

    public void setStatubarDialog(Context context, Dialog dialog, String tag, int colorRes) {
        dialogs.put(tag, dialog);
        Window window = dialog.getWindow();
        // This flag is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(context.getResources().getColor(colorRes));
    }

    public void setTransparentDialog(Context context, Dialog dialog, String tag) {
        dialogs.put(tag, dialog);
        setTransparent(dialog.getWindow());
    }

    public void releaseDialog(Context context, Dialog dialog, String tag) {
        // Only the tag matters here; context and dialog are not used.
        dialogs.remove(tag);
    }

    private void setTransparent(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // layout insets fixed when system bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
