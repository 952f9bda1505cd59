/*
 * Starts a 120 s countdown with a 1 s tick on a button and advances the paused main looper. After
 * one second the button must be disabled with text starting 11. After the full span it must be
 * enabled again, showing the send-code string.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckCodeTimeCountUtilTest {

    @Test
    public void codeButtonCountsDownThenCanSendAgain() {
        AppConfig.context = RuntimeEnvironment.getApplication();
        Button button = new Button(AppConfig.context);
        new CheckCodeTimeCountUtil(120000, 1000, button).start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        // After 1 s of 120 s about 119 s remain, so the text begins with 11.
        assertTrue(button.getText().toString().startsWith("11"));
        // 120 more seconds carries past the end of the countdown, so the finish step has run.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(UIUtils.getString(R.string.send_verification_code), button.getText().toString());
    }
}
