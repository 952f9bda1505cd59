/*
 * Process-wide singleton holding one long time; every newInstance call returns the same eagerly
 * built object.
 */
package com.hi.pejvv.model.downTime;

/**
 * 倒计时存储数据
 */
public class CountDownModel {
    /**
     * Created once when the class loads, so setTime from any caller is seen by all others.
     */
    private static final CountDownModel model = new CountDownModel();
    private long time;

    private CountDownModel() {
    }

    public static CountDownModel newInstance() {
        return model;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
