/*
 * Tells whether a url is asked for again too soon: the shared static map keeps the last accepted
 * time of each url, under one class lock.
 */
package com.hi.pejvv.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 同一个url在间隔内重复请求时返回true
 */
public class UrlTimeGap {

    private static final Map<String, Long> lastTimes = new HashMap<>();

    public static synchronized boolean isFastDoubleClick(String url, long interval) {
        long time = System.currentTimeMillis();
        Long last = lastTimes.get(url);
        // A repeat inside the gap does not update the stored time, so with interval 500, calls at
        // 0, 300 and 600 give false, true and false.
        if (last != null && time - last < interval) {
            return true;
        }
        lastTimes.put(url, time);
        return false;
    }
}
