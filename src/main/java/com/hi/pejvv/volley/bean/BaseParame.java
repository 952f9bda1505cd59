/*
 * Base for request beans: each instance gets a timestamp string from System.currentTimeMillis() at
 * construction, and setTimeStamp can replace it.
 */
package com.hi.pejvv.volley.bean;

public class BaseParame {
    private String timeStamp = "" + System.currentTimeMillis();

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
