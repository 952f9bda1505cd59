/*
 * Base for pages whose setup is driven by delayed handler messages. initParams builds a
 * BaseZhuaActivity.ZhuaHandler, runs the subclass hooks and registers the activity receiver. On
 * every resume, onResume posts FIRST_CODE while the handler has not set firstHandled, then
 * RESUME_CODE 100 ms later. onDestroy drops both pending codes and releases the handler.
 */
package com.hi.pejvv.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.listener.NetWorkChangeListener;

/**
 * 首页、我的、房间等页面的基类：与 BaseWaListActivity 一样载入开关、建 handler，onResume 后发首次和见面消息
 */
public abstract class BaseWaActivity extends BaseActivity implements NetWorkChangeListener {
	/**
	 * The handler decides what each code does; only FIRST_CODE and RESUME_CODE are posted and
	 * cleared in this class.
	 */
	public static final int FIRST_CODE = 1001;//首次进来
	public static final int RESUME_CODE = 1002;//见面
	public static final int DISIMIS_CODE = 1003;//其他
	/**
	 * Created in initParams and set to null in onDestroy, so it is only usable between those two
	 * calls.
	 */
	public BaseZhuaActivity.ZhuaHandler mBaseWaHandler;
	/**
	 * Stays false unless a subclass sets it; while false, gaining focus never resets the status
	 * bar here.
	 */
	protected boolean isWindowFocusChanged;

	protected void initExtras() {
	}

	protected void initReceivers() {
	}

	protected int getResumeDelay() {
		return 0;
	}

	protected int getExtraLayoutId() {
		return 0;
	}

	protected void initBasicViews() {
	}

	protected void initHandler() {
	}

	protected void loadData() {
	}

	protected void onInit() {
	}

	protected int getPageType() {
		return 0;
	}

	/**
	 * 视图和监听由子类在首次消息 onFirstListener 里自己初始化
	 */
	@Override
	protected boolean isInitOnCreate() {
		return false;
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		// A non-zero id is inflated straight into the window's content frame, added beside the
		// main layout rather than replacing it.
		if (getExtraLayoutId() != 0) {
			View.inflate(this, getExtraLayoutId(), (ViewGroup) findViewById(android.R.id.content));
		}
	}

	@Override
	protected void initParams(Bundle savedInstanceState) {
		BaseZhuaActivity.loadTempFlags(this);
		// The handler must exist before initBasicViews, since subclasses attach their listener there.
		mBaseWaHandler = new BaseZhuaActivity.ZhuaHandler(this);
		initBasicViews();
		initHandler();
		// On a fresh handler firstHandled is false, so the subclass runs these from onFirstListener.
		if (mBaseWaHandler.firstHandled) {
			initExtras();
			initReceivers();
		}
		// loadData and the other hooks run before the base class's own initParams work.
		loadData();
		super.initParams(savedInstanceState);
		onInit();
		registerActReceiver();
	}

	@Override
	public void onNetWorkChangeListener(boolean isNetConnect) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isWindowFocusChanged) {
			setStatusBar();
		}
	}

	public void goWebView(Context context, String title, String url, int type) {
		GoActivity.newInstance().goWebView(context, title, url, type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		int delay = getResumeDelay();
		// A delay of 0 falls back to 100 ms; resume always fires 100 ms after first.
		delay = delay != 0 ? delay : 100;
		if (!mBaseWaHandler.firstHandled)
			mBaseWaHandler.sendEmptyMessageDelayed(FIRST_CODE, delay);
		mBaseWaHandler.sendEmptyMessageDelayed(RESUME_CODE, delay + 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both codes are removed before the handler is dropped, so neither is delivered after the
		// page is destroyed.
		mBaseWaHandler.removeMessages(FIRST_CODE);
		mBaseWaHandler.removeMessages(RESUME_CODE);
		mBaseWaHandler = null;
	}
}
