/*
 * Checks TimeUtils' countdown, distance, day-count, relative-time and end-of-day helpers; cases
 * measured against the current clock accept a range, since time passes between the test's reading
 * and the helper's.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRulesTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void countDownsShowMinutesAndHours() {
        // 59999 ms shows 00:59: partial seconds are dropped, not rounded up.
        assertEquals("00:59", TimeUtils.timeStampToMinute(59999));
        assertEquals("15:00", TimeUtils.timeStampToMinute(15 * MINUTE));
        assertEquals("01:01:05", TimeUtils.timeStampToTime(HOUR + MINUTE + 5000));
        // A negative span shows as zero.
        assertEquals("00:00:00", TimeUtils.timeStampToTime(-1));
        // Hours do not wrap at 24.
        assertEquals("26:00:00", TimeUtils.getTime(26 * HOUR));
        // Started hours count: 1 ms is 1 hour and one hour plus 1 ms is 2.
        assertEquals("1", TimeUtils.timeToHour(1));
        assertEquals("2", TimeUtils.timeToHour(HOUR + 1));
    }

    @Test
    public void lotteryDistanceAcceptsTimestampsAndDates() {
        long now = System.currentTimeMillis();
        // A millisecond timestamp string works as the target; a little under an hour is left
        // because the clock moved between the two reads.
        long left = TimeUtils.formatDistanceTime(String.valueOf(now + HOUR));
        assertTrue(left > HOUR - MINUTE && left <= HOUR);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - DAY));
        assertTrue(TimeUtils.formatDistanceTime(date) < 0);
        // Text that parses as neither a timestamp nor a date gives 0.
        assertEquals(0, TimeUtils.formatDistanceTime("soon"));
        assertTrue(TimeUtils.timeCurrentReduce(now + HOUR) > 0);
    }

    @Test
    public void floatWindowPromptWaitsWholeDays() {
        long now = System.currentTimeMillis();
        // Only whole days count: a millisecond short of a day is 0.
        assertEquals(0, TimeUtils.equation(now - DAY + 1, now));
        assertEquals(1, TimeUtils.equation(now - DAY, now));
        assertTrue(TimeUtils.equation(0, now) >= 1);
    }

    @Test
    public void postTimesAreRelative() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatTime(now - 1000));
        assertEquals("5分钟前", TimeUtils.formatTime(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", TimeUtils.formatTime(now - 3 * HOUR - 1000));
        assertEquals("2天前", TimeUtils.formatTime(now - 2 * DAY - 1000));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 40 * DAY)), TimeUtils.formatTime(now - 40 * DAY));
    }

    @Test
    public void reminderEndsAtTheLastSecondOfTheDay() {
        long end = TimeUtils.getTimeMaxDay(1);
        assertEquals("23:59:59", new SimpleDateFormat("HH:mm:ss").format(new Date(end)));
        // The value counts hours; from 24 to 47 means the end is 23:59:59 of the next day,
        // whatever the time now.
        long days = (end - System.currentTimeMillis()) / HOUR;
        assertTrue(days >= 24 && days < 48);
    }
}
