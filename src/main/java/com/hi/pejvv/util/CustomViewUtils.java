/*
 * Builds fresh layout params for RelativeLayout or FrameLayout parents; the no-argument form wraps
 * content in both directions. Despite the set prefix, nothing is applied to a view.
 */
package com.hi.pejvv.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 布局参数
 */
public class CustomViewUtils {

    public static RelativeLayout.LayoutParams setLayoutParams() {
        return setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams setLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams setFrameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
