/*
 * Serializable snapshot of the logged-in account, so it can travel in Intent extras. Ids and
 * counters are ints, the balance is a long and the profile fields are strings. No serialVersionUID
 * is declared, so changing the fields changes the one Java derives.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * The logged-in account: id, profile, coin balance and mail tickets.
 */
public class PAccountModel implements Serializable {
    private int id;
    private String nickName;
    private String portrait;
    private String mobile;
    private String inviteCode;
    /**
     * A long, like the balance that OnPayResultListener delivers.
     */
    private long balance;
    private int couponCodeTotal;
    /**
     * Stored as an int rather than a boolean; this class assigns no meaning to its values.
     */
    private int fristLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getCouponCodeTotal() {
        return couponCodeTotal;
    }

    public void setCouponCodeTotal(int couponCodeTotal) {
        this.couponCodeTotal = couponCodeTotal;
    }

    public int getFristLogin() {
        return fristLogin;
    }

    public void setFristLogin(int fristLogin) {
        this.fristLogin = fristLogin;
    }
}
