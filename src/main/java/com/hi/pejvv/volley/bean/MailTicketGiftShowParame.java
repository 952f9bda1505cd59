package com.hi.pejvv.volley.bean;

/**
 * Asks whether the mail-ticket gift shows; type is the place that asks.
 */
public class MailTicketGiftShowParame extends BaseParame {
    /**
     * Which place asks. Left unset, the int stays 0.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
