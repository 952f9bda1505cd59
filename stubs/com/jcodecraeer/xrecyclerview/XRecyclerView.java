// Working replacement for XRecyclerView (not served): a RecyclerView with pull-to-refresh, header views and load-more at its end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a refresh row above the list and a loading row below it. Pulling the list down at its top
 * past the refresh row's height and releasing calls onRefresh; scrolling to its last item calls
 * onLoadMore, until setNoMore(true).
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER = 10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private boolean refreshing;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshHeader = row(context, "下拉刷新");
        refreshHeader.getLayoutParams().height = 0;
        footer = row(context, "正在加载...");
        footer.setVisibility(GONE);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setVisibility(GONE);
        }
    }

    /** The style picks a spinner animation; these rows show their state as text. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The style is ignored here as well; in XRecyclerView it picks the spinner animation of the
     * loading row.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footer.setText(noMore ? "没有更多了" : "正在加载...");
        footer.setVisibility(noMore ? VISIBLE : GONE);
    }

    public void refreshComplete() {
        refreshing = false;
        setRefreshHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (!isNoMore) {
            footer.setVisibility(GONE);
        }
    }

    private void setRefreshHeight(int height) {
        refreshHeader.getLayoutParams().height = Math.max(0, height);
        refreshHeader.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
        refreshHeader.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        // Only a LinearLayoutManager, or a GridLayoutManager as its subclass, can lead to
        // onLoadMore here; XRecyclerView also finds the last visible item of a
        // StaggeredGridLayoutManager, which in this stub never loads more.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || refreshing || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (manager.getChildCount() > 0 && last >= manager.getItemCount() - 1) {
            isLoadingData = true;
            footer.setText("正在加载...");
            footer.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                if (!refreshing && refreshHeader.getParent() != null && !canScrollVertically(-1) && (deltaY > 0 || height > 0)) {
                    setRefreshHeight(height + (int) (deltaY / 3));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight && loadingListener != null) {
                        refreshing = true;
                        setRefreshHeight(refreshHeight);
                        loadingListener.onRefresh();
                    } else {
                        setRefreshHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Puts the refresh row and the header views before the list's items and the loading row after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            // The loading row is always counted, even with load-more turned off, when it just
            // stays GONE; XRecyclerView leaves that row out of the count while load-more is
            // disabled.
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // An inner view type of 10000 or more is passed on unchecked and can clash with the
            // row types above; XRecyclerView throws an IllegalStateException for such reserved
            // types.
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(refreshHeader) { };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) { };
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new ViewHolder(headerViews.get(viewType - TYPE_HEADER)) { };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= offset() && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position < offset() || position == getItemCount() - 1 ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
