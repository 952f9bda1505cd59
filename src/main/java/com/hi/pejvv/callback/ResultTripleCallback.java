/*
 * Callback receiving an order id, a result string and a user order id.
 */
package com.hi.pejvv.callback;

public interface ResultTripleCallback {
    void onResult(long orderId, String result, String userOrderId);
}
