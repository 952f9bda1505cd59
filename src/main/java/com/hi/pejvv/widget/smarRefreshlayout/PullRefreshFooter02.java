/*
 * Builds a text-and-icon load-more footer on SmartRefreshLayout's classic footer base, reusing its
 * arrow, progress and title views. The constructor fills the shared label strings, then reads the
 * ClassicsFooter styleable to set icon sizes, drawables, text size and colors. At runtime the
 * layout calls onStateChanged to swap the label and arrow angle, and onStartAnimator and onFinish
 * to run the progress animation and show the result. setNoMoreData sets a flag that makes those
 * three callbacks skip their work, so the no-more-data label stays in place.
 */
package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * SmartRefreshLayout---text---Footer
 *
 */
public class PullRefreshFooter02 extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    protected boolean noMoreData = false;
    /**
     * Static and shared by every instance. The constructor fills only those still null, so
     * assigning one before the first footer is built replaces that default text everywhere.
     */
    public static String loadMoreText, releaseLoadText, loadingText ,refreshingText, completeText, failedText, noMoreDataText, netErrorText;

    public PullRefreshFooter02(Context context) {
        this(context, null);
    }

    public PullRefreshFooter02(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshFooter02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each label is loaded from resources once per process, and later footers reuse the cached
        // string.
        if (loadMoreText == null)
            loadMoreText = UIUtils.getString(R.string.pull_loading_up_more);
        if (releaseLoadText == null)
            releaseLoadText = UIUtils.getString(R.string.pull_loading_release_loading);
        if (loadingText == null)
            loadingText = UIUtils.getString(R.string.pull_refresh_is_loading);
        if (refreshingText == null)
            refreshingText = UIUtils.getString(R.string.pull_refresh_is_refresh);
        if (completeText == null)
            completeText = UIUtils.getString(R.string.pull_loading_complete);
        if (failedText == null)
            failedText = UIUtils.getString(R.string.pull_loading_failed);
        if (noMoreDataText == null)
            noMoreDataText =UIUtils. getString(R.string.pull_loading_not_more_data);
        if (netErrorText == null)
            netErrorText = UIUtils.getString(R.string.pull_refresh_plase_net_work);


        View arrowView = mArrowView;
        View progressView = mProgressView;
        DensityUtil density = new DensityUtil();
        mTitleText.setTextColor(0xFF666666);
        // A layout editor preview shows the loading label, while a running app starts on the
        // pull-up label.
        mTitleText.setText(isInEditMode() ? loadingText : loadMoreText);

        // 数字为 ClassicsFooter 样式属性的下标
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        // The casts require the inherited icons' layout params to be RelativeLayout.LayoutParams;
        // any other type throws ClassCastException here.
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams)arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams)progressView.getLayoutParams();
        // Index 4 gives the progress view's right margin, 20 dp if absent. The arrow copies it, so
        // both icons sit the same distance from the title.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // Index 3 sizes the arrow and index 6 the progress view. Index 7 is read afterwards for
        // both, so when it is set it overrides both earlier sizes, and any size left unset keeps
        // the value already in the params.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);


        // Index 8 sets how long the finished state lasts; if it is absent, the inherited value
        // stays.
        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The attribute integer is used as an ordinal into SpinnerStyle, and the current style is
        // kept when it is absent. A value past the enum's last ordinal throws
        // ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        // Without a custom drawable at index 2 (arrow) or index 5 (progress), a drawable is
        // created in the same gray, 0xFF666666, as the title text.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(5)) {
            mProgressView.setImageDrawable(ta.getDrawable(5));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(10)) {
            // The attribute size is in pixels, hence COMPLEX_UNIT_PX, while the fallback
            // setTextSize(16) is in scaled pixels.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        // Index 9 sets the primary color and index 0 the accent color, each only when present.
        if (ta.hasValue(9)) {
            setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }
        // All indexes must be read before the TypedArray is recycled here.
        ta.recycle();
    }



    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // While no more data is flagged, the base animation is not started, so the progress icon
        // stays still.
        if (!noMoreData){
            super.onStartAnimator(refreshLayout,height ,maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if(!noMoreData) {
            // The result label is set before the base onFinish runs, and its return value is the
            // delay before springing back. With no more data, 0 is returned and the no-more-data
            // label is kept.
            mTitleText.setText(success?completeText:failedText);
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors pushed by the layout are applied only in FixedBehind style; every other style
        // keeps the footer's own colors.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // A call with the value already set changes nothing. Returning true reports that the
        // footer shows this state itself.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(noMoreDataText);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(loadMoreText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        if(!noMoreData) {
            switch (newState) {
                // None falls through into PullUpToLoad, so both reset the label and the arrow
                // angle, but only None restores the arrow that Loading or Refreshing hid.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(loadMoreText);
                    // Here the idle angle is 180 and ReleaseToLoad turns the arrow back to 0, the
                    // reverse of the angles PullRefreshFooter uses.
                    arrowView.animate().rotation(180);
                    break;

                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(loadingText);
                    break;

                case ReleaseToLoad:
                    mTitleText.setText(releaseLoadText);
                    arrowView.animate().rotation(0);
                    break;

                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }
}
