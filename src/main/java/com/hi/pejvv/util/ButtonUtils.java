/*
 * Click throttling with two independent records that share only the class lock. The interval
 * checks remember just the last accepted id and time. The count check keeps a list of recent click
 * times for each id.
 */
package com.hi.pejvv.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 防止按钮连续点击：同一个id在间隔内再次点击返回true
 */
public class ButtonUtils {

    private static final long DEFAULT_INTERVAL = 1000;
    private static final int NO_ID = -1;
    private static long lastClickTime;
    private static int lastButtonId = NO_ID;
    private static final Map<Integer, LinkedList<Long>> clickTimes = new HashMap<>();

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(NO_ID, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(int buttonId, long interval) {
        long time = System.currentTimeMillis();
        // Only the last accepted click is remembered, so taps alternating between two ids are
        // never blocked. A blocked tap does not reset the time: with 1000 ms, clicks at 0, 600 and
        // 1100 return false, true, false.
        if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

    /**
     * 同一个id在间隔内点击超过count次返回true
     */
    public static synchronized boolean isFastDoubleClick(int buttonId, long interval, int count) {
        long time = System.currentTimeMillis();
        LinkedList<Long> times = clickTimes.get(buttonId);
        if (times == null) {
            times = new LinkedList<>();
            clickTimes.put(buttonId, times);
        }
        // Every call is recorded, including blocked ones, and then times at least interval old are
        // dropped. With interval 1000 and count 3, calls at 0, 100 and 200 return false and a call
        // at 300 returns true. At 1150 the list is 200, 300, 1150, so the result is false.
        times.add(time);
        while (time - times.getFirst() >= interval) {
            times.removeFirst();
        }
        return times.size() > count;
    }

    /**
     * 不区分按钮，间隔内点击超过count次返回true
     */
    public static boolean isFastDoubleClickNor(long interval, int count) {
        return isFastDoubleClick(NO_ID, interval, count);
    }
}
