/*
 * Holds the same luckBoxId, boxIds and paymentTypeEnum fields as LuckyBoxPayHuaWeiParams but
 * extends BaseParame directly, so beyond them it carries only the inherited timestamp.
 */
package com.hi.pejvv.volley.bean;

import java.util.List;

public class LuckyBoxPayParams extends BaseParame {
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
     * Stores the given list reference, so edits the caller makes later are seen here.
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
