/*
 * Request parameters carrying one checkInvite string alongside the inherited timestamp.
 */
package com.hi.pejvv.volley.bean;

public class CheckInviteParame extends BaseParame {
    private String checkInvite;

    public String getCheckInvite() {
        return checkInvite;
    }

    public void setCheckInvite(String checkInvite) {
        this.checkInvite = checkInvite;
    }

    /**
     * Prints only checkInvite and leaves out the inherited timestamp.
     */
    @Override
    public String toString() {
        return "CheckInviteParame{" +
                "checkInvite='" + checkInvite + '\'' +
                '}';
    }
}
