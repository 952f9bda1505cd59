/*
 * A LinearLayoutManager whose vertical scrolling can be switched off; unlike the similar managers,
 * it starts enabled.
 */
package com.hi.pejvv.widget.recyclerview.manger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NoScrollLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to true, so scrolling works until it is explicitly disabled.
     */
    private boolean scrollEnabled = true;

    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
