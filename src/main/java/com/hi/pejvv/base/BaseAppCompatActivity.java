/*
 * Base activity that runs a fixed setup sequence in onCreate, calling abstract hooks that each
 * subclass fills in. It also adds shared helpers for navigation, toasts, window styling, Volley
 * requests and request parameters. Each instance lazily keeps its own request queue. The subclass
 * hooks, the Umeng push start and the page-tracking calls in onResume and onPause give every
 * screen the same lifecycle without repeating it.
 */
package com.hi.pejvv.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.widget.ToastHelper;
import com.hi.pejvv.util.HandlerUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity 基类
 */
@SuppressLint("InlinedApi")
public abstract class BaseAppCompatActivity extends AppCompatActivity {
	private RequestQueue requestQueue = null;

	/**
	 * The order matters: hideTitleBar() must run before readExtras(), because a window feature can
	 * only be requested before the subclass sets its content view there; initView() then finds
	 * the views in it. AppConfig.context is assigned after initView() and before the listener and
	 * parameter hooks, so only those later hooks may rely on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		readExtras();
		if (isInitOnCreate())
			initView();
		AppConfig.context = getApplicationContext();
		// Push startup is reported on every activity creation, not once per process, because it
		// sits in the shared onCreate.
		PushAgent.getInstance(this).onAppStart();
		if (isInitOnCreate())
			initListener();
		// Runs whether or not isInitOnCreate() is true, and receives the saved state so a subclass
		// can restore itself after recreation.
		initParams(savedInstanceState);
	}

	/**
	 * false: initView/initListener are left to the subclass, which runs them itself later
	 */
	protected boolean isInitOnCreate() {
		return true;
	}

	protected abstract void initParams(Bundle savedInstanceState);

	protected  abstract void initView();

	protected abstract void initListener();

	protected abstract void readExtras();

	/**
	 * The cast is unchecked and its type comes from the caller's assignment, so a view of another
	 * class only fails with ClassCastException where the result is used.
	 */
	protected <VT extends View> VT getView(@IdRes int id) {
		return (VT) this.findViewById(id);
	}

	/**
	 * Double-checked creation builds the queue on the first call and returns the same one after
	 * that, so the context argument only matters on that first call.
	 */
	protected RequestQueue getRequestQueue(Context context) {
		if(this.requestQueue == null) {
			synchronized(BaseAppCompatActivity.class) {
				if(this.requestQueue == null) {
					this.requestQueue = Volley.newRequestQueue(context);
				}
			}
		}

		return this.requestQueue;
	}

	public void setTranslucentStatusBar() {
		// The flags are only added on API 19 and later; on older devices the call does nothing.
		if(Build.VERSION.SDK_INT >= 19) {
			this.getWindow().addFlags(67108864);
			this.getWindow().addFlags(134217728);
		}

	}

	public void setFullScreen() {
		this.getWindow().setFlags(1024, 1024);
	}

	public void hideTitleBar() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void openActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		this.startActivity(intent);
	}

	public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	public void openActivityForResult(int requestCode, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		this.startActivityForResult(intent, requestCode);
	}

	public void openActivityForResultWithBundle(int requestCode, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, requestCode);
	}

	public void showShortToast(final String message) {
		// The toast is passed to HandlerUtil rather than shown directly, so these methods can be
		// called from any thread.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				ToastHelper.makeText(BaseAppCompatActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showLongToast(final String message) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				ToastHelper.makeText(BaseAppCompatActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

    /**
     * Returns a fresh map on each call. The auid entry is added only when isAuid is true, while M0
     * and M9 are always present, with M9 holding the device's ANDROID_ID from Settings.Secure.
     */
    public HashMap<String, String> buildCommonParams(boolean isAuid) {
        HashMap<String, String> commonParams = new HashMap<String, String>();
        if(isAuid) {
			commonParams.put("auid", AppConfig.auid);
		}
        commonParams.put("M0", "MMC");
        commonParams.put("M9", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        return commonParams;
    }

	@SuppressLint("SimpleDateFormat")
    public String getCurrentTimeString() {
        // The pattern ends with a space, so the returned text always carries a trailing blank. A
        // new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strTime = format.format(curDate);
        return strTime;
    }

    @Override
    public Resources getResources() {
        // Every call overwrites the resources' configuration with setToDefaults() values, so user
        // settings such as font scale are reset before each lookup through this activity.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Pages are named by the concrete subclass's simple name, so each screen is tracked
		// separately; this end call pairs with the start call in onResume.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		UMGameAgent.onPageEnd(this.getClass().getSimpleName());
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		UMGameAgent.onPageStart(this.getClass().getSimpleName());
		UMGameAgent.onResume(this);
	}
}
