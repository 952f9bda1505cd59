/*
 * Holds one int type, which reads 0 until setType is called.
 */
package com.hi.pejvv.volley.bean;

/**
 * Box request: which box.
 */
public class BoxParame extends BaseParame {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
