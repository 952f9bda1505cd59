/*
 * Request parameters naming one item by the string rewordId.
 */
package com.hi.pejvv.volley.bean;

public class RecoveryParams extends BaseParame {
    private String rewordId;

    public String getRewordId() {
        return rewordId;
    }

    public void setRewordId(String rewordId) {
        this.rewordId = rewordId;
    }

    /**
     * Shows rewordId alone, without the inherited timestamp.
     */
    @Override
    public String toString() {
        return "RecoveryParams{" +
                "rewordId='" + rewordId + '\'' +
                '}';
    }
}
