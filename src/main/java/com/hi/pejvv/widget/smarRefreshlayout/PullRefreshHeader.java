/*
 * Draws a pull-to-refresh header for SmartRefreshLayout as a centered row of a spinner icon, an
 * arrow icon, a blank spacer and a title label. As the drag goes on, the layout calls
 * onStateChanged to set the label, turn the arrow and choose which icon shows. Around the refresh
 * itself, onStartAnimator and onFinish run the spinner and show the result. The drag-progress and
 * horizontal-drag callbacks do nothing.
 */
package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class PullRefreshHeader extends LinearLayout implements RefreshHeader {
    private ImageView arrowView;
    private ImageView loadingView;
    private TextView titleText;
    private ProgressDrawable spinnerDrawable;

    public PullRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor ends here. Children are added left to right, each icon a 20 dp square and
     * the plain View a 20 dp gap before the title, with 60 dp as the minimum height. Both icons
     * stay visible until the first state change hides one.
     */
    private void initViews(Context context){
        setGravity(Gravity.CENTER);

        titleText = new TextView(context);
        spinnerDrawable = new ProgressDrawable();
        arrowView = new ImageView(context);
        loadingView = new ImageView(context);
        loadingView.setImageDrawable(spinnerDrawable);
        arrowView.setImageResource(R.mipmap.arror_up);
        addView(loadingView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(arrowView, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(new View(context), DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        addView(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
    
    //开始动画
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        spinnerDrawable.start();
    }

    //结束下拉刷新
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The spinner stops first, then the result label is set. The returned 500 is the
        // milliseconds the layout waits with that label showing before springing the header back.
        spinnerDrawable.stop();

        if (success){
            titleText.setText(R.string.pull_refresh_update_complete );
        } else {
            titleText.setText(R.string.pull_refresh_update_failed );
        }
        return 500;

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share one branch that resets the arrow to 0 degrees and hides
        // the spinner, undoing Refreshing, which hides the arrow and shows the spinner.
        switch (newState){
            case None:
            case PullDownToRefresh:
                titleText.setText(R.string.pull_refresh_down_start_update );
                arrowView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                arrowView.animate().rotation(0);//起始
                break;
            case Refreshing:
                titleText.setText(R.string.pull_refresh_refresh_in );
                loadingView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                // Only the label and the arrow angle change here, and visibility stays as the pull
                // branch left it. States missing from the switch leave every view unchanged.
                titleText.setText(R.string.pull_refresh_realese_refresh );
                arrowView.animate().rotation(180);//旋转动画
                break;

        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) { }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }
}
