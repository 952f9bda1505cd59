/*
 * Callback with the new balance as a long, the channel and extra text.
 */
package com.hi.pejvv.callback;

/**
 * 支付完成：新余额、支付渠道、附加信息
 */
public interface OnPayResultListener {
    void onPayResult(long balance, String payChannel, String extra);
}
