/*
 * Lays out even spacing for a GridLayoutManager list: the outer columns keep an edge inset from
 * the list sides, neighbouring columns are separated by the horizontal spacing, and each row below
 * the first gets the vertical spacing above it. The dp inputs become pixels once, on the first
 * offset request, and stay cached. Other layout managers fall back to the base decoration.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int unusedIndex;
    private float horizontalSpacingDp;//每个item之间的间隔(dp)
    private float verticalSpacingDp;
    private float edgeDp;//最左边的item与屏幕之间左间隔(dp)

    /**
     * -1 means not yet converted; conversion waits for the display metrics of the list the
     * decoration is attached to.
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
    public GridSpacingItemDecoration(float horizontalSpacingDp,
                                     float verticalSpacingDp,
                                     float edgeDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.edgeDp = edgeDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);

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

                // itemWidthPx is the horizontal inset every item receives in total, keeping
                // columns equal. With 4 columns, 12px spacing and a 16px edge: (12·3 + 32) / 4 =
                // 17; the columns get 16|1, 11|6, 6|11 and 1|16, so each inner gap is 12px.
                // Integer division truncates, and the span count is the one seen first.
                itemWidthPx = ((horizontalSpacingPx * (spanCount - 1)) + (2 * edgePx)) / spanCount;
            }

            outRect.top = verticalSpacingPx;
            outRect.bottom = 0;

            // 1-based positions put the first column at remainder 1 and the last at remainder 0.
            int position = itemPosition + 1;//从1开始取模
            int positionModel = position % spanCount;
            if (positionModel == 1) {//每行最左边的
                outRect.left = edgePx;
                outRect.right = itemWidthPx - outRect.left;
            } else if (positionModel == 0) {//每行的最右边
                outRect.left = itemWidthPx - edgePx;
                outRect.right = edgePx;
            } else {//中间部分
                // The middle-column left inset is whatever remains of the spacing after the
                // left neighbour's right inset, derived from the column index alone.
                outRect.left = edgePx + (positionModel - 1) * (horizontalSpacingPx - itemWidthPx);
                outRect.right = itemWidthPx - outRect.left;
            }

            // The first spanCount positions are the top row and get no top inset; bottom stays
            // zero for every item.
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
        // With 10 items in 4 columns the remainder is 2, so positions 9 and 10 are in the last
        // row; a remainder of 0 is treated as a full row of spanCount.
        int origMod = itemCount % spanCount;

        int mod = (origMod == 0) ? spanCount : origMod;
        if (position > itemCount - mod) {
            return true;
        }
        return false;
    }
}
