// Working replacement for SmartRefreshLayout 1.x's RefreshKernel (not served for android.support).
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

/** The refresh layout's side that its header and footer may call. */
public interface RefreshKernel {
    RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal);
}
