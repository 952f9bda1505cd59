/*
 * Wires a RecyclerView, its adapter and a SmartRefreshLayout into one paged list with
 * pull-to-refresh, load-more, scroll-triggered auto-load and pre-load, plus three state views for
 * empty, loading and message. Call setupList once after construction to set the layout manager,
 * refresh mode, adapter and listeners, and call setListener so page requests reach the caller.
 * Refresh, load-more, auto-load and taps on the state views all move the shared page counter and
 * call PullRefreshListener.request. The reply comes back through showData and the visibility
 * methods, which use page to choose between replacing and appending and between finishing a
 * refresh and finishing a load-more. lastDataSize and noMoreData carry the item count across pages
 * to detect the end of the data.
 */
package com.hi.pejvv.widget.recyclerview.pull;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item-click, long-click, refresh and load-more listener; bindListeners
 * registers it for all of them.
 */
public class PullRefreshUtils implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private PullRefreshListener listener;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private TextView emptyView;
    private TextView loadingView;
    private TextView messageView;
    /**
     * 1 enables refresh and load-more, 2 refresh only, 3 load-more only, any other value neither;
     * read by applyRefreshMode.
     */
    private int refreshMode;
    private BaseQuickAdapter adapter;
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Current page, starting at 1; on page 1 the next showData replaces the list and finishing
     * ends a refresh rather than a load-more.
     */
    private int page = 1;
    private boolean autoLoad;
    /**
     * Set when auto-load requests a page and cleared only by showData, so further scroll events do
     * not fire a second request while one is pending.
     */
    private boolean loadingMore;
    /**
     * Sticky end-of-data flag: once set, every later load-more finish reports no more data until
     * onRefresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Adapter item count recorded at the last finish, used to measure how many items the latest
     * page added.
     */
    private int lastDataSize = 0;
    private int lastItemCount;
    /**
     * Page counter for the pre-load scroll listener; it advances on its own and is resynced to
     * page on each refresh or load-more.
     */
    private int preLoadPage = 1;
    public PullRefreshUtils(Context context, RefreshLayout refreshLayout, RecyclerView recyclerView,
                            TextView emptyView,
                            TextView loadingView,
                            TextView messageView,
                            BaseQuickAdapter adapter,
                            int refreshMode) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.messageView = messageView;
        this.adapter = adapter;
        this.refreshMode = refreshMode;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * type holds {layout kind, orientation, span count}. Kind 0 builds a LinearLayoutManager with
     * orientation type[1]. Any other kind builds a grid with type[2] spans, except that a span
     * count of 100 leaves the current layout manager in place. An empty array counts as {0, 0}, a
     * vertical list. Example: {1, 0, 3} gives a vertical three-column grid.
     */
    public void setupList(int[] type) {
        Log.e("PullRefreshUtils", "1.type:" + type.length);
        if (type.length == 0) {
            type = new int[]{0, 0};
        }
        if (type[0] == 0) {
            this.recyclerView.setLayoutManager(LayoutManagerFactory.createLinearLayoutManager(this.context, type[1]));
        } else if (type[2] != 100) {
            this.recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(this.context, type[1], type[2]));
        }
        this.applyRefreshMode();
        this.recyclerView.setAdapter(this.adapter);
        this.bindListeners();
    }

    /**
     * Header and footer views are installed only for the directions the mode enables.
     */
    private void applyRefreshMode() {
        switch (this.refreshMode) {
            case 1:
                this.setRefreshAndLoadEnabled(true, true);
                this.refreshLayout.setRefreshHeader(new PullRefreshHeader02(this.context));
                this.refreshLayout.setRefreshFooter(new PullRefreshFooter02(this.context));
                break;
            case 2:
                this.setRefreshAndLoadEnabled(true, false);
                this.refreshLayout.setRefreshHeader(new PullRefreshHeader02(this.context));
                break;
            case 3:
                this.setRefreshAndLoadEnabled(false, true);
                this.refreshLayout.setRefreshFooter(new PullRefreshFooter02(this.context));
                break;
            default:
                this.setRefreshAndLoadEnabled(false, false);
        }
    }

    private void setRefreshAndLoadEnabled(boolean refresh, boolean load) {
        this.refreshLayout.setEnableLoadMore(load);
        this.refreshLayout.setEnableRefresh(refresh);
    }

    private void bindListeners() {
        this.messageView.setOnClickListener(this);
        this.loadingView.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemLongClickListener(this);
        this.refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this);
        this.refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // Auto-load: when enabled through setAutoLoad, each scroll checks how many items remain
        // from the first visible one; grids count too, since GridLayoutManager extends
        // LinearLayoutManager.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (PullRefreshUtils.this.autoLoad) {
                    int itemCount;
                    int index;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        itemCount = manager.getItemCount();
                        int curposition = manager.findFirstVisibleItemPosition();
                        // Example: 30 items with item 21 first visible gives index 9, which is
                        // under 10, so page goes up and the next page is requested.
                        index = itemCount - curposition;
                        LogUtils.log("PullRefreshUtils", "itemCount:" + itemCount + "\tcurposition:" + curposition + "\tindex:" + index);
                        // loadingMore blocks repeat requests from further scroll events until
                        // showData clears it.
                        if (index < 10 && !PullRefreshUtils.this.loadingMore) {
                            PullRefreshUtils.this.page++;
                            PullRefreshUtils.this.loadingMore = true;
                            PullRefreshUtils.this.requestPage(PullRefreshUtils.this.page);
                            PullRefreshUtils.this.lastItemCount = itemCount;
                        }
                    }

                }

            }
        });
    }

    /**
     * Sets the counter only; nothing is requested.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void requestPage(int page) {
        if (this.listener != null) {
            this.listener.request(page);
        }

    }

    public void setListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * id is a string resource; 0 is ignored and the current text kept.
     */
    public void setEmptyText(int id) {
        if (this.emptyView != null && id != 0) {
            this.emptyView.setText(UIUtils.getString(id));
        }

    }

    /**
     * A null or empty message leaves the current text unchanged.
     */
    public void setMessage(String message) {
        if (this.messageView != null && !TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }

    }

    public void setReservedFlag(boolean flag) {
    }

    /**
     * Returns an empty list rather than null when there is no adapter.
     */
    public List getData() {
        return this.adapter != null ? this.adapter.getData() : new ArrayList();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public RefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * Page 1 replaces the adapter's items and any later page appends to them. Either way auto-load
     * is re-armed. Example: after page 2 is requested, its items go after page 1's.
     */
    public void showData(List data) {
        if (this.page == 1) {
            this.adapter.setNewData(data);
        } else {
            this.adapter.addData(data);
        }

        this.loadingMore = false;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public int getPage() {
        return this.page;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        this.recyclerView.addItemDecoration(decor);
    }

    /**
     * Visibility values are View constants (0 VISIBLE, 8 GONE). Finishes the refresh or load-more
     * first, then applies the states. The list is hidden only on page 1, so an empty later page
     * keeps the items already shown; the empty view likewise changes only on page 1, while the
     * loading and message views always follow the arguments. A hidden list ends load-more with no
     * more data.
     */
    public void setViewVisibility(int recyclerViewVisibility, int emptyVisibility, int loadingVisibility, int messageVisibility) {
        try {
            LogUtils.log("page", "mpage:" + this.page);
            if (this.recyclerView != null && this.emptyView != null && this.loadingView != null && this.emptyView != null) {
                this.finishLoad();
                // && binds tighter than ||, so the list visibility is set when showing it, or when
                // hiding it on page 1.
                if (recyclerViewVisibility == 8 && this.page == 1 || recyclerViewVisibility == 0) {
                    this.recyclerView.setVisibility(recyclerViewVisibility);
                }

                if (this.page == 1) {
                    this.emptyView.setVisibility(emptyVisibility);
                }

                this.loadingView.setVisibility(loadingVisibility);
                this.messageView.setVisibility(messageVisibility);
                if (this.recyclerView.getVisibility() == 8) {
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same visibility rules as setViewVisibility but without calling finishLoad. Page 1 ends the
     * refresh here, later pages only toast when the item count has not grown since the previous
     * call, and the current item count is then recorded.
     */
    public void setFinishVisibility(int recyclerViewVisibility, int emptyVisibility, int loadingVisibility, int messageVisibility) {
        try {
            LogUtils.log("page", "mpage:" + this.page);
            if (this.recyclerView != null && this.emptyView != null && this.loadingView != null && this.emptyView != null) {
                if (recyclerViewVisibility == 8 && this.page == 1 || recyclerViewVisibility == 0) {
                    this.recyclerView.setVisibility(recyclerViewVisibility);
                }

                if (this.page == 1) {
                    this.emptyView.setVisibility(emptyVisibility);
                }

                this.loadingView.setVisibility(loadingVisibility);
                this.messageView.setVisibility(messageVisibility);
                if (this.page == 1) {
                    if (this.refreshLayout != null) {
                        this.refreshLayout.finishRefresh();
                    }
                } else {
                    // Example: 20 items before and still 20 now means this page added nothing, so
                    // the user is told there is no more data.
                    if (this.getData() != null && this.lastDataSize == this.getData().size()) {
                        UIUtils.showToast(R.string.pull_loading_not_more_data);
                    }

                }

                if (this.getData() != null) {
                    this.lastDataSize = this.getData().size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On page 1 ends the refresh. On later pages compares the items added since the last finish
     * against a threshold of 10; fewer, or an earlier end, marks the data exhausted so the footer
     * stops offering load-more. Example: lastDataSize 20 and 25 items now adds 5, under 10, so
     * noMoreData is set.
     */
    public void finishLoad() {
        try {
            if (this.page == 1) {
                if (this.refreshLayout != null) {
                    this.refreshLayout.finishRefresh();
                }
            } else {
                if (this.getData().size() - this.lastDataSize < 10 || this.noMoreData) {
                    this.noMoreData = true;
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Recorded after the comparison so the next page is measured from here.
                this.lastDataSize = this.getData().size();
                this.refreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as finishLoad with the caller's count in place of 10; for example, count 20 with 15 new
     * items ends the data.
     */
    public void finishLoadByCount(int count) {
        try {
            if (this.page == 1) {
                if (this.refreshLayout != null) {
                    this.refreshLayout.finishRefresh();
                }
            } else {
                if (this.getData().size() - this.lastDataSize < count || this.noMoreData) {
                    this.noMoreData = true;
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }

                this.lastDataSize = this.getData().size();
                this.refreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tapping the empty, loading or message view restarts from page 1 and requests it.
     */
    @Override
    public void onClick(View view) {
        this.page = 1;
        this.requestPage(this.page);
    }

    /**
     * Passes straight to the listener, which must be set before items are tapped.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.listener.onItemClick(adapter, view, position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return this.listener.onItemLongClick(adapter, view, position);
    }

    /**
     * Stops any running load-more so the two do not overlap, resets to page 1, and re-enables
     * load-more if an earlier page had hit the end so the fresh list can page again. The request
     * goes out before listener.onRefresh, and preLoadPage is synced to 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (this.isLoading()) {
            this.refreshLayout.finishLoadMore();
        }

        this.page = 1;
        if (this.noMoreData) {
            this.noMoreData = false;
            this.refreshLayout.setEnableLoadMore(true);
        }

        this.requestPage(this.page);
        this.listener.onRefresh(refreshlayout);
        this.preLoadPage = this.page;
    }

    /**
     * Mirror of onRefresh: ends a running refresh, moves to the next page and requests it, then
     * notifies the listener and syncs preLoadPage.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (this.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }

        ++this.page;
        this.requestPage(this.page);
        this.listener.onLoad(refreshlayout);
        this.preLoadPage = this.page;
    }

    private boolean isLoading() {
        return this.refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading;
    }

    private boolean isRefreshing() {
        return this.refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing;
    }

    /**
     * type 0 attaches a LinearSnapHelper, 1 a PagerSnapHelper, anything else nothing; each call
     * attaches a new helper.
     */
    public void attachSnapHelper(int type) {
        if (type == 0) {
            (new LinearSnapHelper()).attachToRecyclerView(this.recyclerView);
        } else if (type == 1) {
            (new PagerSnapHelper()).attachToRecyclerView(this.recyclerView);
        }

    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Adds a scroll listener separate from auto-load. When a scroll starts settling (state 2) with
     * fewer than 5 items past the last visible one, it advances preLoadPage and calls
     * listener.preLoad. It does not touch page or loadingMore. Example: 40 items with item 36 last
     * visible leaves 4, so preLoadPage goes from 1 to 2.
     */
    public void addPreLoadScrollListener(final int preLoadCount) {
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    try {
                        int itemCount;
                        int pos;
                        if (newState == 0) {
                            LogUtils.log("PullRefreshUtils", "SCROLL_STATE_IDLE");
                        } else if (newState == 2) {
                            LogUtils.log("PullRefreshUtils", "SCROLL_STATE_SETTLING");
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                                itemCount = manager.getItemCount();
                                pos = manager.findLastVisibleItemPosition();
                                // Every settling scroll near the end advances preLoadPage again,
                                // so several flings can move it ahead until a refresh or load-more
                                // resyncs it.
                                if (itemCount - pos < 5) {
                                    PullRefreshUtils.this.preLoadPage++;
                                    LogUtils.log("PullRefreshUtils", "prepage:" + PullRefreshUtils.this.preLoadPage);
                                    if (PullRefreshUtils.this.listener != null) {
                                        LogUtils.log("PullRefreshUtils", "length:" + itemCount + "\tcurposition:" + pos);
                                        PullRefreshUtils.this.listener.preLoad(itemCount, pos, PullRefreshUtils.this.preLoadPage);
                                    }
                                }
                            }
                        } else if (newState == 1) {
                            LogUtils.log("PullRefreshUtils", "SCROLL_STATE_DRAGGING");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Drops every held reference so the views and context can be collected; the instance is not
     * usable afterwards, as most methods dereference these fields.
     */
    public void release() {
        this.context = null;
        this.recyclerView = null;
        this.refreshLayout = null;
        this.emptyView = null;
        this.loadingView = null;
        this.messageView = null;
        this.listener = null;
        this.adapter = null;
    }

    /**
     * request(page) is where the caller fetches a page; preLoad reports the item count, last
     * visible position and pre-load page, and the rest forward taps and refresh events.
     */
    public interface PullRefreshListener {
        void request(int page);

        void preLoad(int itemCount, int lastVisiblePosition, int page);

        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        void onRefresh(RefreshLayout refreshLayout);

        void onLoad(RefreshLayout refreshLayout);
    }
}
