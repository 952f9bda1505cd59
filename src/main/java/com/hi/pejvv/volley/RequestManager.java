/*
 * A generic singleton front end that turns a request object into a JSON string with FaseJsonUtils.
 * It passes that string and the remaining arguments to a new DialogRequestHandler on each call.
 * The shorter send overload fills in mode 0 and retry true.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.hi.pejvv.volley.request.DialogRequestHandler;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.HttpMethod;

public class RequestManager<T> {
	private RequestManager (){}

	public static RequestManager getInstance(){
		return INSTANCE;
	}

	public void send(Context context, int mode, String url, String tag, HttpMethod method, boolean showLoading, boolean retry, T json, ResponseCallback callback){
		String requestBody = FaseJsonUtils.toJSONString(json);
		new DialogRequestHandler().send(context, url, tag, method, mode, showLoading, retry, requestBody, callback);
	}

	public void send(Context context, String url, String tag, HttpMethod method, boolean showLoading, T json, ResponseCallback callback){
		send(context, 0, url, tag, method, showLoading, true, json, callback);
	}

	/**
	 * Created when the class is initialised, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final RequestManager INSTANCE = new RequestManager<>();
}
