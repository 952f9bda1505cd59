/*
 * Base for list popups backed by a pull-to-refresh RecyclerView. getView inflates the subclass
 * layout, collects the refresh and status views by fixed ids, and wires them with the subclass
 * adapter into PullRefreshUtils, which calls back into this class as its listener;
 * PullResponseHandler wraps that helper. The listener callbacks are empty here for subclasses to
 * override.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.widget.recyclerview.pull.PullRefreshUtils;
import com.hi.pejvv.widget.recyclerview.pull.PullResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class FatherPullPopwindow<T> extends FatherPop implements PullRefreshUtils.PullRefreshListener {
    private Context mContext;
    public RefreshLayout mRefresh;
    public RecyclerView mRecycler;
    public TextView mTextEmpty;
    public TextView mTextNotWork;
    public TextView mTextOvertime;
    public BaseQuickAdapter mAdapter;
    public PullRefreshUtils mPullRefresh;
    public PullResponseHandler mPullResponse;

    public abstract BaseQuickAdapter getAdapter();
    public abstract int[] initRecyclerView();
    protected abstract int getEmptyText();
    protected abstract int getIsLoad();

    public FatherPullPopwindow(Context context) {
        // Alpha 1 leaves the host window undimmed.
        super(context, 1f);
        mContext = context;
    }

    /**
     * The back button dismisses the popup before the optional callback runs, and the title text is
     * set on the same layout.
     */
    public void setFinish(View view, String title, final ViewClickCallback onFinish) {
        view.findViewById(R.id.common_title_go_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onFinish != null) onFinish.onViewClick(v);
            }
        });
        ((TextView)view.findViewById(R.id.common_title_view)).setText(title);
    }

    /**
     * The layout must contain refreshLayout, recyclerView, textEmpty, textNotWork and
     * textOvertime. getAdapter, getIsLoad, initRecyclerView and getEmptyText are called here in
     * that order, so any subclass state they read must be ready before getView.
     */
    public View getView(int layout) {
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        mRefresh = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        mTextEmpty = (TextView) view.findViewById(R.id.textEmpty);
        mTextNotWork = (TextView) view.findViewById(R.id.textNotWork);
        mTextOvertime = (TextView) view.findViewById(R.id.textOvertime);

        mAdapter = getAdapter();
        mPullRefresh = new PullRefreshUtils(mContext, mRefresh, mRecycler,
                mTextEmpty, mTextNotWork, mTextOvertime, mAdapter, getIsLoad());
        mPullRefresh.setupList(initRecyclerView());
        mPullRefresh.setEmptyText(getEmptyText());
        mPullRefresh.setListener(this);
        mPullResponse = new PullResponseHandler(mContext, mPullRefresh);
        return view;
    }

    /**
     * This and the next two methods use mPullRefresh, so they throw NullPointerException until
     * getView has run.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mPullRefresh.setLayoutManager(layoutManager);
    }

    public void setAdapter02(List list) {
        mPullRefresh.showData(list);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mPullRefresh.addItemDecoration(decoration);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoad(RefreshLayout refreshLayout) {

    }

    @Override
    public void preLoad(int position, int totalItemCount, int lastVisibility) {

    }


    @Override
    public void request(int page) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Returning false leaves a long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
