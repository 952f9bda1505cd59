/*
 * Passes home index and box requests to WawaApi with their arguments unchanged, wrapping each
 * MainResponseListener in a ResponseCallback. All four request methods share the wrapper below, so
 * replies from any of these requests reach the listener in one shape.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.listener.MainResponseListener;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

/**
 * The WawaApi requests of the home index and of the user's box, for callers that listen with a
 * MainResponseListener.
 */
public class HttpRequester {

    public static void request(Context ctx, MainParame parame, boolean isLoading, int typeKey, MainResponseListener listener) {
        WawaApi.getMainIndex(ctx, parame, isLoading, typeKey, toCallback(listener));
    }

    public static void queryUserBox(Context ctx, boolean isLoading, BoxParame parame, MainResponseListener listener) {
        WawaApi.queryBox(ctx, isLoading, parame, toCallback(listener));
    }

    public static void openUserBox(Context ctx, boolean isLoading, BoxParame parame, MainResponseListener listener) {
        WawaApi.openBox(ctx, isLoading, parame, toCallback(listener));
    }

    public static void rechargeUserBox(Context ctx, boolean isLoading, BoxParame parame, MainResponseListener listener) {
        WawaApi.rechargeBox(ctx, isLoading, parame, toCallback(listener));
    }

    /**
     * Builds a fresh callback for each request; onSuccess goes to onResponse and onError to
     * onError, and the tag is handed on as the listener's url argument.
     */
    private static ResponseCallback toCallback(final MainResponseListener listener) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                // The success flag is dropped, so the listener gets only the code, tag, message
                // and data.
                listener.onResponse(code, tag, message, json);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // The success flag is dropped here too.
                listener.onError(code, tag, message);
            }
        };
    }
}
