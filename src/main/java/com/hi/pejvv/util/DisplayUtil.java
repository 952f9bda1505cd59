/*
 * Gives screen size, density conversions, system bar heights and a view's natural size; the
 * overloads without a Context use the global context from UIUtils. System bar values are Android
 * framework resources looked up by name, so they fall back to 0 or false when the framework
 * doesn't define them.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕和View的尺寸，不带参数的形式使用全局Context
 */
public class DisplayUtil {

    /**
     * Gives the same result as getMobileWidth with the global context.
     */
    public static int getMobilleWidth() {
        return getMobileWidth(UIUtils.getContext());
    }

    public static int getMobileWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMobileHeight() {
        return getMobileHeight(UIUtils.getContext());
    }

    public static int getMobileHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int pxValue) {
        // Rounds the same way: 100 px at density 3 is 33.33, plus 0.5 gives 33 dp.
        return (int) (pxValue / UIUtils.getResource().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight1(UIUtils.getContext());
    }

    public static int getStatusBarHeight1(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    /**
     * Gives the same result as getStatusBarHeight1.
     */
    public static int getStatusBarHeight2(Context context) {
        return getStatusBarHeight1(context);
    }

    public static int getNavigationHeight() {
        return getNavigationHeight(UIUtils.getContext());
    }

    public static int getNavigationHeight(Context context) {
        return getSystemDimen(context.getResources(), "navigation_bar_height");
    }

    public static boolean isShowNavBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing resource id is 0, so the bool is only read when the framework defines it.
        return id > 0 && res.getBoolean(id);
    }

    private static int getSystemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for unknown names, which becomes a size of 0 instead of an
        // exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // UNSPECIFIED lets the view report the size it wants regardless of its parent, so the
        // result can differ from its laid-out size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
