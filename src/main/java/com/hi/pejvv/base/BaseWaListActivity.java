/*
 * Base for list screens that loads persisted feature flags into AppConfig2, then drives start-up
 * and resume work through a handler that posts delayed message codes to an
 * ActivityMessageListener. initViews loads the flags, creates the handler and calls initData.
 * initExtras, and registerRefreshReceiver in initListener, run only if firstHandled is already
 * true by then. Each onResume posts FIRST_CODE until a listener has handled it, and RESUME_CODE
 * 100 ms after that slot. onDestroy drops pending messages and the handler.
 */
package com.hi.pejvv.base;

import android.os.Handler;
import android.os.Message;

import com.hi.game.AppConfig2;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.util.PreFile;

import java.lang.ref.WeakReference;

public abstract class BaseWaListActivity extends BasePullRefreshActivity {
	public static final int FIRST_CODE = 1001;//首次进来
	public static final int RESUME_CODE = 1002;//见面
	public static final int DISIMIS_CODE = 1003;//其他
	/**
	 * Created in initViews and null after onDestroy; subclasses attach its listener to receive the
	 * posted codes.
	 */
	public BaseWaListActivity.WaListHandler mBaseWaHandler;
	protected abstract void registerRefreshReceiver();
	protected abstract int getResumeDelay();
	protected abstract void initData();
	@Override
	protected abstract void initExtras();

	@Override
	protected void initViews() {
		super.initViews();
		loadTempFlags();
		// The handler must exist before initData, because the check below reads firstHandled right
		// after it, and only initData could have set it by then.
		mBaseWaHandler = new WaListHandler(this);
		initData();
		if (!mBaseWaHandler.firstHandled) {
			return;
		}
		initExtras();
	}
	
	private void loadTempFlags(){
		try {
			// If nothing is stored or reading throws, the AppConfig2 flags keep whatever values
			// they already had.
			TempDataModel model = PreFile.readTempData(this);
			if(model != null){
				AppConfig2.IS_A_PENNY_LUCKY = model.isIS_A_PENNY_LUCKY();
				AppConfig2.IS_A_PENNY_ACCOUNT = model.isIS_A_PENNY_ACCOUNT();
				AppConfig2.IS_STORE = model.isIS_STORE();
				AppConfig2.IS_STORE_ACCOUNT = model.isIS_STORE_ACCOUNT();
				AppConfig2.IS_LIMITED = model.isIS_LIMITED();
				AppConfig2.IS_GRAND_PRIX = model.isIS_GRAND_PRIX();
				AppConfig2.IS_PAY = model.isIS_PAY();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		LogUtils.log("baseactivity","IS_A_PENNY_LUCKY:"+AppConfig2.IS_A_PENNY_LUCKY
				+"\tIS_A_PENNY_ACCOUNT:"+AppConfig2.IS_A_PENNY_ACCOUNT
				+"\tIS_STORE:"+AppConfig2.IS_STORE
				+"\tIS_STORE_ACCOUNT:"+AppConfig2.IS_STORE_ACCOUNT
				+"\tIS_LIMITED:"+AppConfig2.IS_LIMITED
				+"\tIS_PAY:"+AppConfig2.IS_PAY
		);
	}


	@Override
	protected void initListener() {
		super.initListener();
		if (!mBaseWaHandler.firstHandled) {
			return;
		}
		registerRefreshReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int delay = getResumeDelay();
		// Zero means use the default. A getResumeDelay of 0 gives FIRST_CODE at 100 ms and
		// RESUME_CODE at 200 ms, while 300 gives 300 and 400, so first-entry work is always queued
		// before resume work.
		delay = delay != 0 ? delay : 100;
		if (!mBaseWaHandler.firstHandled)
			mBaseWaHandler.sendEmptyMessageDelayed(FIRST_CODE, delay);
		mBaseWaHandler.sendEmptyMessageDelayed(RESUME_CODE, delay + 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the two codes posted by onResume are removed; the handler also ignores anything
		// arriving after the activity is collected.
		mBaseWaHandler.removeMessages(FIRST_CODE);
		mBaseWaHandler.removeMessages(RESUME_CODE);
		mBaseWaHandler = null;
	}

	public static class WaListHandler extends Handler {
		/**
		 * Held weakly so queued delayed messages don't keep a finished activity alive.
		 */
		private WeakReference<BaseWaListActivity> activityRef;
		private ActivityMessageListener listener;
		public boolean firstHandled;

		public WaListHandler(BaseWaListActivity activity) {
			activityRef = new WeakReference<BaseWaListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case FIRST_CODE:
				if (listener != null) {
					// firstHandled flips only when a listener is attached, so without one
					// FIRST_CODE is posted again on every resume.
					setFirstHandled(true);
					listener.onFirstListener(msg.what);
				}
				break;
			case RESUME_CODE:
				if (listener != null) {
					listener.onResumeListener(msg.what);
				}
				break;
			// Any other code, such as DISIMIS_CODE sent by a caller, goes to onDefaultListener
			// together with arg1 and obj.
			default:
				if (listener != null) {
					listener.onDefaultListener(msg.what, msg.arg1, msg.obj);
				}
				break;
			}
		}

		public void setListener(ActivityMessageListener listener) {
			this.listener = listener;
		}

		public void setFirstHandled(boolean firstHandled) {
			this.firstHandled = firstHandled;
		}

	}
}
