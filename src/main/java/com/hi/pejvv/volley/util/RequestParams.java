/*
 * Builds request parameters in one map held by a single global instance; call reset before put,
 * since the map starts null.
 */
package com.hi.pejvv.volley.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于请求参数的配置
 */
public class RequestParams {

    private Map<String, Object> params;//参数
    private static final RequestParams instance = new RequestParams();

    public static RequestParams getInstance() {
        return instance;
    }

    private RequestParams() {
    }


    public RequestParams reset() {

        if (params != null) {
            params.clear();
            params = null;
        }

        params = new HashMap<>();
        // Every reset adds a timeStamp entry holding the current epoch milliseconds as a string.
        params.put("timeStamp", System.currentTimeMillis() + "");
        return instance;
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return instance;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
