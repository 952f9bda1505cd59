package com.hi.pejvv.volley.bean;

/**
 * Pays a mail-ticket package with the payment type.
 */
public class WrapMailParame extends BaseParame {
    /**
     * This class adds only the payment type, with no infoId.
     */
    private String paymentType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
