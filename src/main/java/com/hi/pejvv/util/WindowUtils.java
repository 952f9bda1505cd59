/*
 * Static helper that shows one view at a time as an overlay window across the top of the screen
 * and removes it again. isShown, mView and mWindowManager are shared between the two calls, so a
 * show must come before a hide.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 浮窗显示
 */
public class WindowUtils {


    private static View mView = null;
    private static WindowManager mWindowManager = null;
    private static Context mContext = null;
    public static  Boolean isShown = false;

    public static void showPopupWindow(Context context, View view) {
    
        // Stops a second call from adding another view while one is on screen; the new view is
        // ignored, not swapped in.
        if (isShown) {
            return;
        }
        isShown = true;
        // 获取应用的Context
        mContext = context.getApplicationContext();
        // 获取WindowManager
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        mView = view;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 类型
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // 设置flag

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 半透明格式
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置对齐的方法
        params.gravity = Gravity.TOP;

        // 显示自定义悬浮窗口
        mWindowManager.addView(mView, params);
    }

    public static void hidePopupWindow() {
        // Does nothing unless a view is currently shown; isShown is cleared only after the view
        // has been removed.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

}
