/*
 * Holds only the new nickname, stored unchecked and null until set.
 */
package com.hi.pejvv.volley.bean;

/**
 * Changes the player's nickname.
 */
public class UpdateUserParame extends BaseParame {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
