// Working replacement for SmartRefreshLayout 1.x's DensityUtil (not served for android.support).
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** dp to pixels by the screen's density. */
public class DensityUtil {
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }
}
