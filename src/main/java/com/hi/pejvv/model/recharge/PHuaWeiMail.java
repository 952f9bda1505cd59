/*
 * Adds four fields to RechargeHwOrderParame for an order tied to rewards and a delivery address: a
 * payment type name, reward ids, an address id and an optional record id. It only stores values;
 * toString prints the first three and leaves out luckRecordId and the inherited fields.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.volley.bean.RechargeHwOrderParame;

import java.util.List;

public class PHuaWeiMail extends RechargeHwOrderParame {

    private String paymentTypeEnum;//支付方式名称//payBankName
    private List<String> rewardIds;//physicalIds
    private String addressId;//地址id
    private String luckRecordId;//夺宝专用  福袋没有参数

    public List<String> getRewardIds() {
        return rewardIds;
    }

    /**
     * Keeps the caller's list as given with no copy, so later changes to that list show here too.
     */
    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }

    public String getLuckRecordId() {
        return luckRecordId;
    }

    public void setLuckRecordId(String luckRecordId) {
        this.luckRecordId = luckRecordId;
    }

    @Override
    public String toString() {
        return "PHuaWeiMail{" +
                "paymentTypeEnum='" + paymentTypeEnum + '\'' +
                ", rewardIds=" + rewardIds +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
