/*
 * Resource, toast and view helpers. Resource and toast calls go through the global
 * AppConfig.context, which has to be set before any of them runs. The root-view helpers work on
 * the activity passed in.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.hi.pejvv.AppConfig;

/**
 * 基于全局Context的资源、提示和根布局工具
 */
public class UIUtils {

    public static Context getContext() {
        return AppConfig.context;
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId);
    }

    public static int getDiments(int resId) {
        return getResource().getDimensionPixelSize(resId);
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static View getRootView(Context context) {
        // context must be an Activity or the cast throws ClassCastException; android.R.id.content
        // is the frame that holds the activity's layout.
        return ((Activity) context).findViewById(android.R.id.content);
    }

    public static ViewGroup getRootViewGroup(Context context) {
        return (ViewGroup) getRootView(context);
    }

    public static void addRootView(Context context, View view) {
        // The view is added as the last child of the content frame, so it is drawn above the
        // activity's layout.
        getRootViewGroup(context).addView(view);
    }

    public static void removeView(Context context, View view) {
        getRootViewGroup(context).removeView(view);
    }

    public static void showForcedInputFromWindow(Context context, EditText editText) {
        // Focus comes first so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideForcedInputFromWindow(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isFinish(Context context) {
        // A non-Activity context, such as the application, is never reported as finishing.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
