// Working replacement for SmartRefreshLayout 1.x's RefreshHeader (not served for android.support).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
