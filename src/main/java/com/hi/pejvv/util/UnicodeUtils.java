/*
 * Turns each escape made of a backslash, the letter u and four hex digits into the one char it
 * codes and copies all other text as it is; a null text gives null.
 */
package com.hi.pejvv.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把"\\uXXXX"转义还原成字符
 */
public class UnicodeUtils {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops a decoded backslash or dollar sign from being read as a group
            // reference; for example, hex 0041 parses to 65 and becomes A.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
