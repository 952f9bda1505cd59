/*
 * Mutable holder for one check reply with five int fields, among them a coupon total, a payType
 * and two amount values. Setters store values unchecked, and toString prints every field.
 */
package com.hi.pejvv.model.address;

public class PCheckNewMailFreeModel {
    private int couponCodeTotal;
    private int isFull;
    /**
     * The field keeps the neeDmoney spelling, so its accessors are getNeeDmoney and setNeeDmoney
     * and its bean property name follows that spelling.
     */
    private int neeDmoney;
    private int needBalance;
    /**
     * payType is a bare int; the code that reads it decides which values are valid.
     */
    private int payType;

    public int getCouponCodeTotal() {
        return couponCodeTotal;
    }

    public void setCouponCodeTotal(int couponCodeTotal) {
        this.couponCodeTotal = couponCodeTotal;
    }

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getNeeDmoney() {
        return neeDmoney;
    }

    public void setNeeDmoney(int neeDmoney) {
        this.neeDmoney = neeDmoney;
    }

    public int getNeedBalance() {
        return needBalance;
    }

    public void setNeedBalance(int needBalance) {
        this.needBalance = needBalance;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, for example payType=2 at the end.
        return "PCheckNewMailFreeModel{" +
                "couponCodeTotal=" + couponCodeTotal +
                ", isFull=" + isFull +
                ", neeDmoney=" + neeDmoney +
                ", needBalance=" + needBalance +
                ", payType=" + payType +
                '}';
    }
}
