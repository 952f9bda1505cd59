package com.hi.pejvv.volley.bean;

/**
 * Asks for an SMS code sent to the mobile number.
 */
public class CheckCodeParame extends BaseParame {
    /**
     * Stored as given; no format or null check happens here.
     */
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
