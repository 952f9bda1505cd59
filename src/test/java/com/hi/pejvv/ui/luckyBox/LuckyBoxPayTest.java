/*
 * Walks one lucky box purchase end to end, building each next activity from the intent the
 * previous one recorded, because Robolectric does not launch started activities itself. The list
 * opens the box page, whose preview dialog and web rules popup are checked. Two of the nine slots
 * are then sent to the pay screen, where PayTask.setPaid(true) makes the Alipay path succeed, and
 * its result is handed back to the box page by hand. The prize dialog, the gift list, one recycle
 * through the detail dialog and a free mailing follow, with the server's balance and tickets
 * compared before and after. settle pumps the main looper between steps so delayed posts and
 * network replies get delivered.
 */
package com.hi.pejvv.ui.luckyBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter02;
import com.hi.pejvv.ui.luckyBox.detail.LuckyBoxLotteryDialog;
import com.hi.pejvv.ui.recharge.RechageDialogActivity;
import com.hi.pejvv.ui.webview.WebPopupDialog;
import com.hi.pejvv.widget.GiftSuccessDialog;
import com.hi.pejvv.widget.dialog.LuckyBoxDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.AppBackend;
import backend.ServerState;

/**
 * A lucky box: the list opens the box page with its preview dialog and its rules page; two boxes paid by
 * the test's billing call (Alipay) are drawn, and the prize dialog shows the two prizes; on the prize screen
 * one is recycled and the other mailed free.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBoxPayTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @After
    public void stopServer() {
        // The paid flag is set through a static call, so it is reset after each test to keep later
        // tests from seeing payments succeed.
        PayTask.setPaid(false);
    }

    @Test
    public void twoBoxesPaidAreDrawn() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LuckyBoxListActivity.class).putExtra("type", 2);
        final LuckyBoxListActivity list = Robolectric.buildActivity(LuckyBoxListActivity.class, open).setup().get();
        final RecyclerView boxes = list.findViewById(R.id.recyclerView);
        // The adapter fills only after a server reply, and the first view holder exists only once
        // the RecyclerView has laid it out, so all three conditions are polled before the click.
        settle(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0 && boxes.findViewHolderForAdapterPosition(0) != null);
        boxes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the start; the recorded intent is what the box page is built from
        // next.
        Intent detail = shadowOf(list).getNextStartedActivity();

        final LuckyBoxActivity box = Robolectric.buildActivity(LuckyBoxActivity.class, detail).setup().get();
        // The notice text arrives after the box page's request, so both the dialog type and
        // non-empty text are awaited before reading it.
        settle(() -> ShadowDialog.getLatestDialog() instanceof LuckyBoxDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textNotifaction)).getText().length() > 0);
        assertEquals("必得一只萌宠", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textNotifaction)).getText().toString());
        Dialog preview = ShadowDialog.getLatestDialog();
        TextView select = preview.findViewById(R.id.textSelector);
        assertEquals("去选择", select.getText().toString());
        select.performClick();
        assertFalse(preview.isShowing());
        // the rules open in a web popup, from the page the stand-in serves
        box.findViewById(R.id.luckyBoxRule).performClick();
        WebPopupDialog rules = AppBackend.shown(WebPopupDialog.class);
        String rulesUrl = backend.server.baseUrl() + "/mobile/luckyBox/rules/1";
        // The popup wraps its WebView in a container, so child 0 of agreement_web_view is the
        // WebView whose last loaded URL must be the rules page.
        assertEquals(rulesUrl, shadowOf((WebView) ((ViewGroup) rules.findViewById(R.id.agreement_web_view)).getChildAt(0)).getLastLoadedUrl());
        // The same URL is fetched directly to check the served text; the \A delimiter makes the
        // Scanner return the whole body as one token.
        assertTrue(new Scanner(new URL(rulesUrl).openStream(), "UTF-8").useDelimiter("\\A").next().contains("每次抽取一个盲盒"));
        AppBackend.layOut(rules.getWindow().getDecorView());
        // After a layout pass over the popup's decor view, the title view must have a non-zero
        // width.
        assertTrue(rules.findViewById(R.id.common_title_view).getWidth() > 0);
        rules.dismiss();

        final RecyclerView slots = box.findViewById(R.id.luckyBoxList);
        // Nine slots are expected, and the holder at position 1 must exist because slots 0 and 1
        // are both clicked.
        settle(() -> slots.getAdapter().getItemCount() == 9 && slots.findViewHolderForAdapterPosition(1) != null);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        box.findViewById(R.id.luckyBoxOpenGift).performClick();
        // Opening the two selected slots starts the pay screen for a result; its intent is kept so
        // it can be matched in receiveResult below.
        Intent pay = shadowOf(box).getNextStartedActivityForResult().intent;

        final RechageDialogActivity payScreen = Robolectric.buildActivity(RechageDialogActivity.class, pay).setup().get();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // Set before the confirm click so the Alipay call made by the pay screen reports success.
        PayTask.setPaid(true);
        payDialog.findViewById(R.id.rechargeALi).performClick();
        payDialog.findViewById(R.id.payTypeConfirm).performClick();
        settle(payScreen::isFinishing);
        // The finished pay screen must return code 1 in its result intent.
        assertEquals(1, shadowOf(payScreen).getResultIntent().getIntExtra("code", 0));

        // Robolectric does not pass results between activities; receiveResult delivers the pay
        // screen's result to the box page as onActivityResult would.
        shadowOf(box).receiveResult(pay, Activity.RESULT_OK, shadowOf(payScreen).getResultIntent());
        settle(() -> ShadowDialog.getLatestDialog() instanceof LuckyBoxLotteryDialog);
        Dialog prizes = ShadowDialog.getLatestDialog();
        settle(() -> ((TextView) prizes.findViewById(R.id.looterTitle)).getText().length() > 0);
        // Two boxes were paid for, so the title must begin with 共2件奖品.
        assertTrue(((TextView) prizes.findViewById(R.id.looterTitle)).getText().toString().startsWith("共2件奖品"));
        // the prize shows only when the opening animation ends
        assertFalse(prizes.findViewById(R.id.looterOk).isShown());

        // back from the prizes to the prize screen: one prize recycled, the other mailed free (邮费：包邮)
        prizes.onBackPressed();
        // AppBackend.started picks the gift screen's intent from the box page's starts, and
        // AppBackend.start builds that activity.
        LuckyBoxGiftActivity gifts = (LuckyBoxGiftActivity) AppBackend.start(AppBackend.started(box, LuckyBoxGiftActivity.class));
        final RecyclerView rows = gifts.findViewById(R.id.recyclerView);
        // The gift list must show four rows; row 1 is the prize that is recycled.
        settle(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // a box prize's detail hides 分享 with its bottom part
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.giftShare).isShown());
        // giftExchage and then dialogOk confirm the recycle of that prize.
        ShadowDialog.getLatestDialog().findViewById(R.id.giftExchage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk).performClick();
        // Recycling keeps the row count at 4 but switches row 1's view type to 2.
        settle(() -> rows.getAdapter().getItemCount() == 4 && ((MyGiftAdapter02) rows.getAdapter()).getData().get(1).getTypeView() == 2);
        // textConfirm moves on to mailing the remaining prize.
        gifts.findViewById(R.id.textConfirm).performClick();
        final MailLuckyBoxActivity mail = (MailLuckyBoxActivity) AppBackend.start(AppBackend.started(gifts, MailLuckyBoxActivity.class));
        settle(() -> mail.findViewById(R.id.mailConfirmAddressView).getVisibility() == View.VISIBLE
                && !mail.findViewById(R.id.mailConfirmWXClick).isEnabled());
        // User 1's balance and tickets are read before submitting; equal values afterwards show
        // the mailing cost nothing.
        long balance = ServerState.balance(backend.server, 1);
        int tickets = ServerState.tickets(backend.server, 1);
        mail.findViewById(R.id.mailConfirmSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        settle(() -> AppBackend.shown(GiftSuccessDialog.class) != null);
        AppBackend.shown(GiftSuccessDialog.class).findViewById(R.id.mail_gift_success_cancel_but).performClick();
        // Cancelling the success dialog must finish the mail screen.
        assertTrue(mail.isFinishing());
        assertEquals(balance, ServerState.balance(backend.server, 1));
        assertEquals(tickets, ServerState.tickets(backend.server, 1));
    }

    /** Runs the main looper (its clock too: the pay screen waits 4 s before asking the server) until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // A 20 s wall-clock limit ends a wait whose condition never holds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the paused main looper's clock on by 200 ms, running the messages
            // due by then. It then sleeps 10 ms so background threads such as network calls can
            // post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }
}
