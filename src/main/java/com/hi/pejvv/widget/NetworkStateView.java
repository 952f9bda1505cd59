/*
 * Overlay that shows one of four status screens (loading, error, no network, empty) or, in the
 * content state, hides itself entirely. Each screen is inflated from a styleable layout the first
 * time its show method runs, cached in a field, inserted at child index 0 and then toggled by
 * updateVisibility, which every show method calls last. The overloads taking a RefreshLayout also
 * switch that layout's pull-to-refresh and load-more on or off. Tapping a screen's refresh view
 * calls whatever RefreshListener is held at click time, so setOnRefreshListener may be called
 * before or after a screen exists.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NetworkStateView extends LinearLayout {
    /**
     * State codes returned by getCurrentState; STATE_CONTENT hides this whole view rather than
     * showing a child.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NO_NETWORK = 3;
    public static final int STATE_EMPTY = 4;
    /**
     * Starts at 0, which is STATE_CONTENT, before any show call.
     */
    private int currentState;
    /**
     * Each stays null until its show method first inflates it; the null checks in updateVisibility
     * skip screens not yet created.
     */
    private View loadingView, errorView, noNetworkView, emptyView;
    private LayoutInflater inflater;
    /**
     * Shared MATCH_PARENT params are passed to addView because views inflated with a null root
     * carry no layout params of their own.
     */
    private ViewGroup.LayoutParams matchParams;
    private RefreshListener refreshListener;
    /**
     * When non-zero, overrides the height of the ll_root view, but only inside showNoNetwork() and
     * showEmpty(), and only on the call that first inflates that screen.
     */
    private int containerHeight = 0;
    private int loadingLayoutRes;
    private int errorLayoutRes;
    /**
     * Image resource ids default to -1, which setImageIfValid treats as no image, leaving whatever
     * the layout defines.
     */
    private int errorImageRes;
    private String errorText;

    private int noNetworkLayoutRes;
    private int noNetworkImageRes;
    private String noNetworkText;

    private int emptyLayoutRes;
    private int emptyImageRes;
    private String emptyText;

    private int refreshRes;
    /**
     * Although named for the error screen, this color and size are applied by setTextIfValid to
     * the text of every screen.
     */
    private int errorTextColor;
    private int errorTextSize;

    public NetworkStateView(@NonNull Context context) {
        this(context, null);
    }

    public NetworkStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.styleNetworkStateView);
    }

    public NetworkStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come from the XML attributes, then the theme's defStyleAttr style or, failing
        // that, NetworkStateView_Style; layout ids fall back to the bundled nsv_ layouts and
        // strings to null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                .NetworkStateView, defStyleAttr, R.style.NetworkStateView_Style);
        loadingLayoutRes = array.getResourceId(2, R.layout
                .nsv_network_loading);
        errorLayoutRes = array.getResourceId(1, R.layout.nsv_network_error);
        errorImageRes = array.getResourceId(6, -1);
        errorText = array.getString(7);
        noNetworkLayoutRes = array.getResourceId(3, R.layout.nsv_no_network);
        noNetworkImageRes = array.getResourceId(8, -1);
        noNetworkText = array.getString(9);
        emptyLayoutRes = array.getResourceId(0, R.layout.nsv_view_empty);
        emptyImageRes = array.getResourceId(4, -1);
        emptyText = array.getString(5);
        refreshRes = array.getResourceId(10, -1);
        errorTextColor = array.getColor(11, 8690936);
        // getDimensionPixelSize throws if the attribute holds a non-dimension value; both that
        // path and the absent case give 16, which setTextIfValid applies as a raw pixel size.
        try {
            errorTextSize = array.getDimensionPixelSize(12,
                    16);
        } catch (Exception e) {
            errorTextSize = 16;
        }
        // The TypedArray must be recycled once read, so no attribute is read after this.
        array.recycle();
        inflater = LayoutInflater.from(context);
        matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts hidden in the content state once inflated from XML.
        showContent();
    }

    public void showContent() {
        currentState = STATE_CONTENT;
        updateVisibility(currentState);
    }

    /**
     * isnomore goes to setEnableRefresh and ishasdata to setEnableLoadMore, so the caller decides
     * both gestures while the content is shown.
     */
    public void showContent(RefreshLayout refreshLayout, boolean isnomore, boolean ishasdata) {
        currentState = STATE_CONTENT;
        updateVisibility(currentState);
        refreshLayout.setEnableRefresh(isnomore);
        refreshLayout.setEnableLoadMore(ishasdata);
    }

    public void showLoading() {
        currentState = STATE_LOADING;
        if (loadingView == null) {
            // Inflated without a parent and added at index 0, ahead of any child the layout
            // already had; later calls reuse the cached view.
            loadingView = inflater.inflate(loadingLayoutRes, null);
            addView(loadingView, 0, matchParams);
        }
        updateVisibility(currentState);
    }

    public void showError() {
        currentState = STATE_ERROR;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutRes, null);
            // errorImage is found but this overload never sets the image; only showError(RefreshLayout)
            // applies errorImageRes.
            ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_image); //错误图标
            TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text); //错误文本
            View refreshView = errorView.findViewById(R.id.refresh_view); //错误刷新
            setTextIfValid(errorTextView, errorText);
            if (refreshView != null) {
                // The listener field is read on each click, so a null listener makes the tap do
                // nothing.
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            addView(errorView, 0, matchParams);
        } else {
            TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text); //错误文本
            setTextIfValid(errorTextView, errorText);
        }

        updateVisibility(currentState);

    }

    /**
     * 显示 错误
     */
    public void showError(RefreshLayout refreshLayout) {
        // Both gestures are turned off while the error screen shows; showContent(RefreshLayout,
        // ...) is the overload here that can enable them again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        currentState = STATE_ERROR;
        // errorView is shared with showError(); whichever overload inflates it first decides
        // whether errorImageRes is applied, and this one leaves the text untouched on later calls.
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutRes, null);
            ImageView errorImage = (ImageView) errorView.findViewById(R.id.error_image); //错误图标
            TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text); //错误文本
            View refreshView = errorView.findViewById(R.id.refresh_view); //错误刷新
            setImageIfValid(errorImage, errorImageRes);
            setTextIfValid(errorTextView, errorText);
            if (refreshView != null) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            addView(errorView, 0, matchParams);
        }
        updateVisibility(currentState);
    }

    /**
     * 显示 无网络
     */
    public void showNoNetwork(RefreshLayout refreshLayout) {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        currentState = STATE_NO_NETWORK;
        // Shares noNetworkView with showNoNetwork(); this overload never applies containerHeight,
        // so if it inflates the screen first, a later showNoNetwork() keeps the layout's own
        // height.
        if (noNetworkView == null) {
            noNetworkView = inflater.inflate(noNetworkLayoutRes, null);
            ImageView noNetworkImage = (ImageView) noNetworkView.findViewById(R.id.no_network_image); //无网络图标
            TextView noNetworkTextView = (TextView) noNetworkView.findViewById(R.id.no_network_text); //无网络文本
            // On this screen the tappable refresh area is ll_no_network, not refresh_view as on
            // the error and empty screens.
            View refreshView = noNetworkView.findViewById(R.id.ll_no_network); //无网络刷新

            setImageIfValid(noNetworkImage, noNetworkImageRes);
            setTextIfValid(noNetworkTextView, noNetworkText);
            if (refreshView != null) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }

            addView(noNetworkView, 0, matchParams);
        }

        updateVisibility(currentState);

    }

    /**
     * 显示 无网络
     */
    public void showNoNetwork() {

        currentState = STATE_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = inflater.inflate(noNetworkLayoutRes, null);
            View rootView = noNetworkView.findViewById(R.id.ll_root); //背景布局
            // Applied only on first inflation, so setmContainerHeight must be called before the
            // first showNoNetwork() or showEmpty() to have any effect; 0 keeps the height from the
            // layout.
            if (containerHeight != 0) {
                ViewGroup.LayoutParams lpsvParams = rootView.getLayoutParams();
                lpsvParams.height = containerHeight;
                rootView.setLayoutParams(lpsvParams);
            }

            ImageView noNetworkImage = (ImageView) noNetworkView.findViewById(R.id.no_network_image); //无网络图标
            TextView noNetworkTextView = (TextView) noNetworkView.findViewById(R.id.no_network_text); //无网络文本
            View refreshView = noNetworkView.findViewById(R.id.ll_no_network); //无网络刷新
            setImageIfValid(noNetworkImage, noNetworkImageRes);
            setTextIfValid(noNetworkTextView, noNetworkText);
            if (refreshView != null) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }

            addView(noNetworkView, 0, matchParams);
        }

        updateVisibility(currentState);

    }

    /**
     * 显示 空布局
     */
    public void showEmpty() {
        currentState = STATE_EMPTY;
        if (emptyView == null) {
            emptyView = inflater.inflate(emptyLayoutRes, null);
            View rootView = emptyView.findViewById(R.id.ll_root); //背景布局
            if (containerHeight != 0) {
                ViewGroup.LayoutParams lpsvParams = rootView.getLayoutParams();
                lpsvParams.height = containerHeight;
                rootView.setLayoutParams(lpsvParams);
            }
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image); //空图标
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text); //空文本
            View refreshView = emptyView.findViewById(R.id.refresh_view); //空刷新

            setImageIfValid(emptyImage, emptyImageRes);
            setTextIfValid(emptyTextView, emptyText);
            if (refreshView != null) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            addView(emptyView, 0, matchParams);
        } else {
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text); //空文本
            setTextIfValid(emptyTextView, emptyText);
        }

        updateVisibility(currentState);

    }
    /**
     * 显示 空布局
     */
    public void showEmpty(RefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        currentState = STATE_EMPTY;
        // This overload also attaches the refresh click handler when it inflates the empty view
        // first.
        if (emptyView == null) {
            // As with the no-network pair, this overload skips containerHeight and does not
            // refresh the text on later calls.
            emptyView = inflater.inflate(emptyLayoutRes, null);
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image); //空图标
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text); //空文本
            View refreshView = emptyView.findViewById(R.id.refresh_view); //空刷新

            setImageIfValid(emptyImage, emptyImageRes);

            setTextIfValid(emptyTextView, emptyText);
            if (refreshView != null) {
                refreshView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
            }
            addView(emptyView, 0, matchParams);
        }
        updateVisibility(currentState);
    }

    /**
     * Hides the whole overlay for STATE_CONTENT; otherwise shows it with only the matching screen
     * visible and every other created screen GONE, e.g. STATE_EMPTY makes emptyView alone VISIBLE.
     */
    private void updateVisibility(int currentState) {
        setVisibility(currentState == STATE_CONTENT ? GONE : VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(currentState == STATE_LOADING ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(currentState == STATE_ERROR ? VISIBLE : GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(currentState == STATE_NO_NETWORK ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(currentState == STATE_EMPTY ? VISIBLE : GONE);
        }
    }

    private void setImageIfValid(ImageView image, int res) {
        // -1 is the constructor's default for an unset image attribute.
        if (image != null && res != -1) {
            image.setImageResource(res);
        }
    }

    private void setTextIfValid(TextView textView, String text) {
        // Null or empty text leaves the TextView exactly as inflated, including its color,
        // typeface and size.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(errorTextColor);
            // Uses the shared bold typeface from AppConfig2 as it stands at the time of this call.
            textView.setTypeface(AppConfig2.typefaceBold);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public int getmContainerHeight() {
        return containerHeight;
    }

    /**
     * Only affects screens inflated after this call.
     */
    public void setmContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public String getmEmptyText() {
        return emptyText;
    }

    /**
     * Picked up by the next showEmpty() call without a RefreshLayout; showEmpty(RefreshLayout)
     * only uses it when it inflates the screen.
     */
    public void setmEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

}
