/*
 * Takes one view argument; callback.OnFinishListener reuses this same contract by extending it.
 */
package com.hi.pejvv.listener;

import android.view.View;

/**
 * 关闭页面或弹窗后的回调
 */
public interface OnFinishListener {
    void onFinish(View v);
}
