/*
 * Sets the left and right insets of items in a four-column grid, using only each item's adapter
 * position taken modulo 4. The outer columns get a quarter of the spacing on their outside edge
 * and an eighth on their inside edge, and the middle columns get an eighth on both sides; top and
 * bottom are left unchanged.
 */
package com.hi.pejvv.ui.luckyBox.detail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class LuckyBoxGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int halfSpacing;

    public LuckyBoxGridItemDecoration(int space) {
        spacing = space;
        halfSpacing = space / 2;
    }

    private String logTag = "LuckyBoxGridViewItemDecoration";

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        Log.e(logTag, "position == 0 : " + itemPosition % 4 + spacing / 4 + "\t" + spacing / 8);
        // With spacing 40, column 0 gets left 10 and right 5, columns 1 and 2 get 5 and 5, and
        // column 3 gets 5 and 10. A position of -1 (NO_POSITION) gives -1 % 4 == -1 in Java, so no
        // branch matches and outRect is left as passed in.
        if (itemPosition % 4 == 0) {
            outRect.left = spacing / 4;
            outRect.right = spacing / 8;
        } else if (itemPosition % 4 == 1) {
            outRect.left = spacing / 8;
            outRect.right = spacing / 8;
        } else if (itemPosition % 4 == 2) {
            outRect.left = spacing / 8;
            outRect.right = spacing / 8;
        } else if (itemPosition % 4 == 3) {
            outRect.left = spacing / 8;
            outRect.right = spacing / 4;
        }
    }

}
