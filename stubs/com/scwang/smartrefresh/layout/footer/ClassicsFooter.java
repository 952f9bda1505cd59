// Working replacement for SmartRefreshLayout 1.x's ClassicsFooter (not served for android.support); the code only names its type.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Unlike the library's, this is not a RefreshFooter.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> {
    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
