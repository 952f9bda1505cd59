/*
 * Listener told of scroll position changes and of height changes.
 */
package com.hi.pejvv.ui.aPennyLucky.callback;

public interface ScrollCallback {
    /**
     * 滚动回调
     */
    void onScrollChanged(int l, int t);

    /**
     * 大小变化的回调
     */
    void onHeightChanged(int height);
}
