package com.hi.pejvv.volley.bean;

/**
 * Binds a mobile number for its reward, proved by its SMS code.
 */
public class BindingPhoneParame extends BaseParame {
    /**
     * Same two fields as BindMobileParame; values are stored as given, with no checks.
     */
    private String mobile;
    private String smsCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
