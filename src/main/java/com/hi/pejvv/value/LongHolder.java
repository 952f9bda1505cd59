/*
 * Wraps one long set at construction; with no setter it cannot change.
 */
package com.hi.pejvv.value;

/**
 * 余额更新事件，粘性发送，收到后刷新显示的余额
 */
public class LongHolder {

    private long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
