// Working replacement for SmartRefreshLayout 1.x's SmartRefreshLayout (not served for android.support).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view with a header above it and a footer below it. Pulling the content down
 * at its top past the header's height and releasing refreshes; pulling it up at its end past the
 * footer's height loads more. The listener is called then, and finishRefresh / finishLoadMore
 * bring the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** Set once the caller turned load-more on or off itself; a footer or listener then leaves it. */
    private boolean mManualLoadMore = false;
    private boolean mFooterNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    private void replace(RefreshInternal old, RefreshInternal internal) {
        if (old != null) {
            removeView(old.getView());
        }
        addView(internal.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        replace(mHeader, header);
        mHeader = header;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        replace(mFooter, footer);
        mFooter = footer;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Ends a refresh; the list starts again from its first page, so it may have more data again. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header starts closing at once, after only its own onFinish delay; the library's
        // finishRefresh() waits until at least 300 ms have passed since the refresh began.
        if (mState == RefreshState.Refreshing) {
            finish(mHeader);
        }
        setNoMoreData(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            finish(mFooter);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    private void finish(RefreshInternal internal) {
        int delay = internal == null ? 0 : internal.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, delay);
    }

    @Override
    public RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal) {
        requestLayout();
        return this;
    }

    private int heightOf(RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        for (RefreshInternal internal : new RefreshInternal[]{mHeader, mFooter}) {
            if (internal != null) {
                // The largest drag height is passed as twice the view's height here; the library's
                // default is two and a half times the header or footer height.
                internal.onInitialized(this, heightOf(internal), heightOf(internal) * 2);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mContent ? 0 : mHeader != null && child == mHeader.getView() ? -child.getMeasuredHeight() : height;
            child.layout(0, top, width, top + child.getMeasuredHeight());
            child.setTranslationY(mSpinner);
        }
    }

    private boolean canPull(float dy) {
        if (mState != RefreshState.None || mContent == null) {
            return false;
        }
        if (dy > 0) {
            return mEnableRefresh && mHeader != null && !mContent.canScrollVertically(-1);
        }
        // Loading more starts only from a pull past the footer; the library by default also loads
        // more on its own once the content scrolls to its end.
        return mEnableLoadMore && mFooter != null && !mFooterNoMoreData && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (Math.abs(dy) > mTouchSlop && canPull(dy)) {
                    mTouchY = ev.getY();
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy)) {
                    mTouchY = ev.getY();
                    mDragging = true;
                } else if (mDragging) {
                    moveSpinner((int) (dy * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The offset follows the finger linearly at half its distance, with no limit; the library
     * damps the drag, so the offset grows ever more slowly toward the largest drag height.
     */
    private void moveSpinner(int spinner) {
        if (spinner > 0) {
            setState(spinner >= heightOf(mHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            mHeader.onMoving(true, spinner / (float) Math.max(1, heightOf(mHeader)), spinner, heightOf(mHeader), heightOf(mHeader) * 2);
        } else if (spinner < 0) {
            setState(-spinner >= heightOf(mFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            mFooter.onMoving(true, -spinner / (float) Math.max(1, heightOf(mFooter)), -spinner, heightOf(mFooter), heightOf(mFooter) * 2);
        }
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            mHeader.onReleased(this, heightOf(mHeader), heightOf(mHeader) * 2);
            animateSpinner(heightOf(mHeader), RefreshState.Refreshing);
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            mFooter.onReleased(this, heightOf(mFooter), heightOf(mFooter) * 2);
            animateSpinner(-heightOf(mFooter), RefreshState.Loading);
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    private void animateSpinner(int end, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The rebound lasts 250 ms here; the library's default rebound duration is 300 ms.
        mAnimator = ValueAnimator.ofInt(mSpinner, end).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (int) animation.getAnimatedValue();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationY(mSpinner);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                setState(endState);
                if (endState == RefreshState.Refreshing) {
                    mHeader.onStartAnimator(SmartRefreshLayout.this, heightOf(mHeader), heightOf(mHeader) * 2);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(SmartRefreshLayout.this);
                    }
                } else if (endState == RefreshState.Loading) {
                    mFooter.onStartAnimator(SmartRefreshLayout.this, heightOf(mFooter), heightOf(mFooter) * 2);
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        for (RefreshInternal internal : new RefreshInternal[]{mHeader, mFooter}) {
            if (internal != null) {
                internal.onStateChanged(this, old, state);
            }
        }
    }
}
