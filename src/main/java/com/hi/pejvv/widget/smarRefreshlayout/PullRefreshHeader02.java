/*
 * Builds a pull-to-refresh header on SmartRefreshLayout's classic base that shows, under its
 * title, when the content was last refreshed. The constructor fills the shared label strings and
 * reads the ClassicsHeader styleable for icon sizes, drawables, text sizes and colors. It then
 * adds the time label to the base's center layout and chooses the starting time, either now or a
 * time saved in SharedPreferences. At runtime onStateChanged swaps labels and the arrow as the
 * drag moves, and onFinish shows the result and stamps the time on success. Several public setters
 * adjust the time label, and some ask the layout to re-measure because its height may change.
 */
package com.hi.pejvv.widget.smarRefreshlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PullRefreshHeader02 extends InternalClassics implements RefreshHeader {

    /**
     * Null while custom text from setLastUpdateText is showing, which keeps onFinish and
     * setTimeFormat from overwriting that text.
     */
    protected Date lastUpdateTime;
    /**
     * The constructor appends the context's class name, so each screen class keeps its own saved
     * time.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    protected TextView lastUpdateView;

    protected boolean enableLastUpdateTime = true;
    protected DateFormat dateFormat;
    /**
     * Stays null when the constructor returns early on the fragment branch. In that case
     * setLastUpdateTime updates the label without saving anything.
     */
    protected SharedPreferences preferences;

    /**
     * These labels are static and shared by every instance. The constructor fills only those still
     * null, so setting one before the first header is built replaces that default.
     */
    public static String pullDownText;
    public static String refreshingText;
    public static String loadingText;
    public static String releaseText;
    public static String completeText;
    public static String failedText;
    public static String dateFormatPattern;
    public static String secondFloorText;
    public static String netErrorText;

    /**
     * Used as the view id of the time label.
     */
    public final static byte lastUpdateViewId = 4;

    /**
     * Forwards to setLastUpdateTextColor, which calls super.setAccentColor rather than setAccentColor, so there is no loop.
     */
    @Override
    public InternalClassics setAccentColor(@ColorInt int colors) {
        // Through this forward, an accent color from XML or code also colors the time label.
        return setLastUpdateTextColor(colors);
    }

    public PullRefreshHeader02(Context context) {
        this(context, null,0);
    }

    public PullRefreshHeader02(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshHeader02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullDownText == null)
            pullDownText = UIUtils.getString(R.string.pull_refresh_down_refresh);
        if (refreshingText == null)
            refreshingText = UIUtils.getString(R.string.pull_refresh_is_refresh);
        if (loadingText == null)
            loadingText = UIUtils.getString(R.string.pull_refresh_is_loading);
        if (releaseText == null)
            releaseText = UIUtils.getString(R.string.pull_refresh_release_refresh);
        if (completeText == null)
            completeText = UIUtils.getString(R.string.pull_refresh_complete);
        if (failedText == null)
            failedText = UIUtils.getString(R.string.pull_refresh_failed);
        // Prints the month and day without leading zeros and the time on a 24-hour clock.
        if (dateFormatPattern == null)
            dateFormatPattern = "M-d HH:mm";
        if (secondFloorText == null)
            secondFloorText = UIUtils.getString(R.string.pull_refresh_release_entry_second_floor);
        if (netErrorText == null)
            netErrorText = UIUtils.getString(R.string.pull_refresh_plase_net_work);


        lastUpdateView = new TextView(context);
        lastUpdateView.setTextColor(0xFF7C7C7C);
        // The pattern is read once here, so changing dateFormatPattern later affects only headers
        // built afterwards, while setTimeFormat changes one instance.
        dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());

        //控件
        View arrowView = mArrowView;
        View lastUpdateView = this.lastUpdateView;
        View progressView = mProgressView;
        ViewGroup centerLayout = mCenterLayout;
        DensityUtil density = new DensityUtil();

        // 数字为 ClassicsHeader 样式属性的下标
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams)arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams)progressView.getLayoutParams();
        // -2 is WRAP_CONTENT for both width and height. Index 13 sets the gap between the title
        // and the time label, 0 by default.
        LinearLayout.LayoutParams lpUpdateText = new LinearLayout.LayoutParams(-2, -2);

        lpUpdateText.topMargin = ta.getDimensionPixelSize(13, density.dip2px(0f));
        // Index 4 gives the progress view's right margin, 20 dp if absent, and the arrow copies
        // it. The casts above require RelativeLayout.LayoutParams.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // Index 3 sizes the arrow and index 6 the progress view. Index 7 is read last for both, so
        // when it is set it overrides both; an unset size keeps its current value.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        // Index 9 sets the finish duration and index 8 whether the time label shows, and each
        // keeps its current value when absent.
        mFinishDuration = ta.getInt(9, mFinishDuration);
        enableLastUpdateTime = ta.getBoolean(8, enableLastUpdateTime);
        // The attribute integer is used as a SpinnerStyle ordinal, and a value past the last
        // ordinal throws ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        // Without a custom drawable at index 2 (arrow) or index 5 (progress), a gray 0xFF666666
        // drawable is created.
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

        //标题
        if (ta.hasValue(12)) {
            // Attribute sizes are in pixels, while the fallbacks of 16 for the title and 12 for
            // the time label are in scaled pixels.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(12, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }
        //更新时间
        if (ta.hasValue(11)) {
            this.lastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(11, DensityUtil.dp2px(12)));
        } else {
            this.lastUpdateView.setTextSize(12);
        }

        if (ta.hasValue(10)) {
            setPrimaryColor(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            // Index 0 goes through setLastUpdateTextColor, so it colors the time label as well as
            // setting the base accent color.
            setLastUpdateTextColor(ta.getColor(0, 0));
        }
        ta.recycle();

        // Visibility follows enableLastUpdateTime, which was read from index 8 above. The label is
        // then added to the center layout, below the title.
        lastUpdateView.setId(lastUpdateViewId);
        lastUpdateView.setVisibility(enableLastUpdateTime?VISIBLE:GONE);
        centerLayout.addView(lastUpdateView, lpUpdateText);

        mTitleText.setText(isInEditMode() ? refreshingText : pullDownText);

        // When the context is a FragmentActivity that already holds fragments, the time starts at
        // now and the constructor returns early, so preferences stays null and nothing is read or
        // saved. Any error here is printed, and the saved-time path below runs instead.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The key becomes "LAST_UPDATE_TIME" followed by the context's full class name. If nothing
        // is saved yet, the current time is used and then written back by setLastUpdateTime.
        lastUpdateKey =lastUpdateKey + context.getClass().getName();
        preferences = context.getSharedPreferences("ClassicsHeader",Context.MODE_PRIVATE);
        setLastUpdateTime(new Date(preferences.getLong(lastUpdateKey,System.currentTimeMillis())));
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The time is stamped only while a date is showing, so custom text from setLastUpdateText
        // survives a successful refresh. The base onFinish returns the delay before springing
        // back.
        if (success) {
            mTitleText.setText(completeText);
            if (lastUpdateTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(failedText);
        }
        return super.onFinish(refreshLayout, success);
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        View lastUpdateView = this.lastUpdateView;
        switch (newState) {
            // None falls through into PullDownToRefresh, so both reset the title and arrow, but
            // only None restores the time label that Loading changed.
            case None:
                lastUpdateView.setVisibility(enableLastUpdateTime?VISIBLE:GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullDownText);
                arrowView.animate().rotation(0);
                arrowView.setVisibility(VISIBLE);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                // INVISIBLE hides the time label but keeps its space in the layout, whereas GONE
                // is used when the label is disabled anyway.
                lastUpdateView.setVisibility(enableLastUpdateTime ? INVISIBLE : GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                arrowView.animate().rotation(180);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
            // Entering the second-floor zone shows its own text and turns the arrow back to 0
            // degrees.
            case ReleaseToTwoLevel:
                mTitleText.setText(secondFloorText);
                arrowView.animate().rotation(0);
                break;
        }
    }



    /**
     * 设置最后更新时间
     */
    public PullRefreshHeader02 setLastUpdateTime(Date time) {
        // time must not be null, since it is formatted directly. The label always updates, but the
        // time is saved under lastUpdateKey only when preferences exists and the view is not in
        // edit mode.
        lastUpdateTime = time;
        lastUpdateView.setText(dateFormat.format(time));
        if (preferences != null && !this.isInEditMode()) {
            preferences.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
        return this;
    }

    /**
     * 设置最后更新时间显示格式化
     */
    public PullRefreshHeader02 setTimeFormat(DateFormat format) {
        this.dateFormat = format;
        // While custom text is showing, the new format first appears at the next
        // setLastUpdateTime.
        if (lastUpdateTime != null) {
            lastUpdateView.setText(dateFormat.format(lastUpdateTime));
        }
        return this;
    }

    /**
     * 设置最后更新时间处显示的文字
     */
    public PullRefreshHeader02 setLastUpdateText(CharSequence text) {
        // Clearing the date makes onFinish and setTimeFormat leave this text in place.
        lastUpdateTime = null;
        lastUpdateView.setText(text);
        return this;
    }

    /**
     * 设置最后更新时间文字的颜色
     */
    public PullRefreshHeader02 setLastUpdateTextColor(@ColorInt int color) {
        // The RGB part is kept and the alpha is forced to 0xCC, so 0xFF112233 becomes 0xCC112233.
        // The base accent call returns the same object, which is cast back for chaining.
        lastUpdateView.setTextColor(0xcc000000 | (color & 0x00ffffff));
        return (PullRefreshHeader02) super.setAccentColor(color);
    }

    /**
     * 设置是否允许显示上次刷新的时间
     */
    public PullRefreshHeader02 setEnableLastUpdateTime(boolean enable) {
        View lastUpdateView = this.lastUpdateView;
        this.enableLastUpdateTime = enable;
        lastUpdateView.setVisibility(enable ? VISIBLE : GONE);
        // Showing or hiding the label changes the header's height, so once a kernel is attached
        // the layout is asked to re-measure. Before that, the request is skipped.
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(this);
        }
        return this;
    }

    /**
     * 设置文字尺寸
     */
    public PullRefreshHeader02 setLastUpdateTextSize(float size) {
        // A new text size changes the header's height too, hence the same re-measure request.
        lastUpdateView.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightFor(this);
        }
        return this;
    }

    /**
     * 设置上次更新时间文本和标题文本的距离
     */
    public PullRefreshHeader02 setLastUpdateTopMargin(float dp) {
        View lastUpdateView = this.lastUpdateView;
        // The cast holds because the constructor added this view with LinearLayout.LayoutParams,
        // which extend MarginLayoutParams. The value is converted from dp to pixels.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lastUpdateView.getLayoutParams();
        lp.topMargin = DensityUtil.dp2px(dp);
        lastUpdateView.setLayoutParams(lp);
        return this;
    }


}
