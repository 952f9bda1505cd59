/*
 * Same paymentType, grandPrixId and lotteryType strings as RechageLuckyHuaWeiParame, but extends
 * BaseParame, so beyond them it carries only the timestamp. grandPrixId is a string here, unlike
 * the int in QuaryGrandPrixParame.
 */
package com.hi.pejvv.volley.bean;

public class RechageLuckyLotteryParame extends BaseParame {
    private String paymentType;
    private String grandPrixId;
    private String lotteryType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getGrandPrixId() {
        return grandPrixId;
    }

    public void setGrandPrixId(String grandPrixId) {
        this.grandPrixId = grandPrixId;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }
}
