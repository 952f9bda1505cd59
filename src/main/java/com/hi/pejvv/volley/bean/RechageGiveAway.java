package com.hi.pejvv.volley.bean;

/**
 * Asks what a paid recharge order gave.
 */
public class RechageGiveAway extends BaseParame {
    /**
     * The paid recharge order whose giveaway is asked for.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
