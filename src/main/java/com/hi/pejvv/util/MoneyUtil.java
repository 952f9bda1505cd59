/*
 * Formats coin and diamond amounts as display text, either shortened into units of ten thousand or
 * grouped with commas.
 */
package com.hi.pejvv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金币/钻石数额的显示
 */
public class MoneyUtil {

    /**
     * 一万以下原样显示，一万及以上以"万"为单位，保留一位小数(舍去)，如12345为"1.2万"
     */
    public static String turnToMoney(long money) {
        // The absolute value makes negative amounts shorten too: -12345 rounds toward zero to
        // "-1.2万".
        if (Math.abs(money) < 10000) {
            return String.valueOf(money);
        }
        BigDecimal wan = BigDecimal.valueOf(money).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        // stripTrailingZeros drops ".0", so 20000 shows "2万" instead of "2.0万".
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 每三位加逗号，如12345为"12,345"
     */
    public static String turnToMoney02(long money) {
        return new DecimalFormat("#,###").format(money);
    }
}
