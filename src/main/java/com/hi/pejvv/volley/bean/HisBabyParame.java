package com.hi.pejvv.volley.bean;

/**
 * Request of another player's caught toys: whose, and the page.
 */
public class HisBabyParame extends PageParame {
    /**
     * Whose caught toys to list. The page number comes from PageParame.
     */
    private int customerId;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
