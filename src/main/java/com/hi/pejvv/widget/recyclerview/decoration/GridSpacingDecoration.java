/*
 * Spaces the items of a GridLayoutManager list evenly: outer columns get an edge inset, inner gaps
 * get the horizontal spacing, and every row after the first gets the vertical spacing on top. Dp
 * values are turned into pixels on the first call and cached in fields. For any other layout
 * manager the base decoration applies.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private float horizontalSpacingDp;//每个item之间的间隔(dp)
    private float verticalSpacingDp;
    private float edgeDp;//最左边的item与屏幕之间左间隔(dp)

    /**
     * -1 marks the pixel values as not yet computed; they need the display metrics of the attached
     * list.
     */
    private int horizontalSpacingPx = -1;
    private int verticalSpacingPx = -1;
    private int edgePx = -1;

    private int itemWidthPx = -1;

    /**
     * @param horizontalSpacingDp 横向item之间间隔(dp)
     * @param verticalSpacingDp   纵向item之间间隔(dp)
     * @param edgeDp              最左边item 最左边之间边之间的间隔(dp),纵向相同
     */
    public GridSpacingDecoration(float horizontalSpacingDp, float verticalSpacingDp, float edgeDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.edgeDp = edgeDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int itemCount = parent.getAdapter().getItemCount();
            int itemPosition = parent.getChildAdapterPosition(view);
            if (horizontalSpacingPx < 0 || verticalSpacingPx < 0) {//只计算一次
                DisplayMetrics dm = new DisplayMetrics();
                parent.getDisplay().getMetrics(dm);
                horizontalSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, dm);
                verticalSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, dm);
                edgePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeDp, dm);

                // itemWidthPx is the total horizontal inset each item gets, so all columns lose
                // the same width. With 3 columns, 10px spacing and a 20px edge: (10·2 + 40) / 3 =
                // 20; column 1 gets 20|0, column 2 gets 10|10, column 3 gets 0|20, giving 10px
                // gaps. It uses the span count seen on the first call.
                itemWidthPx = ((horizontalSpacingPx * (spanCount - 1)) + (2 * edgePx)) / spanCount;
            }


            outRect.top = verticalSpacingPx;
            outRect.bottom = 0;

            // Making positions 1-based puts the first column at remainder 1 and the last at 0;
            // with one column every item takes the last-column branch and gets the edge on both
            // sides.
            int position = itemPosition + 1;//从1开始取模
            int positionModel = position % spanCount;
            if (positionModel == 1) {//每行最左边的
                outRect.left = edgePx;
                outRect.right = itemWidthPx - outRect.left;
            } else if (positionModel == 0) {//每行的最右边
                outRect.left = itemWidthPx - edgePx;
                outRect.right = edgePx;
            } else {//中间部分
                // Middle columns derive their offsets from the column index, so the result does
                // not depend on the order in which items are measured.
                outRect.left = edgePx + (positionModel - 1) * (horizontalSpacingPx - itemWidthPx);
                outRect.right = itemWidthPx - outRect.left;
            }

            // Positions up to spanCount form the first row, which gets no top inset.
            if (position - spanCount <= 0) {//第一行的 没有顶部间隔
                outRect.top = 0;
            } else {
                isInLastRow(position, spanCount, itemCount);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 一共spanCount 列
     * 排序为1……无限，判断是否是最后一行
     *
     * @param position  当前的index
     * @param spanCount 列数
     * @param itemCount 总共的item个数
     * @return
     */
    private boolean isInLastRow(int position, int spanCount, int itemCount) {
        // With 7 items in 3 columns the remainder is 1, so only position 7 counts as last row;
        // with 6 items the remainder 0 becomes 3, so positions 4 to 6 count.
        int origMod = itemCount % spanCount;

        int mod = (origMod == 0) ? spanCount : origMod;
        if (position > itemCount - mod) {
            return true;
        }
        return false;
    }
}
