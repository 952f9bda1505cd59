/*
 * Lets a row slide its front child left to show the right-aligned child behind it, with
 * ViewDragHelper running the drag. Touch events go through shouldInterceptTouchEvent and
 * processTouchEvent; on release the row settles open or closed through setStatus, and
 * computeScroll keeps that slide going frame by frame. The children are read in onFinishInflate,
 * so the layout must come from XML with the back child first and the front child second. Because
 * status survives a relayout, onLayout moves the front child again when the row is open.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑露出后面按钮的列表行：第一个子控件是后面的按钮（靠右），第二个是行内容，拖动内容打开或关上
 */
public class SwipeListLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    /**
     * Starts closed; only setStatus changes it, and only setStatus fires onStatusChanged.
     */
    private SwipeStatus status = SwipeStatus.Close;
    private SwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the front child can be dragged; the back buttons are never captured.
                return child == itemView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper take over horizontal drags that begin on
                // clickable children.
                return hiddenView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between minus the back width and 0: with a width of 200, a drag to
                // -250 stops at -200 and a drag to 30 stops at 0, so the row never moves right.
                return Math.max(-hiddenView.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and any rightward fling closes; with no speed it opens
                // past half the width: with width 200, left -120 opens and -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -hiddenView.getWidth() / 2);
                setStatus(open ? SwipeStatus.Open : SwipeStatus.Close, true);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (listener == null) {
                    return;
                }
                // Settling states fire nothing; only the start of a drag and the return to idle
                // are reported.
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    listener.onSwipeStart();
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    listener.onSwipeEnd();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // Pins the back child to the right edge at its measured size, whatever gravity FrameLayout
        // gave it.
        hiddenView.layout(width - hiddenView.getMeasuredWidth(), 0, width, hiddenView.getMeasuredHeight());
        if (status == SwipeStatus.Open) {
            // The FrameLayout pass puts the front child back at its normal place, so an open row
            // is shifted by the gap to minus the width; for example, left 0 and width 200 give an
            // offset of -200.
            itemView.offsetLeftAndRight(-hiddenView.getMeasuredWidth() - itemView.getLeft());
        }
    }

    public void setOnSwipeStatusListener(SwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * @param smooth 为 true 时滑过去，否则直接到位
     */
    public void setStatus(SwipeStatus status, boolean smooth) {
        int targetLeft = status == SwipeStatus.Open ? -hiddenView.getWidth() : 0;
        // When a slide starts, invalidation drives computeScroll; when it is not smooth, or the
        // view is already at the target, the view jumps by the difference, which may be 0.
        if (smooth && dragHelper.smoothSlideViewTo(itemView, targetLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            itemView.offsetLeftAndRight(targetLeft - itemView.getLeft());
        }
        // The listener hears only a real change, and on release it hears it as the finger lifts,
        // before the slide ends.
        if (this.status != status) {
            this.status = status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, which the helper needs to
        // follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling is true while the slide runs, so each frame asks for another one until
        // the view arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public enum SwipeStatus {
        Open, Close
    }

    public interface SwipeStatusListener {
        void onStatusChanged(SwipeStatus status);

        void onSwipeStart();

        void onSwipeEnd();
    }
}
