/*
 * Checks that a positive balance reaches the UserSession field, the stored "balance" preference
 * and the sticky LongHolder event, and that a zero balance changes neither the field nor the
 * sticky event.
 */
package com.hi.pejvv.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.value.LongHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionBalanceTest {

    @Test
    public void newBalanceIsStoredAndBroadcastZeroIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        // Removing any sticky LongHolder left by earlier code means the later reads see only this
        // test's event.
        EventBus.getDefault().removeStickyEvent(LongHolder.class);

        UserSession.setBalance(context, 880);
        assertEquals(880, UserSession.balance);
        assertEquals(880, PreTemp.getLong(context, "balance", 0));
        assertEquals(880, EventBus.getDefault().getStickyEvent(LongHolder.class).getValue());

        // Zero must be ignored: after this call the field and the sticky event both still read
        // 880.
        UserSession.setBalance(context, 0);
        assertEquals(880, UserSession.balance);
        assertEquals(880, EventBus.getDefault().getStickyEvent(LongHolder.class).getValue());
    }
}
