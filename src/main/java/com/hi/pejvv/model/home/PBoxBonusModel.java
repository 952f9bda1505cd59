/*
 * Mutable holder for the rewards of one box opening: three int reward counts, a long balance and
 * an int coupon total. It has getters and setters only, with no checks and no toString.
 */
package com.hi.pejvv.model.home;

public class PBoxBonusModel {


    /** 魔法币 */
    private int     boostDiamonds;

    /** 优惠券 */
    private int     couponCode;

    /** 新美币 */
    private int     diamonds;

    /**
     * The only long field; the other four are ints, so arithmetic that mixes them is promoted to
     * long.
     */
    private long balance;

    /**
     * Kept apart from couponCode: this is a total, while couponCode is a separate count.
     */
    private int couponCodeTotal;


    public int getBoostDiamonds() {
        return boostDiamonds;
    }

    public void setBoostDiamonds(int boostDiamonds) {
        this.boostDiamonds = boostDiamonds;
    }

    public int getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(int couponCode) {
        this.couponCode = couponCode;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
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


}
