/*
 * Receives Volley's parsed JSON or its error and turns both into calls on the stored
 * SimpleCallback, tagged with the stored url string. Every error is reported as code 404. A
 * successful body is split into its code, success, message and data fields.
 */
package com.hi.pejvv.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class JsonResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject>{

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCallback(SimpleCallback callback) {
		this.callback = callback;
	}

	/**
	 * Every VolleyError, including timeouts and parse errors, is reported as 404 with message
	 * "404". setCallback must have been called first.
	 */
	@Override
	public void onErrorResponse(VolleyError arg0) {
		callback.onError(404,false,url,404+"");
	}

	@Override
	public void onResponse(JSONObject jsonObj) {
		JSONObject dataObj = null;
		boolean success = false;
        String message = null;
        int code = 10;
        int codeValue = 10;
        // The opt methods return defaults instead of throwing, so a missing "code" gives 0, not
        // 10, and a missing "data" gives null.
        try{
            code = jsonObj.optInt("code");
            codeValue = jsonObj.optInt("code");
            message = jsonObj.optString("message");
            success = jsonObj.optBoolean("success");
            dataObj = jsonObj.optJSONObject("data");
        }catch (Exception e) {
            e.printStackTrace();
            code = 10;
            message = "  code:"+codeValue;
        }finally{
        	// Being in finally, onSuccess runs once per response even if reading the fields threw.
        	callback.onSuccess(code, success, url, message, dataObj);
        }
	}
	private String url;
	private SimpleCallback callback;
}
