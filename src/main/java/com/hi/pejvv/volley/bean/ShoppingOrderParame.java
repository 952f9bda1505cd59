/*
 * Same toyId, addressId and paymentTypeEnum strings as ShoppingHuaWeiOrderParame, but built on
 * BaseParame, so the only inherited field is the timestamp.
 */
package com.hi.pejvv.volley.bean;

public class ShoppingOrderParame extends BaseParame {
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
