/*
 * RecyclerView that shares touch handling with its parent and a SmartRefresh RefreshLayout. For
 * type 0, or any type with size at most 2, it leaves interception to the parent; otherwise a
 * touch-down disables pull-to-refresh and stops the parent from taking the gesture, and for type 1
 * scrolling back within 3 px of the top re-enables refresh.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RecyclerTopView extends RecyclerView {

    private int type;
    private RefreshLayout scrollListener;
    public int size;
    public int allHeight;
    public int parentHeight;


    public RecyclerTopView(Context context) {
        this(context, null);
    }

    public RecyclerTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!canIntercept()) {
                    if (scrollListener != null) {
                        scrollListener.setEnableRefresh(false);
                    }
                    // Keeps ancestors from intercepting the rest of this gesture, so this list
                    // scrolls instead of the parent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Hands interception back to ancestors on cancel, under the same condition as the
                // touch-down.
                if (!canIntercept()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only type 1 toggles refresh from scrolling; an estimated offset of 2 px enables it, 4 px
        // disables it.
        if (type == 1) {
            int distance = getScollYDistance();
            if (scrollListener != null) {
                if (distance <= 3) {//接近顶部界限的范围
                    scrollListener.setEnableRefresh(true);
                } else {
                    scrollListener.setEnableRefresh(false);
                }
            }
        }

    }

    /**
     * True for type 0, or for other types when size is 2 or fewer; true means the parent keeps its
     * normal interception.
     */
    private boolean canIntercept() {
        if (type == 0) {
            return true;
        } else {
            if (size <= 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取列表纵向滚动距离
     */
    public int getScollYDistance() {
        // Assumes a LinearLayoutManager and uniform item heights; position 2, height 100 and top
        // -30 give 230. Returns 0 when no view is found for the first visible position.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View childAt = layoutManager.findViewByPosition(position);
        if (childAt == null) {
            return 0;
        }
        return position * childAt.getHeight() - childAt.getTop();
    }

    public void setSize(int size, int allHeight) {
        this.size = size;
        this.allHeight = allHeight;
        Log.e("RecyclerTopView", "size:" + size + "\tallHeight:" + this.allHeight);
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setScrollListener(RefreshLayout scrollListener, int type) {
        this.scrollListener = scrollListener;
        setType(type);
    }
}
