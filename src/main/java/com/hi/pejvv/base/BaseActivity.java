/*
 * Builds on BaseAppCompatActivity by fanning each of its four start-up steps out to several
 * optional no-op hooks, which run in a fixed order, with setStatusBar after the last one. It also
 * adds shared title-bar wiring, toast and navigation shortcuts that forward to parent methods, and
 * one-step changes to the music stream volume. A common broadcast receiver is paired with a
 * HorseRaceView. The receiver and the view exist only after registerActReceiver runs, and
 * onDestroy releases and clears them.
 */
package com.hi.pejvv.base;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.callback.ViewActionCallback;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.listener.NetWorkChangeListener;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;

import java.util.HashMap;

/**
 * Activity 基类：子类按各自的写法覆写钩子，同一步的几个名字依次都会调用。
 * 布局 readExtras / initLayout(getContentView) / initContent，视图 initViews / bindViews，
 * 监听 initListener / initListeners / bindListeners / setListeners，
 * 启动 onPreInit / processLogics / initData / loadData / loadContent / initPage。
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements View.OnClickListener {
	private BaseActReceiver actReceiver;
	private HorseRaceView horseRaceView;

	@Override
	protected void readExtras() {
		initLayout();
		initContent();
	}

	/**
	 * getContentView returns 0 by default, which means no layout is set here and the subclass sets
	 * its own.
	 */
	protected void initLayout() {
		if (getContentView() != 0) {
			setContentView(getContentView());
		}
	}

	protected int getContentView() {
		return 0;
	}

	protected void initContent() {
	}

	@Override
	protected void initView() {
		initViews();
		bindViews();
	}

	protected void initViews() {
	}

	protected void bindViews() {
	}

	@Override
	protected void initListener() {
		initListeners();
		bindListeners();
		setListeners();
	}

	protected void initListeners() {
	}

	protected void bindListeners() {
	}

	protected void setListeners() {
	}

	@Override
	protected void initParams(Bundle savedInstanceState) {
		onPreInit(savedInstanceState);
		processLogics(savedInstanceState);
		initData(savedInstanceState);
		loadData(savedInstanceState);
		loadContent(savedInstanceState);
		initPage(savedInstanceState);
		setStatusBar();
	}

	protected void onPreInit(Bundle savedInstanceState) {
	}

	protected void processLogics(Bundle savedInstanceState) {
	}

	protected void initData(Bundle savedInstanceState) {
	}

	protected void loadData(Bundle savedInstanceState) {
	}

	protected void loadContent(Bundle savedInstanceState) {
	}

	protected void initPage(Bundle savedInstanceState) {
	}

	/**
	 * 沉浸式状态栏，onCreate 最后调用，onDestroy 时 releaseStatusBar
	 */
	public void setStatusBar() {
	}

	public void releaseStatusBar() {
	}

	@Override
	public void onClick(View v) {
		// Every click on a view whose listener is this activity lands in onClickNew, which
		// subclasses override.
		onClickNew(v);
	}

	public void onClickNew(View v) {
	}

	public <T extends View> T findView(int id) {
		// Unchecked cast: the type comes from the assignment, so a wrong type throws
		// ClassCastException at the caller, and a missing id gives null.
		return (T) findViewById(id);
	}

	public <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	public void showToast(String message) {
		showShortToast(message);
	}

	public void showMessage(String message) {
		showLongToast(message);
	}

	/**
	 * 公共标题栏：返回键关闭页面
	 */
	public void setFinish(String title) {
		setFinish(title, null);
	}

	public void setFinish(String title, final ViewClickCallback onFinish) {
		// The layout must contain common_title_go_back_layout and common_title_view. finish() only
		// requests closing, so onFinish still runs right after it.
		findViewById(R.id.common_title_go_back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				if (onFinish != null) onFinish.onViewClick(v);
			}
		});
		((TextView) findViewById(R.id.common_title_view)).setText(title);
	}

	/**
	 * 右侧文字按钮点击回调 onViewShow
	 */
	public void setFinish(String title, String moreText, final ViewActionCallback callback) {
		// callback also serves as the back-button callback, so back runs its onViewClick while the
		// right-hand view runs onViewShow. The right-hand view therefore needs a callback that is
		// not null.
		setFinish(title, callback);
		View more = findViewById(R.id.common_title_more);
		// A right-hand view that is not a TextView is only shown, and its text stays as it was.
		if (more instanceof TextView) {
			((TextView) more).setText(moreText);
		}
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onViewShow(v);
			}
		});
	}

	public void startForResult(int requestCode, Class<?> clazz) {
		openActivityForResult(requestCode, clazz);
	}

	public void startForResultWithExtras(int requestCode, Class<?> clazz, Bundle bundle) {
		openActivityForResultWithBundle(requestCode, clazz, bundle);
	}

	public HashMap<String, String> buildParams(boolean isAuid) {
		return buildCommonParams(isAuid);
	}

	public int currentVolume() {
		return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * increaseVolume(5) sets 6, with no upper clamp in this code, and decreaseVolume(0) stays at 0
	 * through Math.max. Both show the system volume UI.
	 */
	public void increaseVolume(int volume) {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, AudioManager.FLAG_SHOW_UI);
	}

	public void decreaseVolume(int volume) {
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(volume - 1, 0), AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * 跑马灯、被挤下线、问卷、网络变化等公共广播；页面实现 NetWorkChangeListener 时收到网络变化
	 */
	protected void registerActReceiver() {
		horseRaceView = new HorseRaceView(this);
		actReceiver = new BaseActReceiver();
		actReceiver.registerGameListener(horseRaceView);
		if (this instanceof NetWorkChangeListener) {
			actReceiver.setNetworkListener((NetWorkChangeListener) this);
		}
		// Registration comes last, after the game listener and the network listener are attached.
		actReceiver.register(this, actReceiver);
	}

	/**
	 * @param busy 为 true 时允许再次展示跑马灯
	 */
	public void updateHorseRaceLame(boolean busy) {
		// Does nothing before registerActReceiver or after onDestroy, because the view is null
		// then.
		if (horseRaceView != null) {
			horseRaceView.resetState(busy);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseStatusBar();
		// Pages that never called registerActReceiver skip both of these blocks.
		if (actReceiver != null) {
			actReceiver.unregister(this, actReceiver);
			actReceiver = null;
		}
		if (horseRaceView != null) {
			horseRaceView.release();
			horseRaceView = null;
		}
	}
}
