package com.hi.pejvv.volley.listener;

import org.json.JSONObject;

/**
 * Reply of a request without the success flag: the code, the tag (url) of the request, its message
 * and its data.
 */
public interface MainResponseListener {
    void onResponse(int code, String url, String msg, JSONObject data);

    /**
     * A failure carries no data, only the code, the request tag and the message.
     */
    void onError(int code, String url, String msg);
}
