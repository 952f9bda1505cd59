package com.hi.pejvv.volley.bean;

/**
 * Checks the ID card before a store toy is ordered.
 */
public class StoreUnOrderParame extends BaseParame {
    private String toyId;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }
}
