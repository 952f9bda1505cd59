package com.hi.pejvv.volley.bean;

import android.content.Context;

/**
 * Login with the Huawei account.
 */
public class LoginHwParame extends LoginBaseParame {

    /**
     * Only the context goes up to LoginBaseParame; this class adds no fields.
     */
    public LoginHwParame(Context context) {
        super(context);
    }
}
