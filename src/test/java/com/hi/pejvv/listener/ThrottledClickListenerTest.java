/*
 * Checks that a 200 ms ThrottledClickListener passes the first click to onSingleClick, drops an
 * immediate second one, and passes a click again after the interval.
 */
package com.hi.pejvv.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottledClickListenerTest {

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() throws Exception {
        // A one-element array lets the anonymous listener increment a count that the test body can
        // read.
        final int[] clicks = {0};
        ThrottledClickListener listener = new ThrottledClickListener(200) {
            @Override
            public void onSingleClick(View view) {
                clicks[0]++;
            }
        };
        // Waiting past the interval first means the first click counts whatever time the listener
        // starts from.
        Thread.sleep(250);
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        Thread.sleep(250);
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
