/*
 * Turns times into strings: the current epoch milliseconds as a decimal string, or a given
 * millisecond time as "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
package com.hi.pejvv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 请求用的时间戳和日志用的时间
 */
public class DateUtil {

    public static String getCurrentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
