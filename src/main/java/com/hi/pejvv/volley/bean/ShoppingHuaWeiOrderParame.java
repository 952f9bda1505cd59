/*
 * Order parameters for buying a toy: a toyId, an addressId and a paymentTypeEnum, layered on
 * RechargeHwOrderParame, with all three null until set.
 */
package com.hi.pejvv.volley.bean;

public class ShoppingHuaWeiOrderParame extends RechargeHwOrderParame {
    private String paymentTypeEnum;
    private String toyId;
    private String addressId;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }
}
