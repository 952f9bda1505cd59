/*
 * Runs PreFile under Robolectric: feature flags kept together in one stored record, and lists
 * written and read back as JSON under a file name and key.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.hi.game.model.FeatureFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A plain Application replaces the app's own, so its startup code does not run before these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreFileTest {

    @Test
    public void featureFlagsAreStoredInOneRow() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PreFile.readTempData(context).isIS_LUCKY_BOX());

        PreFile.updateTempDataValue(context, true, FeatureFlag.IS_LUCKY_BOX);
        // saveTimeTemp sets the limited flag without clearing the lucky-box flag written just
        // before, so each write changes one field of the shared record.
        PreFile.saveTimeTemp(context, true);
        assertTrue(PreFile.readTempData(context).isIS_LUCKY_BOX());
        assertTrue(PreFile.readTempData(context).isIS_LIMITED());
        assertFalse(PreFile.readTempData(context).isIS_PATCH_PROCESS());

        PreFile.saveTimeTemp(context, false);
        assertFalse(PreFile.readTempData(context).isIS_LIMITED());
        assertTrue(PreFile.readTempData(context).isIS_LUCKY_BOX());
    }

    @Test
    public void listsRoundTripAsJson() {
        Context context = RuntimeEnvironment.getApplication();
        // A list that was never written reads back as empty, not null.
        assertTrue(PreFile.readList(context, "city.json", "city", String.class).isEmpty());
        PreFile.writeList(context, "city.json", "city", Arrays.asList("北京", "上海"));
        List<String> cities = PreFile.readList(context, "city.json", "city", String.class);
        assertTrue(cities.equals(Arrays.asList("北京", "上海")));
    }
}
