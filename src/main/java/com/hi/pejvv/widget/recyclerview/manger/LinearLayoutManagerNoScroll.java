/*
 * A LinearLayoutManager whose vertical scrolling stays off until setScrollEnabled(true) is called,
 * because the flag starts false.
 */
package com.hi.pejvv.widget.recyclerview.manger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LinearLayoutManagerNoScroll extends LinearLayoutManager {

    private boolean scrollEnabled;

    public LinearLayoutManagerNoScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerNoScroll(Context context) {
        super(context);
    }



    @Override
    public boolean canScrollVertically() {
        // When enabled, this defers to the parent, so a horizontal orientation still reports
        // false; when disabled, it returns the flag, which is false.
        return scrollEnabled ? super.canScrollVertically() : scrollEnabled;
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean enable) {
        scrollEnabled = enable;
    }
}
