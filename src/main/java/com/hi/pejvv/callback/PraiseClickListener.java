/*
 * Two callbacks, one per dialog button, each given the clicked view.
 */
package com.hi.pejvv.callback;

import android.view.View;

/**
 * 好评弹窗：去好评、取消
 */
public interface PraiseClickListener {
    void onPraise(View v);

    void onCancel(View v);
}
