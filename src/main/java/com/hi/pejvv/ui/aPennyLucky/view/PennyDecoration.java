/*
 * Item decoration that paints a header layout as a bitmap over the list after each draw, pinned to
 * the top edge but pushed down to sit directly above the first attached child while that child's
 * top is below headerHeight. The header view is inflated on the first draw and reused;
 * getRecyclerView returns its inner list, or null before that first draw.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;

public class PennyDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private boolean visible;
    private RecyclerView recyclerView;
    private View topView;
    private int headerHeight;

    public PennyDecoration(Context context) {
        this.context = context;
        // Default height, replaced by setHeaderHeight.
        headerHeight = UIUtils.getDiments(R.dimen.value_105dp);
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        return null;
    }


    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onDrawOver(Canvas c, final RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        LogUtils.log("AllPennyLuckyFragment", " 01 childCount:" + childCount + "\titemCount:" + itemCount);
        // Nothing is drawn for an empty adapter or before any child is attached.
        if (itemCount < 1) {
            return;
        }
        // The body runs once and reads the first attached child, which may be only partly visible.
        for (int i = 0; i < 1; i++) {//锁定第一个显示完整View的下标0
            if (i == 0) {
                View childAt = parent.getChildAt(0);
                if (childAt == null) {
                    return;
                }
                int childAdapterPosition = parent.getChildAdapterPosition(childAt);
                // The header is inflated once and rendered on every draw, and the inner list
                // reference is kept across draws.
                if (topView == null) {
                    topView = LayoutInflater.from(context).inflate(R.layout.include_handler_all_penny_lucky, null);
                    recyclerView = (RecyclerView) topView.findViewById(R.id.recyclerUnderWay);
                }
                LogUtils.log("AllPennyLuckyFragment", " 02 0000  childCount:" + childAdapterPosition);
                if (topView == null) {
                    return;
                }
                LogUtils.log("AllPennyLuckyFragment", " 02 childCount:" + childAdapterPosition);
                topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topView.setDrawingCacheEnabled(true);
                LogUtils.log("AllPennyLuckyFragment", " 03 height:" + headerHeight);
                // Header top is max(headerHeight, child top) - headerHeight: headerHeight 105 and
                // child top 150 draw it at y 45, right above the child; a child top of 105 or less
                // keeps it at y 0.
                float topViewY = Math.max(headerHeight, childAt.getTop());
                // Measured unconstrained, then laid out with width right and height headerHeight
                // regardless of its measured size.
                topView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                topView.layout(0, 0, right, headerHeight);//位置显示的信息，参数均为相对于视图的位置
                topView.buildDrawingCache();
                c.drawBitmap(topView.getDrawingCache(), left, topViewY - headerHeight, null);//开始绘制
            }
        }
    }

    public void reset() {
    }
}
