/*
 * Has one method, so any lambda or anonymous class can implement it.
 */
package com.hi.pejvv.callback;

import android.view.View;

/**
 * 弹窗按钮点击
 */
public interface OnViewClickListener {
    void onClick(View v);
}
