/*
 * Adds a mobile number and its SMS code to the login fields of LoginBaseParame, whose constructor
 * needs the Context; both strings stay null until set.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

/**
 * Login with a mobile number and its SMS code.
 */
public class LoginParame extends LoginBaseParame {
    private String mobile;
    private String smsCode;

    public LoginParame(Context context) {
        super(context);
    }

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
