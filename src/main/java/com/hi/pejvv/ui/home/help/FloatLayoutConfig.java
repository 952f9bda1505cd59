package com.hi.pejvv.ui.home.help;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 首页悬浮按钮的大小与位置（像素）：名字里的 dp 是换算前的大小，X/Y 是左上角为原点的位置，
 * 带 B 的从屏幕底边算起
 */
public class FloatLayoutConfig {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static final int margin50X = dp(50);
    public static final int margin56dp = dp(56);
    public static final int margin63dp = dp(63);
    public static final int margin65dp = dp(65);
    public static final int margin67dp = dp(67);
    public static final int margin81dp = dp(81);
    public static final int margin90dp = dp(90);
    public static final int margin94dp = dp(94);
    public static final int margin100dpB = metrics.heightPixels - dp(100);
    public static final int lipstickMarginRight = dp(72);
    public static final int aPennyWidth = dp(72);
    public static final int aPennyHeight = dp(90);
    public static final int aPennyX = metrics.widthPixels - aPennyWidth;
    public static final int aPennyY = metrics.heightPixels / 3;
    public static final int aPennyYOffset = aPennyY + aPennyHeight;
    public static final int storeX = metrics.widthPixels - margin63dp;
    public static final int storeCenterY = metrics.heightPixels / 2;
    public static final int storeBottomY = metrics.heightPixels - dp(200);
    public static final int storeBottomYB = metrics.heightPixels - dp(260);
    public static final int luckyBoxX = metrics.widthPixels - margin90dp;

    private static int dp(float value) {
        return (int) (value * metrics.density + 0.5f);
    }
}
