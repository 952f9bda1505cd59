/*
 * Adds six WeChat account strings to the login fields of LoginBaseParame, which is built from a
 * Context. Every field is stored as given with no checks, and any field left unset stays null.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

/**
 * Login with the WeChat account that the share SDK returned.
 */
public class LoginWxParame extends LoginBaseParame {
    /**
     * openId and unionId are the two account ids; both are held only as strings.
     */
    private String openId;
    private String unionId;
    private String nickName;
    private String portrait;
    /**
     * sex is a string, so no numeric code is assumed here.
     */
    private String sex;
    private String city;

    public LoginWxParame(Context context) {
        super(context);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
