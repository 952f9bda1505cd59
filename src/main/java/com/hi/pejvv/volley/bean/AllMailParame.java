/*
 * Holds the target address id, the reward id list and a luck record id. setRewardIds keeps the
 * caller's list reference, so later changes to that list show here.
 */
package com.hi.pejvv.volley.bean;

import java.util.List;

/**
 * Mails won toys to an address.
 */
public class AllMailParame extends BaseParame {
    private String addressId;
    private List<String> rewardIds;
    private String luckRecordId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<String> getRewardIds() {
        return rewardIds;
    }

    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }

    public String getLuckRecordId() {
        return luckRecordId;
    }

    public void setLuckRecordId(String luckRecordId) {
        this.luckRecordId = luckRecordId;
    }
}
