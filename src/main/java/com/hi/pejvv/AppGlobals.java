/*
 * Mutable statics for popups: both typefaces start as the platform bold face, and the four
 * booleans start false until some code sets them.
 */
package com.hi.pejvv;

import android.graphics.Typeface;

/**
 * 游戏弹窗共用的全局状态
 */
public class AppGlobals {

    public static Typeface typeface = Typeface.DEFAULT_BOLD;
    public static Typeface buttonTypeface = Typeface.DEFAULT_BOLD;

    public static boolean discountNotified;
    public static boolean hasDiscount;
    public static boolean limitedDiscount;
    public static boolean isLimitedPopupShowing;
}
