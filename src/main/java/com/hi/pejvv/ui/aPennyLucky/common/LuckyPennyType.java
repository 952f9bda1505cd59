/*
 * Two-value enum for the integer codes 1 and 2; fromValue turns any code other than 2 into
 * LUCKY_COIN.
 */
package com.hi.pejvv.ui.aPennyLucky.common;

public enum LuckyPennyType {
    LUCKY_COIN(1),
    LUCKY_APEENY(2),;
    int value = 0;

    LuckyPennyType(int value) {
        this.value = value;
    }

    public static LuckyPennyType fromValue(int value) {
        switch (value) {
            case 2:
                return LUCKY_APEENY;
            default:
                return LUCKY_COIN;
        }
    }

    public int getValue() {
        return value;
    }
}
