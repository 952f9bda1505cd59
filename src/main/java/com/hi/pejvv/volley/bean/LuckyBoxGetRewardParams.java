/*
 * Request parameters identifying an order by its orderFormId string, null until set.
 */
package com.hi.pejvv.volley.bean;

public class LuckyBoxGetRewardParams extends BaseParame {
    private String orderFormId;

    public String getOrderFormId() {
        return orderFormId;
    }

    public void setOrderFormId(String orderFormId) {
        this.orderFormId = orderFormId;
    }
}
