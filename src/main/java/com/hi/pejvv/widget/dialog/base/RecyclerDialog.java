/*
 * Adds a pull-to-refresh list to BaseDialog. A subclass passes a view containing the
 * refreshLayout, recyclerView, textEmpty, textNotWork and textOvertime ids to initRecycler.
 * initRecycler builds the adapter and a PullRefreshUtils for the configured page size, applies
 * refresh colours and empty text, registers this dialog as its listener and wraps it in a
 * PullResponseHandler. setData and addDecoration forward to that helper, so initRecycler must run
 * first. The listener callbacks are no-op defaults for subclasses to override.
 */
package com.hi.pejvv.widget.dialog.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.widget.recyclerview.pull.PullRefreshUtils;
import com.hi.pejvv.widget.recyclerview.pull.PullResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * RecyclerView dialog 封装
 */

public abstract class RecyclerDialog<T> extends BaseDialog implements PullRefreshUtils.PullRefreshListener {
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView notWorkText;
    public TextView overtimeText;
    public BaseQuickAdapter adapter;
    public PullResponseHandler refreshHelper;
    public PullRefreshUtils recyclerHelper;

    protected abstract int getItemLayout();

    /**
     * 空列表文字
     */
    protected abstract int getEmptyText();

    /**
     * 下拉刷新颜色
     */
    public abstract int[] getRefreshColors();

    protected abstract int getPageSize();

    /**
     * 数据填充到adapeter设置方式
     *
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * Assigned only after super() returns, so it is still null while BaseDialog's constructor runs
     * layoutId and initViews. It is separate from mContextBase, which BaseDialog clears on
     * dismiss.
     */
    private Context context;

    public RecyclerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置topBar
     *
     * @param title         标题
     */
    public void bindTitle(View contentView, String title, final ViewClickCallback callback) {
        contentView.findViewById(R.id.common_title_go_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onViewClick(v);
                }
            }
        });
        TextView tv = (TextView) contentView.findViewById(R.id.common_title_view);
        tv.setText(title);
    }

    /**
     * createAdapter runs before PullRefreshUtils is built, because the helper takes the adapter.
     * The listener is registered after setup, and the same contentView is returned unchanged.
     */
    public View initRecycler(View contentView) {
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        emptyText = (TextView) contentView.findViewById(R.id.textEmpty);
        notWorkText = (TextView) contentView.findViewById(R.id.textNotWork);
        overtimeText = (TextView) contentView.findViewById(R.id.textOvertime);
        adapter = createAdapter();
        recyclerHelper = new PullRefreshUtils(context, refreshLayout, recyclerView, emptyText, notWorkText, overtimeText, adapter, getPageSize());
        recyclerHelper.setupList(getRefreshColors());
        recyclerHelper.setEmptyText(getEmptyText());
        recyclerHelper.setListener(this);
        refreshHelper = new PullResponseHandler(context, recyclerHelper);

        return contentView;
    }

    /**
     * Throws NullPointerException if initRecycler has not run, because recyclerHelper is still
     * null.
     */
    public void setData(List<T> list) {
        recyclerHelper.showData(list);

    }

    public void addDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerHelper.addItemDecoration(itemDecoration);
    }


    /**
     * Called through the PullRefreshUtils listener with the page to load. The default does
     * nothing, so subclasses must override it to fetch data.
     */
    @Override
    public void request(int page) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void preLoad(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoad(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
