/*
 * Extends LinearLayoutManager to report a vertical scroll offset made from item heights. Those
 * heights are recorded per adapter position after each layout pass. The offset is the sum of the
 * recorded heights above the first visible item plus how far that item sits above the top.
 */
package com.hi.pejvv.widget.recyclerview.manger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends LinearLayoutManager{

    /**
     * Recorded heights by adapter position; entries build up across layouts and are only
     * overwritten, never removed.
     */
    private Map<Integer,Integer> childHeights = new HashMap<>();
    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Records the heights of attached children only, keyed by adapter position.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = getChildCount();
        // Reset on each pass, so the total covers only the children attached in this pass, not the
        // whole list.
        totalHeight = 0;
        for(int i = 0;i < childCount;i++){
            View childView = getChildAt(i);
            childHeights.put(getPosition(childView),childView.getHeight());
            totalHeight+=childView.getHeight();
            Log.i("offsetLinear","MyGif mSpeedY totalHeight:"+totalHeight);
        }
    }

    /**
     * Positions that were never laid out count as 0; for example, recorded heights 100 and 120
     * with item 2 at y -30 give 250.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        try {
        int firstVisibleItem = findFirstVisibleItemPosition();
        View firstVisibleItemView = findViewByPosition(firstVisibleItem);
        int verticalScroll = -(int) firstVisibleItemView.getY();
        for (int i = 0; i < firstVisibleItem; i++) {
                verticalScroll += (childHeights.get(i)==null?0:childHeights.get(i));
        }
        Log.i("offsetLinearLayout", "mSpeedBY verticalScroll:" + verticalScroll);
        return verticalScroll;
        } catch (Exception e) {}
        return 0;
    }

    /**
     * 获取总高度
     */
    private int totalHeight = 0;
    /**
     * 获取偏移量
     */

    public int getScrollOffset(){
        // Treats every item as the height of the first visible one; for example, first visible 3,
        // height 100 and top -20 give 320.
        int firstVisibleItem = findFirstVisibleItemPosition();
        View v = findViewByPosition(firstVisibleItem);
        int listItemSize = v.getHeight();
        return (firstVisibleItem*listItemSize)-v.getTop();
    }

    /**
     * The value comes from the last onLayoutCompleted call.
     */
    public int getTotalHeight(){
        return totalHeight;
    }
}
