/*
 * Layout manager that, on each measure pass, resizes a separate top view to match the list: one
 * item's height plus a 7dp gap, doubled for two items, or a full-list height for more than two.
 * Either scroll flag switches those cases back to the single-item height, and setHeaderHeight must
 * run first for listHeight to be nonzero.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.recyclerview.manger.NoScrollLayoutManager;

public class ApennyLuckyManger extends NoScrollLayoutManager {
    private PennyDecoration decoration;
    private APennyTopView topView;
    private boolean headerScroll;
    private boolean footerScroll;
    private int headerHeight;
    private int listHeight;
    private int screenHeight;

    public ApennyLuckyManger(Context context, View topView) {
        super(context);
        // The cast throws ClassCastException for any non-null view that is not an APennyTopView.
        this.topView = (APennyTopView) topView;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        if (topView != null) {
            int count = getItemCount();
            int childCount = getChildCount();
            // Uses the first visible child's height, or 0 when none is laid out, so with no
            // children total is just the 7dp gap.
            final int total = getFirstItemHeight() + UIUtils.getDiments(R.dimen.value_7dp);
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            if (count == 2) {
                if (footerScroll || headerScroll) {
                    layoutParams.height = total;
                } else {
                    layoutParams.height = total * 2;
                }
            } else if (count > 2) {
                if (footerScroll || headerScroll) {
                    layoutParams.height = total;
                    // Scrolls to the last position with an offset equal to count; e.g. 5 items
                    // gives position 4 and offset 5.
                    scrollToPositionWithOffset(count - 1, count);
                } else {
                    layoutParams.height = listHeight;
                }
            } else if (count == 1) {
                layoutParams.height = total;
            } else {
                layoutParams.height = 0;
            }
            topView.setLayoutParams(layoutParams);
        }
    }

    public void setDecoration(PennyDecoration decoration) {
        this.decoration = decoration;
    }

    public void setFooterScroll(boolean footerScroll) {
        this.footerScroll = footerScroll;
        // Requests layout so onMeasure applies the new flag; setHeaderScroll does not, so its
        // change waits for the next layout.
        this.requestLayout();
    }

    public void setHeaderScroll(boolean headerScroll) {
        this.headerScroll = headerScroll;
    }


    private int scrollX = 0;
    private int scrollY = 0;

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        screenHeight = DisplayUtil.getMobileHeight();
        // e.g. screen 1920, header 300 and 40dp at 120 px give listHeight 1920 - 300 - 240 = 1380.
        listHeight = screenHeight - headerHeight - UIUtils.getDiments(R.dimen.value_40dp) * 2;
    }

    /**
     * Estimates scrolled pixels assuming every item has the first visible item's height: position
     * 3, height 120, top -40 gives 400.
     */
    public int getScrollOffset() {
        int position = findFirstVisibleItemPosition();
        View childAt = findViewByPosition(position);
        int distance = 0;
        if (childAt != null) {
            int item = childAt.getHeight();
            LogUtils.log("AllPennyLuckyFragment", "recycerlScroll item:" + item + "\tposition:" + position);
            distance = item * position - childAt.getTop();
        }
        return distance;
    }

    private int getFirstItemHeight() {
        int first = findFirstVisibleItemPosition();
        View childAt = findViewByPosition(first);
        if (childAt != null) {
            return childAt.getHeight();
        } else {
            return 0;
        }

    }


}
