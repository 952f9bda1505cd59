/*
 * Null-tolerant string checks and number-to-text conversions for display.
 */
package com.hi.pejvv.util;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 为空时返回默认值
     */
    public static String isEmpty(String s, String def) {
        return empty(s) ? def : s;
    }

    /**
     * null返回""
     */
    public static String isEmpty(String s) {
        return isEmpty(s, "");
    }

    /**
     * 已填写：不为空且不等于other（选择器的占位文字）
     */
    public static boolean isEqualOrEmpty(String s, String other) {
        // Returns true only when s is non-empty and differs from other; null or "" gives false.
        return !empty(s) && !s.equals(other);
    }

    /**
     * 去掉小数末尾的0和小数点，如"1.50"为"1.5"，"2.0"为"2"
     */
    public static String subZeroAndDot(String s) {
        // The dot must come after index 0, so text without a dot, such as "100", keeps its zeros,
        // and ".50" is left as is.
        if (s != null && s.indexOf(".") > 0) {
            // For example, "10.00" loses its zeros to become "10." and then loses its dot to
            // become "10".
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 整数值的double去掉小数，如12.0为"12"，12.5不变
     */
    public static String changeDoubleValueInt(double value) {
        // True only for whole values within long range; 12.5 casts to 12, fails the check and
        // keeps its fraction.
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * 小数的倍率转成百分数，如"0.2"为20，无法解析时为0
     */
    public static int changePercentToPoint(String percent) {
        try {
            // intValue truncates: "0.125" becomes 12.5 and then 12, while null or non-numeric text
            // lands in the catch.
            return new BigDecimal(percent.trim()).movePointRight(2).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 把文本里的"\n"换成换行
     */
    public static String replaceN(String s) {
        return s == null ? "" : s.replace("\\n", "\n");
    }

    /**
     * 阿拉伯数字转成中文数字，如"12"为"十二"，"21"为"二十一"；百以上逐位转换
     */
    public static String toChinese(String number) {
        String digits = "零一二三四五六七八九";
        int n = Integer.parseInt(number);
        if (n < 10) {
            return String.valueOf(digits.charAt(n));
        }
        if (n < 100) {
            // 10 to 19 drop the leading 一, so 12 gives 十二; exact tens drop the units, so 20 gives
            // 二十.
            return (n / 10 == 1 ? "" : String.valueOf(digits.charAt(n / 10))) + "十"
                    + (n % 10 == 0 ? "" : String.valueOf(digits.charAt(n % 10)));
        }
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            sb.append(digits.charAt(c - '0'));
        }
        return sb.toString();
    }
}
