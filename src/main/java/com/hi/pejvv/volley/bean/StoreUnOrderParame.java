package com.hi.pejvv.volley.bean;

/**
 * Checks the ID card before a store toy is ordered.
 */
public class StoreUnOrderParame extends BaseParame {
    /**
     * The toy id is an int here, unlike the string toyId in other requests.
     */
    private int toyId;

    public int getToyId() {
        return toyId;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }
}
