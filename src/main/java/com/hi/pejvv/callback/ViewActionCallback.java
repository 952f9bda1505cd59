package com.hi.pejvv.callback;

import android.view.View;

/**
 * Adds show and hide events to the click callback.
 */
public interface ViewActionCallback extends ViewClickCallback {
    /**
     * 执行显示行为
     *
     * @param v
     */
    void onViewShow(View v);

    /**
     * 执行隐藏行为
     *
     * @param v
     */
    void onViewHide(View v);
}
