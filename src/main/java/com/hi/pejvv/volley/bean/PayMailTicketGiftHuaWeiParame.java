/*
 * Adds a paymentTypeEnum string, null until set, to the fields of RechargeHwOrderParame.
 */
package com.hi.pejvv.volley.bean;

public class PayMailTicketGiftHuaWeiParame extends RechargeHwOrderParame {
    private String paymentTypeEnum;

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }
}
