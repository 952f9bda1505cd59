/*
 * Pushes the items of a two-column list toward the centre line: each item gets an inset equal to
 * half the list width minus the given item width, on the left for even adapter positions and on
 * the right for odd ones.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hi.pejvv.logging.LogUtils;

public class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {
    private int mItemWidth;

    private int mMargin;

    public AlternatingSpacingDecoration(int itemWidth, int marginPx) {
        mItemWidth = itemWidth;
        mMargin = marginPx;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        int width = parent.getWidth();//包含PADDING 的
        int hafl = width / 2;//没有减去 PADDING
        // For a 1080px list and 400px items this gives 540 − 400 = 140, so position 0 gets left
        // 140 and position 1 gets right 140.
        hafl = hafl - mItemWidth;
        int mLeft = hafl;
        LogUtils.debug("flopWidth","width:"+width/2+"\thafl:"+hafl+"\tmLeft:"+mLeft+"\tmItemWidth:"+mItemWidth+"\tmMargin:"+mMargin);
        if (itemPosition % 2 == 0) {//0开始的偶数
            outRect.left =  mLeft;
            outRect.right = 0;
        } else {
            outRect.right = mLeft;
            outRect.left = 0;
        }
    }
}
