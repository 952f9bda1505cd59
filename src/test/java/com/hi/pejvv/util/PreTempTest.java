/*
 * Exercises PreTemp's typed key-value store under Robolectric: defaults before any write, each
 * type read back after writing, and clearAllValue removing every key so reads give their defaults
 * again.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreTempTest {

    @Test
    public void storedValuesSurviveUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any write, each getter returns the default passed to it.
        assertEquals("none", PreTemp.getString(context, "Set-Cookie", "none"));
        assertEquals(-1, PreTemp.getLong(context, "balance", -1));

        PreTemp.putString(context, "Set-Cookie", "SESSION=1");
        PreTemp.putInt(context, "userId", 7);
        PreTemp.putLong(context, "balance", 12345L);
        PreTemp.putBoolean(context, "isMessageNotification", true);
        assertEquals("SESSION=1", PreTemp.getString(context, "Set-Cookie", null));
        assertEquals(7, PreTemp.getInt(context, "userId", 0));
        assertEquals(12345L, PreTemp.getLong(context, "balance", 0));
        assertTrue(PreTemp.getBoolean(context, "isMessageNotification", false));

        PreTemp.clearAllValue(context);
        assertEquals(0, PreTemp.getInt(context, "userId", 0));
        assertFalse(PreTemp.getBoolean(context, "isMessageNotification", false));
    }
}
