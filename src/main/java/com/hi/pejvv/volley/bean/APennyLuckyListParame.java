/*
 * Paged request parameters adding an int grandPrixType, which stays 0 unless set.
 */
package com.hi.pejvv.volley.bean;

public class APennyLuckyListParame extends PageParame {
    private int grandPrixType;

    public int getGrandPrixType() {
        return grandPrixType;
    }

    public void setGrandPrixType(int grandPrixType) {
        this.grandPrixType = grandPrixType;
    }
}
