/*
 * A ResponseCallback whose two methods ignore their arguments, so a subclass may override just
 * one.
 */
package com.hi.pejvv.volley.request;

import org.json.JSONObject;

public class SimpleCallback implements ResponseCallback{

	@Override
	public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
	}

	@Override
	public void onError(int code, boolean success, String tag, String message) {
	}
}
