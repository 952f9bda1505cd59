/*
 * Postage payment parameters adding a paymentTypeEnum to AllMailParame and keeping their own
 * luckRecordId.
 */
package com.hi.pejvv.volley.bean;

public class PayPostageParame extends AllMailParame {
    private String paymentTypeEnum;

    private String luckRecordId;

    /**
     * Overriding both accessors routes every call, even one made through an AllMailParame
     * reference, to this class's field.
     */
    @Override
    public String getLuckRecordId() {
        return luckRecordId;
    }

    @Override
    public void setLuckRecordId(String luckRecordId) {
        this.luckRecordId = luckRecordId;
    }

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }

    /**
     * Prints paymentTypeEnum only.
     */
    @Override
    public String toString() {
        return "PayPostageParame{" +
                "paymentTypeEnum='" + paymentTypeEnum + '\'' +
                '}';
    }
}
