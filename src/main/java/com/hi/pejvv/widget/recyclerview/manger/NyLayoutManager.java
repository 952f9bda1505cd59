/*
 * Lays out adapter items in one column and caches each item's rectangle in content coordinates,
 * then attaches only the items whose rectangle overlaps the current viewport. Scrolling changes
 * the scrollX/scrollY offsets, clamped to the content size, and runs the same fill pass again. So
 * itemRects, the content sizes and the scroll offsets are shared state between onLayoutChildren,
 * the scroll methods and fillVisibleItems. A layout pass has to run first, because scrolling reads
 * contentHeight and itemRects.
 */
package com.hi.pejvv.widget.recyclerview.manger;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class NyLayoutManager extends LinearLayoutManager {
    private static final String LOG_TAG = "lzy";
    /**
     * Item rectangles in content coordinates, keyed by adapter position; they are reused across
     * layout passes and overwritten for every position on each pass.
     */
    private SparseArrayCompat<Rect> itemRects = new SparseArrayCompat<>();
    private int contentHeight; //子View的总高度
    /**
     * Distance scrolled down from the content top, kept within 0 to contentHeight minus the
     * viewport height by scrollVerticallyBy.
     */
    private int scrollY;
    private int contentWidth; //子View的总宽度
    private int scrollX;

    public NyLayoutManager(Context context) {
        super(context);
    }

    /**
     * Items are wrap_content in both directions unless the adapter sets other params.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, the current children and cached state are left as they are.
        if (getItemCount() <= 0) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        int offsetX = 0; //当前子View的起始X坐标
        int offsetY = 0; //当前子View的起始Y坐标

        int mTotalWidth = 0;
        int mTotalHeight = 0;

        // Every item is bound and measured once, just to compute its rectangle, which makes a full
        // pass cost grow with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            View mChildView = recycler.getViewForPosition(i);
            addView(mChildView);
            measureChildWithMargins(mChildView, 0, 0);
            //获取子View的宽高
            int width = getDecoratedMeasuredWidth(mChildView);
            int height = getDecoratedMeasuredHeight(mChildView);
            mTotalHeight += height;
            mTotalWidth += width;
            // Reuses a cached Rect for this position when one exists, to avoid allocating a new
            // one.
            Rect rect = itemRects.get(i);
            if (rect == null) {
                rect = new Rect();
            }
            rect.set(offsetX, offsetY, offsetX + width, offsetY + height);
            itemRects.put(i, rect);
            //修改下一个Item的高度偏移量
            offsetY += height;
            // Only the vertical offset advances, so every item starts at the same left edge.
        }

        // Padding the content height up to the viewport keeps the maximum scroll at or above zero;
        // for example, three 100px items in a 250px viewport give contentHeight 300 and a maximum
        // scrollY of 50.
        contentHeight = Math.max(mTotalHeight, viewportHeight());
        contentWidth = Math.max(mTotalWidth, viewportWidth());

        // Every view is scrapped again, so the fill pass re-adds only the ones that overlap the
        // viewport.
        detachAndScrapAttachedViews(recycler);

        fillVisibleItems(recycler, state);
    }

    /**
     * 1.回收当前屏幕不可见的View
     * 2.把符合条件的View添加进来
     */
    private void fillVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //拿到屏幕参数
        Rect visibleRect = new Rect(scrollX, scrollY, scrollX + viewportWidth(), scrollY + viewportHeight());
        // One Rect is reused for each child's bounds, to avoid allocating inside the loop.
        Rect mViewRect = new Rect();
        //回收已经不在当前屏幕的View
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            mViewRect.left = getDecoratedLeft(childView);
            mViewRect.top = getDecoratedTop(childView);
            mViewRect.right = getDecoratedRight(childView);
            mViewRect.bottom = getDecoratedBottom(childView);
            if (!Rect.intersects(visibleRect, mViewRect)) {
                removeAndRecycleView(childView, recycler);
            }
        }
        //重新显示需要出现在屏幕的子View
        for (int i = 0; i < getItemCount(); i++) {
            // Overlap is tested in content coordinates against the viewport shifted by the scroll
            // offsets.
            if (Rect.intersects(visibleRect, itemRects.get(i))) {
                View mChildView = recycler.getViewForPosition(i);
                measureChildWithMargins(mChildView, 0, 0);
                addView(mChildView);
                // Subtracting the scroll offsets turns content coordinates into on-screen
                // positions.
                Rect rect = itemRects.get(i);
                //将这个Item布局出来
                layoutDecorated(mChildView,
                        rect.left - scrollX,
                        rect.top - scrollY,
                        rect.right - scrollX,
                        rect.bottom - scrollY);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Returning false means RecyclerView does not route horizontal drags to scrollHorizontallyBy.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * Clamps dy at both ends; for example, scrollY 40 with dy -60 gives travel -40, and with
     * contentHeight 300, viewport 250 and scrollY 30, dy 50 gives travel 20.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //实际要滑动的距离
        int travel = dy;
        //如果滑动到最顶部
        if (scrollY + dy < 0) {
            travel = -scrollY;
            Log.i("nyLayoutManager", "滑动到最顶部");
        } else if (scrollY + dy > contentHeight - viewportHeight()) {
            //如果滑动到最底部
            travel = (contentHeight - viewportHeight()) - scrollY; //特殊情况下会出现负数
            Log.i("nyLayoutManager", "滑动到最底部");
        }
        // scrollY is updated first so views are laid out at the new offset.
        scrollY += travel;
        detachAndScrapAttachedViews(recycler);
        //平移容器内的item
        offsetChildrenVertical(-travel);
        //让RecyclerView缓存在Pool中的Item重新布局填充

        fillVisibleItems(recycler, state);
        // A return value smaller than dy in magnitude tells RecyclerView that the edge was
        // reached.
        return travel;
    }

    /**
     * Uses the same clamping as the vertical case, but against contentWidth and scrollX.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = dx;
        if (scrollX + dx < 0) {
            travel = -scrollX;
        } else if (scrollX + dx > contentWidth - viewportWidth()) {
            travel = (contentWidth - viewportWidth()) - scrollX; //特殊情况下会出现负数
        }
        detachAndScrapAttachedViews(recycler);
        offsetChildrenHorizontal(-travel);
        fillVisibleItems(recycler, state);
        scrollX += travel;
        return travel;
    }

    //屏幕可用高度 = 屏幕高度 - padding
    private int viewportHeight() {
        // The height available for items: the view's height minus top and bottom padding.
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private int viewportWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }
}
