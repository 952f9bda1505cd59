/*
 * Splits a two-column list into pairs by layout position: even positions get the side spacing on
 * the left and half the centre gap on the right, odd positions the reverse, so the two halves meet
 * in the middle.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PairedSpacingDecoration extends RecyclerView.ItemDecoration {
    private int mSideSpacing;

    private int mCenterGap;

    public PairedSpacingDecoration(int sideSpacing, int centerSpacing) {
        mSideSpacing = sideSpacing;
        mCenterGap = centerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition % 2 == 0) {//0开始的偶数
            outRect.left = mSideSpacing;
            // Halving truncates: a centre spacing of 15 gives 7 on each side, leaving a 14px gap.
            outRect.right = mCenterGap / 2;
        } else {
            outRect.left = mCenterGap / 2;
            outRect.right = mSideSpacing;
        }
    }
}
