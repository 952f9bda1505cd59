/*
 * Holds the package id infoId and the paymentType as strings; the Huawei and discount order params
 * extend it.
 */
package com.hi.pejvv.volley.bean;

/**
 * A recharge order: the package and the payment type.
 */
public class RechargeOrderParame extends BaseParame {
    private String infoId;
    private String paymentType;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
