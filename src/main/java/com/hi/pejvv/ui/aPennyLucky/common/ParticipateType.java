/*
 * Two-value enum for codes 0 and 1; fromValue maps 1 to PARTICIPATE and every other code, unknown
 * ones included, to ALL.
 */
package com.hi.pejvv.ui.aPennyLucky.common;

/**
 * 参与或全部
 */
public enum ParticipateType {
    ALL(0),
    PARTICIPATE(1),;
    int value;

    ParticipateType(int value) {
        this.value = value;
    }

    public static ParticipateType fromValue(int value) {
        switch (value) {
            case 1:
                return PARTICIPATE;
            default:
                return ALL;
        }
    }

    public int getValue() {
        return value;
    }
}
