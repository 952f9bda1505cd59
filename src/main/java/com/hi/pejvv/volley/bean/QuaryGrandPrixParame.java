/*
 * Request parameters selecting one grand prix by int grandPrixId, which is 0 until set.
 */
package com.hi.pejvv.volley.bean;

public class QuaryGrandPrixParame extends BaseParame {
    private int grandPrixId;

    public int getGrandPrixId() {
        return grandPrixId;
    }

    public void setGrandPrixId(int grandPrixId) {
        this.grandPrixId = grandPrixId;
    }
}
