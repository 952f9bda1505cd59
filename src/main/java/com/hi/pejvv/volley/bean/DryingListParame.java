/*
 * Paged request parameters narrowed to one toy by a toyId string.
 */
package com.hi.pejvv.volley.bean;

public class DryingListParame extends PageParame {
    private String toyId;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }
}
