/*
 * Request parameters naming one box by a luckBoxId string, null until set.
 */
package com.hi.pejvv.volley.bean;

public class LuckyBoxDisplayParame extends BaseParame {
    private String luckBoxId;

    public String getLuckBoxId() {
        return luckBoxId;
    }

    public void setLuckBoxId(String luckBoxId) {
        this.luckBoxId = luckBoxId;
    }
}
