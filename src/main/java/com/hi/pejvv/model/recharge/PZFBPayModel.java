/*
 * Holds a pay order id and an order info string taken from a JSON response. parseWXPay reads the
 * nested payInfo object, turns it back into text and passes that to FaseJsonUtils.toJSONBean to
 * fill a new PZFBPayModel.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

public class PZFBPayModel {

    private String payodid;
    private String orderInfo;

    /**
     * Returns null in three cases: a null data object, no payInfo key, or any exception while
     * reading or converting, which is caught and dropped.
     */
    public static PZFBPayModel parseWXPay(JSONObject data) {

        if (data == null) {
            return null;
        }
        try {
            if (data.has("payInfo")) {
                return (PZFBPayModel) FaseJsonUtils.toJSONBean(data.getJSONObject("payInfo").toString(), PZFBPayModel.class);
            }

        } catch (Exception e) {
        }
        return null;
    }

    public String getPayodid() {
        return payodid;
    }

    public void setPayodid(String payodid) {
        this.payodid = payodid;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "PZFBPayModel{" +
                "payodid='" + payodid + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
