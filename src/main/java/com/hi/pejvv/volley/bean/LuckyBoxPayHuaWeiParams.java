/*
 * Payment request parameters for boxes: a luckBoxId, a list of boxIds and a paymentTypeEnum
 * string, built on RechargeHwOrderParame instead of BaseParame.
 */
package com.hi.pejvv.volley.bean;

import java.util.List;

public class LuckyBoxPayHuaWeiParams extends RechargeHwOrderParame {
    private String luckBoxId;
    private List<String> boxIds;
    private String paymentTypeEnum;


    public String getLuckBoxId() {
        return luckBoxId;
    }

    public void setLuckBoxId(String luckBoxId) {
        this.luckBoxId = luckBoxId;
    }

    public List<String> getBoxIds() {
        return boxIds;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setBoxIds(List<String> boxIds) {
        this.boxIds = boxIds;
    }


    public String getPaymentTypeEnum() {
        return paymentTypeEnum;
    }

    public void setPaymentTypeEnum(String paymentTypeEnum) {
        this.paymentTypeEnum = paymentTypeEnum;
    }
}
