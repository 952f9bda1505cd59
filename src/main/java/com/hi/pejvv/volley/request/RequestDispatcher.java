/*
 * Maps HttpMethod.POST to Volley method 1 and any other value to 0, then forwards the call to the
 * HttpSender singleton. A null or empty url sends nothing and calls no callback.
 */
package com.hi.pejvv.volley.request;

import android.content.Context;
import android.text.TextUtils;

import com.hi.pejvv.volley.util.HttpMethod;

public class RequestDispatcher {

    public static void init(){ }

    public static void dispatch(Context context, String url, String tag, HttpMethod method, int mode, String json, SimpleCallback callback){
        if(!TextUtils.isEmpty(url)) {
            // 1 = POST, 0 = GET
            if(method == HttpMethod.POST){
                HttpSender.getInstance().send(context, 1, url, tag, mode, json,callback);
            }else{
                HttpSender.getInstance().send(context, 0, url, tag, mode, json,callback);
            }
        }
    }
}
