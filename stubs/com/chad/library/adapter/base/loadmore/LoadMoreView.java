// Working replacement for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView (not served for android.support).
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

/** The footer of a paged list: its layout and the views it shows while loading, on failure and at the end. */
public abstract class LoadMoreView {
    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
