package com.hi.pejvv.volley.bean;

/**
 * Request carrying one apps string.
 */
public class GetApplicationParame extends BaseParame {
    private String apps;

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }
}
