/*
 * Plain holder for one coin log row; every field, amount and time included, is a String, so
 * sorting or arithmetic needs parsing first.
 */
package com.hi.pejvv.model.account;

/**
 * One line of the coin log.
 */
public class PAccountDetailModel {
    private String type;
    private String createTime;
    private String remark;
    /**
     * Kept as text rather than a number; nothing here checks its format.
     */
    private String availableAmount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }
}
