/*
 * A GridLayoutManager with an on/off switch for vertical scrolling, which starts switched off
 * because the boolean field defaults to false. Horizontal scrolling is not overridden and follows
 * the grid's orientation.
 */
package com.hi.pejvv.widget.recyclerview.manger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class LuckyBoxGiftManager extends GridLayoutManager {

    /**
     * Starts false, so a new manager cannot scroll vertically until setScrollEnabled(true).
     */
    private boolean scrollEnabled;

    public LuckyBoxGiftManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public LuckyBoxGiftManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context,spanCount,orientation,reverseLayout);
    }

    public LuckyBoxGiftManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: enabled, and a vertical orientation in the parent.
        return scrollEnabled ? super.canScrollVertically() : scrollEnabled;
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean enable) {
        scrollEnabled = enable;
    }
}
