/*
 * Mutable holder for one check reply: a long balance, a coupon total and three int values. Setters
 * store values as given with no range checks, and toString prints every field.
 */
package com.hi.pejvv.model.address;

public class PCheckIdentityModel {
    /**
     * balance is a long while needBalance is an int, so comparing them widens needBalance to long.
     */
    private long balance;
    private int couponCodeTotal;
    /**
     * isFull and isNeedId are plain ints; this class does not restrict which values they hold.
     */
    private int isFull;
    private int isNeedId;
    private int needBalance;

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

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getIsNeedId() {
        return isNeedId;
    }

    public void setIsNeedId(int isNeedId) {
        this.isNeedId = isNeedId;
    }

    public int getNeedBalance() {
        return needBalance;
    }

    public void setNeedBalance(int needBalance) {
        this.needBalance = needBalance;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, for logs only.
        return "PCheckIdentityModel{" +
                "balance=" + balance +
                ", couponCodeTotal=" + couponCodeTotal +
                ", isFull=" + isFull +
                ", isNeedId=" + isNeedId +
                ", needBalance=" + needBalance +
                '}';
    }
}
