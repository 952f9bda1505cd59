/*
 * Regex checks on user input; null fails, and matches() must cover the whole string.
 */
package com.hi.pejvv.util;

/**
 * 输入内容的校验
 */
public class MatchesUtil {

    /**
     * 11位手机号，1开头，第二位3到9
     */
    public static boolean isMobileNO(String mobile) {
        // "13812345678" passes; "12812345678" fails on its second digit.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 只含汉字、字母、数字、空格和地址常用的"-#"
     */
    public static boolean isApponitString(String text) {
        // The + needs at least one character, so an empty string fails.
        return text != null && text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9 \\-#]+");
    }
}
