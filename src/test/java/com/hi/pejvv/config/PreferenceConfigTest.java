/*
 * Checks that a flag saved for type 2 loads back into the account flag alone, while the main and
 * game flags stay false.
 */
package com.hi.pejvv.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceConfigTest {

    @Test
    public void aSavedPageFlagIsLoadedAgainUnderItsOwnType() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceConfig.saveFlag(context, true, 2);
        // Clearing the static field first shows the true value comes back from storage rather than
        // from memory.
        PreferenceConfig.isAccountLoaded = false;
        PreferenceConfig.loadPreferences(context);
        assertTrue(PreferenceConfig.isAccountLoaded);
        assertFalse(PreferenceConfig.isMainLoaded);
        assertFalse(PreferenceConfig.isGameLoaded);
    }
}
