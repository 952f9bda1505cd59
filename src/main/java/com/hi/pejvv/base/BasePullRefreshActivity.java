/*
 * Concrete pages supply the layout, the adapter and the refresh settings. initViews, reached
 * through BaseActivity.initView, wires these into a PullRefreshUtils and a PullResponseHandler
 * built over it. Network results come in through success and error, and the handler applies them
 * to the list. PullRefreshUtils events arrive at the listener methods here, which are all no-ops
 * by default. initParams runs initReceivers before the inherited hook chain and
 * registerActReceiver after it.
 */
package com.hi.pejvv.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.widget.recyclerview.pull.PullRefreshUtils;
import com.hi.pejvv.widget.recyclerview.pull.PullResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 下拉刷新列表页基类，与 FatherPullPopwindow 同样交给 PullRefreshUtils / PullResponseHandler。
 * getRefreshColors 是列表类型 {0 线性, 方向} 或 {1 网格, 方向, 列数}，getLayoutManagerType 与
 * getEmptyTextRes 是空列表文字，getIsRefresh 是刷新方式（0 无，1 刷新加载，2 只刷新，3 只加载）
 */
public abstract class BasePullRefreshActivity extends BaseActivity implements PullRefreshUtils.PullRefreshListener {
	/**
	 * All four fields are built in initViews. getData, setPage, attachToRecyclerView,
	 * setRefreshEnabled, success and error all dereference them, so none of those may run before
	 * it.
	 */
	private RefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private PullRefreshUtils pullRefresh;
	private PullResponseHandler pullResponse;

	@Override
	protected abstract int getContentView();

	protected abstract void initExtras();

	protected abstract void initReceivers();

	@Override
	protected abstract void loadData(Bundle savedInstanceState);

	protected abstract BaseQuickAdapter getAdapter();

	protected abstract int[] getRefreshColors();

	public abstract int getIsRefresh();

	protected int getLayoutManagerType() {
		return 0;
	}

	protected int getEmptyTextRes() {
		return 0;
	}

	@Override
	protected void initViews() {
		// The layout must use the ids refreshLayout, recyclerView, textEmpty, textNotWork and
		// textOvertime.
		refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// getAdapter comes first: subclasses create their presenter there, and initExtras reads the list.
		pullRefresh = new PullRefreshUtils(this, refreshLayout, recyclerView, (TextView) findViewById(R.id.textEmpty),
				(TextView) findViewById(R.id.textNotWork), (TextView) findViewById(R.id.textOvertime), getAdapter(), getIsRefresh());
		pullRefresh.setupList(getRefreshColors());
		pullRefresh.setEmptyText(getLayoutManagerType());
		pullRefresh.setEmptyText(getEmptyTextRes());
		// This activity receives the paging, refresh and item events.
		pullRefresh.setListener(this);
		// pullRefresh must already be built here.
		pullResponse = new PullResponseHandler(this, pullRefresh);
		// Runs last, once the list and the handler both exist.
		initExtras();
	}

	@Override
	protected void initParams(Bundle savedInstanceState) {
		// Receivers exist before loadData fires inside super.initParams. The common broadcasts are
		// registered only after all the hooks have run.
		initReceivers();
		super.initParams(savedInstanceState);
		registerActReceiver();
	}

	/**
	 * 把列表交给适配器（第一页替换，其后追加）并结束刷新
	 */
	public void success(int code, String message, JSONObject data, Class clazz, String key) {
		pullResponse.handleResponse(code, message, data, clazz, key);
	}

	public void error(int code, String message, JSONObject data) {
		pullResponse.handleFailure(code, message, data);
	}

	public List getData() {
		return pullRefresh.getData();
	}

	public void setPage(int page) {
		pullRefresh.setPage(page);
	}

	/**
	 * type 0 每次滑动停在一项上，1 一页一页翻
	 */
	public void attachToRecyclerView(int type) {
		pullRefresh.attachSnapHelper(type);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshLayout.setEnableRefresh(enabled);
	}

	/**
	 * Empty defaults; a page overrides the ones it needs.
	 */
	@Override
	public void request(int page) {
	}

	@Override
	public void preLoad(int itemCount, int lastVisiblePosition, int page) {
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
	}

	@Override
	public void onLoad(RefreshLayout refreshLayout) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pullRefresh is null if initViews never ran.
		if (pullRefresh != null) {
			pullRefresh.release();
		}
	}
}
