/*
 * fromCode gives STRONG for "2", and WEAK for "1", any other text or null.
 */
package com.hi.game.model;

/**
 * 抓力模式："2"为强抓力，其他为弱
 */
public enum SignalLevel {
    WEAK, STRONG;

    public static SignalLevel fromCode(String code) {
        return "2".equals(code) ? STRONG : WEAK;
    }
}
