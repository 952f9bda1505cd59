package com.hi.pejvv.ui.luckyBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.ui.luckyBox.detail.LuckyBoxLotteryDialog;
import com.hi.pejvv.ui.recharge.RechageDialogActivity;
import com.hi.pejvv.widget.dialog.LuckyBoxDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.AppBackend;

/**
 * A lucky box: the list opens the box page with its preview dialog; two boxes paid by the test's
 * billing call (Alipay) are drawn, and the prize dialog shows the two prizes.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBoxPayTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @After
    public void stopServer() {
        PayTask.setPaid(false);
    }

    @Test
    public void twoBoxesPaidAreDrawn() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LuckyBoxListActivity.class).putExtra("type", 2);
        final LuckyBoxListActivity list = Robolectric.buildActivity(LuckyBoxListActivity.class, open).setup().get();
        final RecyclerView boxes = list.findViewById(R.id.recyclerView);
        settle(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0 && boxes.findViewHolderForAdapterPosition(0) != null);
        boxes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();

        final LuckyBoxActivity box = Robolectric.buildActivity(LuckyBoxActivity.class, detail).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() instanceof LuckyBoxDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textNotifaction)).getText().length() > 0);
        assertEquals("必得一只萌宠", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textNotifaction)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.textSelector).performClick();

        final RecyclerView slots = box.findViewById(R.id.luckyBoxList);
        settle(() -> slots.getAdapter().getItemCount() == 9 && slots.findViewHolderForAdapterPosition(1) != null);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        box.findViewById(R.id.luckyBoxOpenGift).performClick();
        Intent pay = shadowOf(box).getNextStartedActivityForResult().intent;

        final RechageDialogActivity payScreen = Robolectric.buildActivity(RechageDialogActivity.class, pay).setup().get();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        PayTask.setPaid(true);
        payDialog.findViewById(R.id.rechargeALi).performClick();
        payDialog.findViewById(R.id.payTypeConfirm).performClick();
        settle(payScreen::isFinishing);
        assertEquals(1, shadowOf(payScreen).getResultIntent().getIntExtra("code", 0));

        shadowOf(box).receiveResult(pay, Activity.RESULT_OK, shadowOf(payScreen).getResultIntent());
        settle(() -> ShadowDialog.getLatestDialog() instanceof LuckyBoxLotteryDialog);
        Dialog prizes = ShadowDialog.getLatestDialog();
        settle(() -> ((TextView) prizes.findViewById(R.id.looterTitle)).getText().length() > 0);
        assertTrue(((TextView) prizes.findViewById(R.id.looterTitle)).getText().toString().startsWith("共2件奖品"));
    }

    /** Runs the main looper (its clock too: the pay screen waits 4 s before asking the server) until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }
}
