/*
 * Renames the debounce callback: each click the parent passes on as onSingleClick reaches
 * onDebouncedClick, and intervalMillis goes straight to the parent.
 */
package com.hi.pejvv.listener;

import android.view.View;

/**
 * 防连点，与 DebounceClickListener 相同，回调名为 onDebouncedClick
 */
public abstract class DebouncedClickListener extends DebounceClickListener {

    public DebouncedClickListener(long intervalMillis) {
        super(intervalMillis);
    }

    @Override
    public void onSingleClick(View view) {
        onDebouncedClick(view);
    }

    public abstract void onDebouncedClick(View v);
}
