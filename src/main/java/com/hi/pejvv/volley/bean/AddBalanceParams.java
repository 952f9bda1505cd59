/*
 * Request parameters with one int field, whether, which defaults to 0.
 */
package com.hi.pejvv.volley.bean;

public class AddBalanceParams extends BaseParame{
    private int whether;

    public int getWhether() {
        return whether;
    }

    public void setWhether(int whether) {
        this.whether = whether;
    }
}
