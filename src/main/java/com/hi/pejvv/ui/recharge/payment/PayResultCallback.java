/*
 * Callback that receives a single integer result code from a payment step.
 */
package com.hi.pejvv.ui.recharge.payment;

public interface PayResultCallback {
    void onResult(int i);
}
