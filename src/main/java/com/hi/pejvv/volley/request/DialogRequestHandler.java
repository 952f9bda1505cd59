/*
 * Sends one HTTP request through RequestDispatcher and relays its result back to a
 * ResponseCallback on the Activity's UI thread. send stores the context, callback and mode,
 * optionally shows a loading dialog, and then dispatches with this object as the receiver.
 * onSuccess and onError dismiss the dialog, show toasts based on the response code, and forward to
 * the caller. The stored references are dropped once a result has been delivered.
 */
package com.hi.pejvv.volley.request;

import android.app.Activity;
import android.content.Context;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.HttpMethod;
import com.hi.pejvv.widget.LoadingDialog;

import org.json.JSONObject;

public class DialogRequestHandler extends SimpleCallback{
	/**
	 * Shared by all handlers: when false, the next code-102 response shows no toast, and that
	 * response or any other sets it back to true.
	 */
	public static boolean showErrorToast = true;

	public DialogRequestHandler(){

	}

	/**
	 * Fields are set before the connectivity check because onError reads context and callback;
	 * when offline nothing is dispatched and code 5 is reported instead.
	 */
	public void send(Context context, String url, String tag, HttpMethod method, int mode, boolean showLoading, boolean retry, String json, ResponseCallback callback){
		this.callback = callback;
		this.showLoading = showLoading;
		this.context = context;
		this.mode = mode;
		if(NetworkUtil.isConnected(context)){
			if(this.showLoading){
				LoadingDialog.showLoading(context);
			}

			RequestDispatcher.dispatch(context, url, tag, method, mode, json, this);
		}else{
			onError(5, false, tag, UIUtils.getString(R.string.json_parsing_not_net_work));
		}
	}
	
	public void send(Context context, String url, String tag, HttpMethod method, int mode, boolean showLoading, boolean retry, String json, SimpleCallback callback){
		this.callback = callback;
		this.showLoading = showLoading;
		this.context = context;
		this.mode = mode;
		if(NetworkUtil.isConnected(context)){
			if(this.showLoading){
				LoadingDialog.showLoading(context);
			}
			RequestDispatcher.dispatch(context, url, tag, method, mode, json, this);
		}else{
			onError(5, false, tag, UIUtils.getString(R.string.json_parsing_not_net_work));
		}
	}
	
	
	@Override
	public void onSuccess(final int code, final boolean success, final String tag, final String message, final JSONObject json) {
 
		LogUtils.log("WAZWW_URL", "1.返回成功:tag:" + tag + "\ncode:" + code + "\nmsg:" + message+"\tspare:"+mode);
		// Delivery runs only when context is an Activity, because it needs runOnUiThread;
		// otherwise no callback is called and the references stay set.
		if(context instanceof Activity){
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading();
					
					boolean reportError = false;
					try{
						// Example: code 102 with the flag true toasts the server message; codes 1
						// and 3 show nothing; code 500 toasts the generic network error.
						if(code==102 && showErrorToast){
							UIUtils.showToast(message);
						}else if(code==1 || code==102 || code==3 ){
							showErrorToast = true;
						}else{
							UIUtils.showToast(UIUtils.getString(R.string.network_error));
							showErrorToast = true;
						}
						
						// A non-zero mode forwards every response as success, while mode 0
						// forwards only code 1 with success true and turns everything else into
						// onError.
						if(mode!=0){
							callback.onSuccess(code, success, tag, message, json);
						}else{
							if(callback != null && code == 1 && success){
								callback.onSuccess(code, success, tag, message, json);
							}else{
								reportError = true;
								onError(code, success, tag, message);
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
						reportError = true;
						onError(code, success, tag, message);
					}finally{
						// references are cleared by onError itself when an error was reported
						if(!reportError){
							clearReferences();
						}
					}
				}
			});
		}
	}
	
	@Override
	public void onError(final int code, final boolean success, final String tag, final String message) {
		if(context instanceof Activity){
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					hideLoading();
					if(callback != null){
						callback.onError(code, success, tag, message);
					}
					clearReferences();
				}
			});
		}
	}

	private void hideLoading(){
		if(context != null){
			LoadingDialog.dismissLoading(context);
		}
	}
	
	private void clearReferences(){
		this.context = null;
		this.callback = null;
	}

	private Context context;
	private boolean showLoading;
	private ResponseCallback callback;
	private int mode;
	int retryFlag;
}
