/*
 * Lottery payment parameters adding grandPrixId and lotteryType strings to RechargeHwOrderParame,
 * with all three fields null until set.
 */
package com.hi.pejvv.volley.bean;

public class RechageLuckyHuaWeiParame extends RechargeHwOrderParame {
    private String paymentType;
    private String grandPrixId;
    private String lotteryType;

    /**
     * These overrides route paymentType reads and writes to this class's own field, also for
     * callers holding a RechargeHwOrderParame reference.
     */
    @Override
    public String getPaymentType() {
        return paymentType;
    }

    @Override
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
