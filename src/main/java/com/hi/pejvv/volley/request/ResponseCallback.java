package com.hi.pejvv.volley.request;

import org.json.JSONObject;

/**
 * Receives the outcome of a request. Volley failures arrive as code 404, and a missing network
 * arrives as code 5.
 */
public interface ResponseCallback {
    /**
     * 返回成功
     * @param code          code
     * @param success       success
     * @param tag           标签
     * @param message       提示语
     * @param json          JSON内容
     */
    void onSuccess(int code, boolean success, String tag, String message , JSONObject json);

    /**
     * 返回失败
     * @param code         code
     * @param success      success
     * @param tag          标签
     * @param message      提示语
     */
    void onError(int code, boolean success, String tag, String message);
}
