package com.hi.pejvv.volley.bean;

/**
 * A recharge order of a discount activity.
 */
public class RechargeOrderDiscountsParame extends RechargeOrderParame {
    /**
     * Which discount activity. The package and the payment type are inherited.
     */
    private String activityType;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
