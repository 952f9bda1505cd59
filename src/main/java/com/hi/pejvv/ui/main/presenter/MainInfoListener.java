/*
 * Result callbacks for the home screen's requests. There is one success method per request, each
 * given the status code and the parsed JSON reply. successOneMainFirst also receives the request
 * url and message. onTempListener passes an untyped object with its url.
 */
package com.hi.pejvv.ui.main.presenter;

import org.json.JSONObject;

/**
 * 首页各接口的结果，由 MainInfoRequest 回调给首页
 */
public interface MainInfoListener {
    void successOneMainFirst(int statusCode, String url, String message, JSONObject jsonObject);

    void successWechatAppletId(int statusCode, JSONObject jsonObject);

    void successWechatTaskList(int statusCode, JSONObject jsonObject);

    void successLuckyBoxEnble(int statusCode, JSONObject jsonObject);

    void successLipstickEnable(int statusCode, JSONObject jsonObject);

    void successGoHomeWebView(int statusCode, JSONObject jsonObject);

    void successIsRedEnvelope(int statusCode, JSONObject jsonObject);

    void successNewHandGiftPackage(int statusCode, JSONObject jsonObject);

    void successIsPay(int statusCode, JSONObject jsonObject);

    void successLuckyReserve(int statusCode, JSONObject jsonObject);

    void successSignList(int statusCode, JSONObject jsonObject);

    void successShowDryingList(int statusCode, JSONObject jsonObject);

    void successStoreShow(int statusCode, JSONObject jsonObject);

    void successMailTickeGift(int statusCode, JSONObject jsonObject);

    void successShowPraise(int statusCode, JSONObject jsonObject);

    void successGoPraise(int statusCode, JSONObject jsonObject);

    void successRequestNotice(int statusCode, JSONObject jsonObject);

    void onTempListener(Object object, String url);

    /**
     * Single failure path shared by all the requests. It carries the url and message along with
     * the status code.
     */
    void onErrors(int statusCode, boolean isDynamic, String url, String message);
}
