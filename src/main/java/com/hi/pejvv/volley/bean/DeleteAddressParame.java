/*
 * Holds only the id of the address to delete, null until set.
 */
package com.hi.pejvv.volley.bean;

/**
 * Deletes one mailing address.
 */
public class DeleteAddressParame extends BaseParame {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
