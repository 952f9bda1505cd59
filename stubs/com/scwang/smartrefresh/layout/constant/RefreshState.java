// Working replacement for SmartRefreshLayout 1.x's RefreshState (not served for android.support).
package com.scwang.smartrefresh.layout.constant;

/** The states of a refresh layout while it is pulled, released, refreshing or loading. */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel,
    RefreshReleased, LoadReleased, Refreshing, Loading
}
