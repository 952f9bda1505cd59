/*
 * Date and countdown helpers built on millisecond timestamps and the device clock, with fixed
 * minute, hour and day lengths. The countdown formatters clamp negative input to zero, and the
 * relative-time helpers compare against System.currentTimeMillis.
 */
package com.hi.pejvv.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的格式化和计算
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 两个时间相差的天数
     */
    public static long equation(long from, long to) {
        // Integer division truncates, so 36 hours gives 1, and a to before from gives a negative
        // count.
        return (to - from) / DAY;
    }

    /**
     * 距结束时间(毫秒时间戳或"yyyy-MM-dd HH:mm:ss")还有多少毫秒，无法解析时为0
     */
    public static long formatDistanceTime(String endTime) {
        try {
            // An all-digit string is a millisecond timestamp; anything else must match the
            // pattern, and an end time in the past gives a negative result.
            long end = endTime.matches("\\d+") ? Long.parseLong(endTime)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime();
            return end - System.currentTimeMillis();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 发布时间：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String formatTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time has a negative diff and also shows 刚刚; for example, 90 s ago gives 1分钟前.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 倒计时显示，时:分:秒
     */
    public static String getTime(long ms) {
        return timeStampToTime(ms);
    }

    /**
     * days天后那天的最后一刻
     */
    public static long getTimeMaxDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // days 0 gives today at 23:59:59.000, and Calendar rolls the month and year over.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 毫秒时间戳转成日期"yyyy-MM-dd"
     */
    public static String getTimestampToDate(String timestamp) {
        // No catch here: a non-numeric timestamp throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
    }

    /**
     * 6点到18点为白天
     */
    public static boolean isDayOrNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /**
     * 距结束时间的毫秒数
     */
    public static long timeCurrentReduce(long endTime) {
        return endTime - System.currentTimeMillis();
    }

    /**
     * 倒计时显示，分:秒
     */
    public static String timeStampToMinute(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        // Minutes are not capped at 59; for example, 3,725,000 ms is 3725 s and shows 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 倒计时显示，时:分:秒
     */
    public static String timeStampToTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        // The same 3725 s shows 01:02:05, and hours above 99 widen the field.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 倒计时的小时数，不足一小时按一小时
     */
    public static String timeToHour(long ms) {
        // Ceiling division: 1 ms gives 1, exactly one hour gives 1, one hour plus 1 ms gives 2,
        // and 0 or negative gives 0.
        return String.valueOf((Math.max(ms, 0) + HOUR - 1) / HOUR);
    }
}
