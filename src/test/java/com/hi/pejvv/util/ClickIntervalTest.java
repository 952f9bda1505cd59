/*
 * Checks the tap throttles keyed by button id or by URL. The first call in a window returns false
 * and a repeat within the interval returns true. Other keys are counted separately, and the count
 * form lets that many calls through before throttling.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickIntervalTest {

    @Test
    public void secondTapOnTheSameButtonWithinTheIntervalIsDropped() {
        assertFalse(ButtonUtils.isFastDoubleClick(7001, 60000));
        assertTrue(ButtonUtils.isFastDoubleClick(7001, 60000));
        assertFalse(ButtonUtils.isFastDoubleClick(7002, 60000));
        // With an interval of 0 the repeat falls outside the window, so it passes.
        assertFalse(ButtonUtils.isFastDoubleClick(7001, 0));
    }

    @Test
    public void countFormAllowsThatManyTapsPerInterval() {
        for (int i = 0; i < 4; i++) {
            // With a count of 4, four calls pass and the fifth within 60 s is dropped.
            assertFalse(ButtonUtils.isFastDoubleClick(7100, 60000, 4));
        }
        assertTrue(ButtonUtils.isFastDoubleClick(7100, 60000, 4));
        assertFalse(ButtonUtils.isFastDoubleClick(7101, 60000, 4));
    }

    @Test
    public void sameUrlIsThrottledOthersAreNot() {
        assertFalse(UrlTimeGap.isFastDoubleClick("/mobile/index/index", 60000));
        assertTrue(UrlTimeGap.isFastDoubleClick("/mobile/index/index", 60000));
        // A different URL keeps its own timing, so it passes right after the throttled one.
        assertFalse(UrlTimeGap.isFastDoubleClick("/mobile/room/detail", 60000));
    }
}
