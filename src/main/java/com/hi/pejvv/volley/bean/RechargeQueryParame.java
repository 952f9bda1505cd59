/*
 * Parameters for querying a payment: auid, orderId, payType, payodid and two fields named M0 and
 * M9, all strings and null until set.
 */
package com.hi.pejvv.volley.bean;

public class RechargeQueryParame extends BaseParame {
    private String auid;
    private String orderId;
    private String payType;
    private String M0;
    private String M9;
    private String payodid;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAuid() {
        return auid;

    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getM0() {
        return M0;
    }

    /**
     * The field names start with a capital M, so these setters assign without a this. prefix
     * because their parameter is lowercase.
     */
    public void setM0(String m0) {
        M0 = m0;
    }

    public String getM9() {
        return M9;
    }

    public void setM9(String m9) {
        M9 = m9;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayodid() {
        return payodid;
    }

    public void setPayodid(String payodid) {
        this.payodid = payodid;
    }

    /**
     * Only orderId appears in the output, and the other five fields and the timestamp are left
     * out.
     */
    @Override
    public String toString() {
        return "RechargeQueryParame{" +
                "orderId='" + orderId + '\'' +
                '}';
    }
}
