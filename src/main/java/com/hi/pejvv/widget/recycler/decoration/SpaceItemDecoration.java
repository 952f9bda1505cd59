/*
 * Item decoration that gives each item half of space on its left and right, and spacing below it.
 * With type 0 under a GridLayoutManager with more than one column, an item spanning all columns
 * gets no offsets.
 */
package com.hi.pejvv.widget.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item 间距：左右各留 space 的一半，下面留 spacing。
 * type 0 时占满一行的 item（列表头）不留间距，type 1 时每个 item 都留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int type;
    private int space;
    private int spacing;

    public SpaceItemDecoration(int type, int space, int spacing) {
        this.type = type;
        this.space = space;
        this.spacing = spacing;
    }

    /**
     * 每边都留 space，相邻两个 item 相隔 2 * space
     */
    public SpaceItemDecoration(int type, int space) {
        // Example: space 10 becomes 20 horizontally, which is 10 on each side, with 10 below.
        this(type, 2 * space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 0 && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The span size comes from the child's GridLayoutManager.LayoutParams. With one column
            // every item spans the row, so the spanCount > 1 test keeps those items spaced.
            if (spanCount > 1 && ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == spanCount) {
                // Returning early leaves outRect at the zeros RecyclerView set before the call, so
                // the full-width item sits flush.
                return;
            }
        }
        // Halving uses integer division: an odd space such as 7 gives 3 on each side.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = spacing;
    }
}
