/*
 * Callback invoked with the view that was clicked.
 */
package com.hi.pejvv.callback;

import android.view.View;

public interface ViewClickCallback{
    /**
     * 执行点击控件
     *
     * @param v
     */
    void onViewClick(View v);
}
