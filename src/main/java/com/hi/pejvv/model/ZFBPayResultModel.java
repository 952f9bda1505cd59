/*
 * Copies the three values resultStatus, result and memo out of an Alipay result map into read-only
 * fields; a null map leaves all three null, and keys other than these three are ignored.
 */
package com.hi.pejvv.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付返回的值
 */
public class ZFBPayResultModel {

    private String resultStatus;
    private String result;
    private String memo;

    public ZFBPayResultModel(Map<String, String> map) {
        if (map == null) {
            return;
        }

        // Keys in a map are unique, so each field is written at most once; TextUtils.equals also
        // treats a null key without throwing.
        for (String key : map.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = map.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = map.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = map.get(key);
            }
        }
    }

    /**
     * Missing values print as null.
     */
    @Override
    public String toString() {
        return "ZFBPayResultModel{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
