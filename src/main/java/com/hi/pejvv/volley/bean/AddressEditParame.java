package com.hi.pejvv.volley.bean;

/**
 * An edited mailing address: the address fields and the id of the address.
 */
public class AddressEditParame extends AddAddressParame {
    /**
     * Separate from the inherited address fields; null until set.
     */
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
