/*
 * A singleton that builds ApiRequest objects and queues them on one shared Volley queue. send
 * creates the queue if needed and installs a fresh JsonResponseHandler bound to the tag and
 * callback. Unless AppConfig2.flagF is set, it also rewrites the URL's scheme and host to
 * ServerUrls.serviceHostUrl. doRequest then attaches the stored cookie, the device headers and the
 * retry policy before queueing. The handler field is replaced on every send, but each request
 * keeps the handler it was built with.
 */
package com.hi.pejvv.volley.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.game.AppConfig2;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

public class HttpSender {

    public static HttpSender getInstance(){
		return INSTANCE;
	}

    public RequestQueue getRequestQueue(Context context) {
		if(requestQueue != null) {
			return requestQueue;
		} else {
			requestQueue = Volley.newRequestQueue(context);
			return requestQueue;
		}
	}
    
    /**
     * Writing "" makes doRequest skip the Cookie header, since TextUtils.isEmpty treats it as
     * empty. Nothing happens if no queue exists yet.
     */
    public void clearSession(Context context){
    	if(requestQueue != null){
    		PreTemp.putString(context, "Set-Cookie", "");
			requestQueue.getCache().clear();
    	}
    }

    public void send(Context context, int method, String url, String tag, int mode, String json,SimpleCallback callback){
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(context);
        }
        prepareHandler(tag, callback);
	    if(!AppConfig2.flagF){
//			改变地址
			if(!url.replaceFirst("^https?://[^/]+",ServerUrls.serviceHostUrl).startsWith("http")){
				url = "http://"+url.replaceFirst("^https?://[^/]+",ServerUrls.serviceHostUrl);
			}else{
				url = url.replaceFirst("^https?://[^/]+",ServerUrls.serviceHostUrl);
			}
		}


        doRequest(context, method, url, json);

    }

	private void doRequest(Context context, int method, String url, String json){
		ApiRequest request = new ApiRequest(context,method, url, json, responseHandler, responseHandler);
		request.setShouldCache(false);
		String cookies = PreTemp.getString(context, "Set-Cookie",null);
		if (!TextUtils.isEmpty(cookies)) {
			request.setCookie(cookies);
		}
		request.addDeviceHeaders();

		applyRetryPolicy(request);

        if(requestQueue!=null){
            requestQueue.add(request);
        }
	}

	private void applyRetryPolicy(ApiRequest request) {
		// Zero retries with a 1.0 multiplier means one attempt that times out after 10 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0 , 1.0f));
	}

	private void prepareHandler(String tag, SimpleCallback callback) {
		responseHandler = new JsonResponseHandler();
		responseHandler.setUrl(tag);
		responseHandler.setCallback(callback);
	}

	private String buildUrl(String bindUrl, String json){
		if(TextUtils.isEmpty(bindUrl) || TextUtils.isEmpty(json)){
			return bindUrl;
		}
		StringBuilder sb = new StringBuilder(bindUrl);
		sb.append("?json=").append(json).append("&sign=").append(SignUtils.sign(FaseJsonUtils.toJSONMap(json)));
		return sb.toString();
	}

	/**
	 * 10 * 1000 = 10000 ms.
	 */
	public static final int TIMEOUT_MS = 10 * 1000;
    private static final HttpSender INSTANCE = new HttpSender();
    private JsonResponseHandler responseHandler;
    private RequestQueue requestQueue;
}
