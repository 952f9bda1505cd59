/*
 * Keeps one long time value in a single, eagerly built instance; newInstance hands every caller
 * that same shared object.
 */
package com.hi.pejvv.model;

public class CountDownModel {

    private CountDownModel(){}

    private static final CountDownModel model = new CountDownModel();

    private long time ;

    public static CountDownModel newInstance(){
        return model;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
