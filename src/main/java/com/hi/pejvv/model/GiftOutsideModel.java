/*
 * Plain holder for three reward settings, two integers and an on/off switch, with a getter and
 * setter for each and no parsing or validation of its own.
 */
package com.hi.pejvv.model;

public class GiftOutsideModel {
    private int rewardSillNumber;
    private int mailRewardDiamond;
    private boolean rewardSillSwitch;

    public int getRewardSillNumber() {
        return rewardSillNumber;
    }

    public void setRewardSillNumber(int rewardSillNumber) {
        this.rewardSillNumber = rewardSillNumber;
    }

    public int getMailRewardDiamond() {
        return mailRewardDiamond;
    }

    public void setMailRewardDiamond(int mailRewardDiamond) {
        this.mailRewardDiamond = mailRewardDiamond;
    }

    public boolean isRewardSillSwitch() {
        return rewardSillSwitch;
    }

    public void setRewardSillSwitch(boolean rewardSillSwitch) {
        this.rewardSillSwitch = rewardSillSwitch;
    }
}
