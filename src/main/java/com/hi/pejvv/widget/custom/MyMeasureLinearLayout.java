/*
 * Passes every size change of this LinearLayout, after the normal handling, to one optional
 * listener, so a screen can judge from the new and old sizes whether a soft keyboard has resized
 * it. setOnSoftKeyboardListener replaces any earlier listener, and null stops the reports.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘弹出或收起会改变这个布局的大小，把大小变化交给监听
 */
public class MyMeasureLinearLayout extends LinearLayout {
    private OnSoftKeyboardListener listener;

    public MyMeasureLinearLayout(Context context) {
        super(context);
    }

    public MyMeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            // This also runs on the first layout, when oldw and oldh are 0, so the listener must
            // work out the keyboard state itself.
            listener.onKeyboardVisibilityChanged(w, h, oldw, oldh);
        }
    }

    public interface OnSoftKeyboardListener {
        void onKeyboardVisibilityChanged(int w, int h, int oldw, int oldh);
    }
}
