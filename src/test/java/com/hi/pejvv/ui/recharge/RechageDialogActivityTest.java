/*
 * Builds a LuckyBoxDialogModel for two boxes and hands it to goRechageDialogActivity.
 * RechageDialogActivity is then built from the intent recorded for a result. The dialog the screen
 * shows must carry the model's name and price, and closing it must finish the activity once queued
 * main-looper work has run.
 */
package com.hi.pejvv.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.game.model.RechargeType;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.LuckyBoxDialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The lucky box's pay screen shows what is paid for, from the JSON its starter passes, and closing
 * the dialog ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RechageDialogActivityTest {

    @Test
    public void showsTheBoxesToPayForAndClosesWithTheDialog() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyBoxDialogModel model = new LuckyBoxDialogModel();
        model.setName("福袋");
        model.setPrice("9.9");
        model.setLuckBoxId("1");
        model.setBoxIds(Arrays.asList("3", "4"));
        GoActivity.newInstance().goRechageDialogActivity(caller, RechargeType.RECHAGE_LUCKY_BOX, model, 100);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(RechageDialogActivity.class.getName(), started.getComponent().getClassName());

        RechageDialogActivity screen = Robolectric.buildActivity(RechageDialogActivity.class, started).setup().get();
        // The screen shows its content in a dialog, read here as the latest dialog after setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("福袋", ((TextView) dialog.findViewById(R.id.payTypeTitle)).getText().toString());
        assertEquals("9.9", ((TextView) dialog.findViewById(R.id.payTypePrice)).getText().toString());
        dialog.findViewById(R.id.payTypeClose).performClick();
        // Queued main-looper tasks are run before checking that the screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
