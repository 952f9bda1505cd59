/*
 * Draws a load-more footer for SmartRefreshLayout as a centered row: a spinner icon, an arrow
 * icon, a blank spacer and then a status label. The layout drives it through callbacks.
 * onStateChanged swaps the label, the arrow angle and which icon shows, while onStartAnimator and
 * onFinish start and stop the spinner. The value onFinish returns sets how long the result label
 * stays. The noMoreData flag, set through setNoMoreData, makes those callbacks skip their work, so
 * the no-more-data label stays until the flag is cleared.
 */
package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * 上拉加载更多的footer
 */

public class PullRefreshFooter extends LinearLayout implements RefreshFooter {

    /**
     * While true, onStartAnimator, onFinish and onStateChanged leave the spinner and label alone,
     * so later drags do not overwrite the label that setNoMoreData put in place.
     */
    protected boolean noMoreData = false;
    public static String noMoreDataText,loadMoreText, loadCompleteText, loadFailedText,startLoadText,loadingText,releaseLoadingText;
    private TextView statusText;
    private ImageView arrowView;
    private ImageView loadingView;
    private ProgressDrawable spinnerDrawable;

    public PullRefreshFooter(Context context) {
        super(context);
        initViews(context);
    }

    public PullRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor ends here. Children are added left to right, each icon a 20 dp square and
     * the plain View a 20 dp gap before the label. Both icons are visible until the first state
     * change hides one of them.
     */
    private void initViews(Context context){
        setGravity(Gravity.CENTER);

        statusText = new TextView(context);
        spinnerDrawable = new ProgressDrawable();
        arrowView = new ImageView(context);
        loadingView = new ImageView(context);
        loadingView.setImageDrawable(spinnerDrawable);
        arrowView.setImageResource(R.mipmap.arror_down );

        addView(loadingView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(arrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(new View(context), DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setMinimumHeight(DensityUtil.dp2px(60));
    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) { }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // In the no-more-data state the spinner is never started, so it stays still.
        if (!noMoreData){
            spinnerDrawable.start();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {}

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data there is no load result to show, so the label is kept and 0 is
        // returned, meaning no delay before springing back.
        if(!noMoreData) {
            spinnerDrawable.stop();
            if (success) {
                statusText.setText(R.string.pull_refresh_load_complete );
            } else {
                statusText.setText(R.string.pull_refresh_load_failed );
            }
            return 500;//延迟500毫秒之后再弹回
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views, so repeated calls with the same value do nothing.
        // The arrow is hidden because there is nothing left to pull for.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = this.arrowView;
            if (noMoreData) {
                statusText.setText(R.string.pull_refresh_not_more_date);
                arrowView.setVisibility(GONE);
            } else {
                statusText.setText(R.string.pull_refresh_pull_load_more);
                arrowView.setVisibility(VISIBLE);
            }
        }
        // Returning true reports that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        ImageView arrowView = this.arrowView;
        if(!noMoreData) {
            // Fall-through groups states that look alike. None and PullUpToLoad reset the arrow to
            // 0 degrees and hide the spinner, while Loading and LoadReleased swap the arrow for
            // the spinner.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    statusText.setText(R.string.pull_refresh_start_load );
                    arrowView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    arrowView.animate().rotation(0);
                    break;

                case Loading:
                case LoadReleased:
                    statusText.setText(R.string.pull_refresh_loading);
                    loadingView.setVisibility(VISIBLE);
                    arrowView.setVisibility(GONE);
                    break;

                case ReleaseToLoad:
                    statusText.setText(R.string.pull_refresh_relsase_loading );
                    // Turning to 180 flips the down arrow while a release would start loading, and
                    // the None/PullUpToLoad branch animates it back to 0.
                    arrowView.animate().rotation(180);
                    break;

                // During the header's refresh the footer shows the load-complete label and hides
                // its arrow.
                case Refreshing:
                    statusText.setText(R.string.pull_refresh_load_complete );
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }
}
