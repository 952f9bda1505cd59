/*
 * Adapts ResultTripleCallback: onResult passes amount, order id and extra unchanged to onRecharge,
 * which does nothing unless overridden.
 */
package com.hi.pejvv.callback;

/**
 * 充值完成：金额、订单号、附加信息。onResult 与 onRecharge 是同一个回调，只覆写其一即可
 */
public abstract class RechargeCallback implements ResultTripleCallback {

    @Override
    public void onResult(long amount, String orderId, String extra) {
        onRecharge(amount, orderId, extra);
    }

    public void onRecharge(long amount, String orderId, String extra) {
    }
}
