/*
 * Request parameters pointing at one reward record by the string lotteryCustomerRewardId, null
 * until set.
 */
package com.hi.pejvv.volley.bean;

public class LotteryRechargeParame extends BaseParame {
    private String lotteryCustomerRewardId;

    public String getLotteryCustomerRewardId() {
        return lotteryCustomerRewardId;
    }

    public void setLotteryCustomerRewardId(String lotteryCustomerRewardId) {
        this.lotteryCustomerRewardId = lotteryCustomerRewardId;
    }
}
