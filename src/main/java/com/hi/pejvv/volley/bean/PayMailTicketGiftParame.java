/*
 * Adds a paymentTypeEnum string, null until set, to what RechargeOrderParame already holds.
 */
package com.hi.pejvv.volley.bean;

public class PayMailTicketGiftParame extends RechargeOrderParame {
    private String paymentTypeEnum;

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }
}
