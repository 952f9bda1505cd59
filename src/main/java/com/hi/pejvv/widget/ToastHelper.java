/*
 * makeText and make both return AdaptiveToast.make with the same arguments, so either name gives
 * the same toast object for the same input.
 */
package com.hi.pejvv.widget;

import android.content.Context;

import com.hi.pejvv.widget.toast.AdaptiveToast;

/**
 * 自定义样式的 Toast，即 AdaptiveToast
 */
public class ToastHelper {

    public static AdaptiveToast makeText(Context context, String text, int duration) {
        return AdaptiveToast.make(context, text, duration);
    }

    public static AdaptiveToast make(Context context, String text, int duration) {
        return AdaptiveToast.make(context, text, duration);
    }
}
