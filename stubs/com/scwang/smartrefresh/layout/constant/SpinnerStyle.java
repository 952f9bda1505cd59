// Working replacement for SmartRefreshLayout 1.x's SpinnerStyle (not served for android.support).
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves: along with the content, or fixed behind it. */
public enum SpinnerStyle {
    Translate, FixedBehind
}
