/*
 * Request parameters with one int field, isCheapenRecharge, which is 0 until setCheapenRecharge is
 * called.
 */
package com.hi.pejvv.volley.bean;

public class RechargeParame extends BaseParame {

    private int isCheapenRecharge;

    public int getIsCheapenRecharge() {
        return isCheapenRecharge;
    }

    public void setCheapenRecharge(int isCheapenRecharge) {
        this.isCheapenRecharge = isCheapenRecharge;
    }
}
