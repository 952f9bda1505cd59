/*
 * Drives the account's gift screens against a local backend rule signed in as one seeded account.
 * Each test opens a screen from a bare caller activity and builds it from the intent that was
 * started. openGifts waits until the list holds a won gift, and openMail builds on it by tapping
 * confirm and waiting for the address row and the address dialog. Later steps act on
 * ShadowDialog.getLatestDialog, so each tap depends on the dialog before it being the latest one.
 * Results are checked on the server through ServerState (gift status, balance, tickets), not only
 * on screen.
 */
package com.hi.pejvv.ui.account.gift;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter02;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.aPennyLucky.APennyLuckyListActivity;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.account.gift.news.MyGiftActivity02;
import com.hi.pejvv.ui.account.mail.MailConfirmActivity;
import com.hi.pejvv.ui.webview.WebActivity;
import com.hi.pejvv.widget.AddressPickDialog;
import com.hi.pejvv.widget.GiftSuccessDialog;
import com.hi.pejvv.widget.popupwindow.share.SharePopupwindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.AppBackend;
import backend.ServerState;

/**
 * Won gifts, from my account's gifts screen (GoActivity.goMyGift02) of a signed-in user with two
 * gifts waiting: recycling one for coins, mailing them (the address confirm the mail screen opens
 * with, or its submit button's free mailing), one gift by the mail ticket, and a won one-penny prize.
 * A third user with one gift, few coins and no ticket: the postage offered for money, and the
 * mail-ticket gift bought from the gifts screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftMailTest {
    /**
     * The rule runs a backend for each test; its server field is what ServerState queries and what
     * the logIn calls use to switch to another account.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running("13800000001");
    /**
     * Plain host activity that gives GoActivity a context to start screens from; its started
     * intents are read back through shadowOf.
     */
    private Activity caller;

    /**
     * Built fresh before each test, so getNextStartedActivity on it sees only intents started by
     * that test.
     */
    @Before
    public void makeCaller() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the gifts screen through GoActivity as the app does, then builds it from the captured
     * intent, because Robolectric does not launch started activities by itself. It returns only
     * after the list holds a row with a reward id, so callers can use giftRow's result as a valid
     * index.
     */
    private MyGiftActivity02 openGifts() throws Exception {
        GoActivity.newInstance().goMyGift02(caller, 0, 0, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        final MyGiftActivity02 gifts = Robolectric.buildActivity(MyGiftActivity02.class, started).setup().get();
        final RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // The lambda rereads the adapter on each poll, because the list fills asynchronously after
        // setup.
        AppBackend.await(() -> giftRow(list) >= 0);
        AppBackend.save(gifts.getWindow().getDecorView(), "gifts");
        return gifts;
    }

    /** The adapter position of the first won gift in the list, or -1. */
    private static int giftRow(RecyclerView list) {
        MyGiftAdapter02 adapter = (MyGiftAdapter02) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // A null getRewordId row is not counted as a won gift. The returned index is into the
            // adapter data, so callers add getHeaderLayoutCount to get a RecyclerView position.
            if (((MyGiftModel02) adapter.getData().get(i)).getRewordId() != null) {
                return i;
            }
        }
        // Returning -1 keeps openGifts' wait polling until a won gift arrives.
        return -1;
    }

    /** Taps 确认邮寄 on the gifts screen and opens the mail screen it starts, once its address is shown. */
    private MailConfirmActivity openMail() throws Exception {
        MyGiftActivity02 gifts = openGifts();
        // The intent is taken from the gifts activity, not the caller, because textConfirm starts
        // the mail screen from there.
        gifts.findViewById(R.id.textConfirm).performClick();
        Intent started = shadowOf(gifts).getNextStartedActivity();
        final MailConfirmActivity mail = Robolectric.buildActivity(MailConfirmActivity.class, started).setup().get();
        // Both conditions are needed: the tests then act on ShadowDialog.getLatestDialog and
        // expect it to be the address dialog the mail screen raises on open.
        AppBackend.await(() -> mail.findViewById(R.id.mailConfirmAddressView).getVisibility() == View.VISIBLE
                && ShadowDialog.getLatestDialog() instanceof AddressPickDialog);
        AppBackend.save(mail.getWindow().getDecorView(), "mail-confirm");
        return mail;
    }

    @Test
    public void mailingTwoGiftsConfirmsTheAddressAndMailsThem() throws Exception {
        MailConfirmActivity mail = openMail();
        // The dialog that opened with the mail screen is the address confirmation. Confirming it
        // alone, with no submit tap, is enough to mail both gifts.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppBackend.save(confirm.getWindow().getDecorView(), "mail-address-confirm");
        assertEquals("小明", ((TextView) confirm.findViewById(R.id.addressPickName)).getText().toString());
        confirm.findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        // After mailing, both seeded gifts, 9001 and 9002, are expected at status 0 on the server.
        assertEquals(0, ServerState.giftStatus(backend.server, "9001"));
        assertEquals(0, ServerState.giftStatus(backend.server, "9002"));
    }

    @Test
    public void freeMailingEndsInTheSuccessDialog() throws Exception {
        MailConfirmActivity mail = openMail();
        // Cancelling the opening dialog first shows that the submit button raises the address
        // confirmation again, which is then confirmed as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickCancel).performClick();
        mail.findViewById(R.id.mailConfirmSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        AppBackend.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mail-success");
        assertEquals(0, ServerState.giftStatus(backend.server, "9001"));
        assertEquals(0, ServerState.giftStatus(backend.server, "9002"));
        // The success dialog's cancel button finishes the mail screen, which the next assertion
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.mail_gift_success_cancel_but).performClick();
        assertTrue(mail.isFinishing());
    }

    @Test
    public void aMailTicketPaysThePostageOfOneGift() throws Exception {
        // Opens the mail screen directly with a one-item gift JSON and the id list of gift 9001,
        // skipping the gifts screen.
        GoActivity.newInstance().goMailConfirm(caller, 0,
                "[{\"number\":\"1\",\"title\":\"小熊公仔\",\"toyId\":\"501\"}]", 1, "[\"9001\"]");
        MailConfirmActivity mail = Robolectric.buildActivity(MailConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AddressPickDialog);
        AppBackend.save(mail.getWindow().getDecorView(), "mail-ticket");
        // With a mail ticket, the postage already reads 0 before anything is confirmed.
        assertEquals("邮费0钻", ((TextView) mail.findViewById(R.id.mailConfirmPostage)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        // Confirming uses up user 1's ticket and leaves the balance at 500, the figure
        // recyclingAGiftGivesItsCoins starts from, so no coins were charged.
        assertEquals(0, ServerState.tickets(backend.server, 1));
        assertEquals(500, ServerState.balance(backend.server, 1));
    }

    /** A won one-penny prize (the seed's draw 300, won by this user), opened from the one-penny list's button for it: mailed from the submit, not at open. */
    @Test
    public void aOnePennyPrizeIsMailedFromTheSubmitOnly() throws Exception {
        // AppBackend.pennyPage(lottery, 0) returns the first page's view, which holds the
        // past-draw button that is awaited next.
        GoActivity.newInstance().goAPennyLucky(caller, 2, LuckyPennyType.LUCKY_COIN);
        APennyLuckyListActivity lottery = Robolectric.buildActivity(APennyLuckyListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final View all = AppBackend.pennyPage(lottery, 0);
        AppBackend.await(() -> all.findViewById(R.id.itemPastType) != null);
        TextView button = all.findViewById(R.id.itemPastType);
        assertEquals("去邮寄", button.getText().toString());
        button.performClick();
        // AppBackend.started looks up the intent on the lottery activity, since the button starts
        // the mail screen from there.
        MailConfirmActivity mail = Robolectric.buildActivity(MailConfirmActivity.class,
                AppBackend.started(lottery, MailConfirmActivity.class)).setup().get();
        // Waiting for either a toast or a success dialog means that mailing at open would also end
        // the wait; the next assertion requires the toast, and the success dialog is only expected
        // after the submit.
        AppBackend.await(() -> ShadowToast.getTextOfLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        AppBackend.save(mail.getWindow().getDecorView(), "mail-penny");
        assertEquals("无需支付邮费", ShadowToast.getTextOfLatestToast());
        mail.findViewById(R.id.mailConfirmSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
    }

    @Test
    public void postageTheCoinsDoNotReachIsOfferedForMoneyAndStaysUnpaid() throws Exception {
        // Switches the session to the third seeded account before any screen opens, so the mail
        // screen loads that account.
        AppBackend.logIn(backend.server, caller, "13800000003");
        GoActivity.newInstance().goMailConfirm(caller, 0,
                "[{\"number\":\"1\",\"title\":\"小熊公仔\",\"toyId\":\"501\"}]", 1, "[\"9003\"]");
        MailConfirmActivity mail = Robolectric.buildActivity(MailConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView postage = mail.findViewById(R.id.mailConfirmPostage);
        // The mail screen starts the payment page on its own once the postage is known. Peeking
        // leaves the intent in place for getNextStartedActivity below.
        AppBackend.await(() -> shadowOf(mail).peekNextStartedActivity() != null);
        AppBackend.save(mail.getWindow().getDecorView(), "mail-postage");
        assertEquals("邮费：10元", postage.getText().toString());
        assertEquals(View.VISIBLE, mail.findViewById(R.id.mainConfirmPay).getVisibility());
        Intent pay = shadowOf(mail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("微信支付", pay.getStringExtra("title"));
        assertTrue(pay.getStringExtra("url").contains("/mobile/pay/h5?orderId="));
        // Gift 9003 is expected at status 2, not the 0 that mailed gifts reach in the other tests,
        // because nothing was paid.
        assertEquals(2, ServerState.giftStatus(backend.server, "9003"));
    }

    @Test
    public void aMailTicketGiftIsOrderedAndPaid() throws Exception {
        AppBackend.logIn(backend.server, caller, "13800000003");
        MyGiftActivity02 gifts = openGifts();
        View ticketIcon = gifts.findViewById(R.id.giftMailTicketGiftIv);
        // The ticket icon is awaited on its own, because it can still be hidden when openGifts'
        // wait for a won gift ends.
        AppBackend.await(() -> ticketIcon.getVisibility() == View.VISIBLE);
        ticketIcon.performClick();
        TextView need = ShadowDialog.getLatestDialog().findViewById(R.id.dialogMailTicketNeed);
        assertEquals("立即开通", need.getText().toString());
        need.performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        AppBackend.save(selector.getWindow().getDecorView(), "mail-ticket-pay");
        assertEquals("包邮券", ((TextView) selector.findViewById(R.id.payTypeTitle)).getText().toString());
        assertEquals("6", ((TextView) selector.findViewById(R.id.payTypePrice)).getText().toString());
        // setPaid is a static switch that makes the payment call succeed. The finally resets it so
        // that later tests do not inherit it, even if this one fails.
        PayTask.setPaid(true);
        try {
            // Picks the Alipay option, the one PayTask.setPaid controls, before confirming.
            selector.findViewById(R.id.rechargeALi).performClick();
            selector.findViewById(R.id.payTypeConfirm).performClick();
            AppBackend.await(() -> {
                // Each poll advances the main looper by 500 ms, so delayed posts run and the
                // selector can close.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return !selector.isShowing();
            });
        } finally {
            PayTask.setPaid(false);
        }
        // The expected balance is written as 5 + 60: the third account's coins plus what the
        // bought gift adds.
        assertEquals(5 + 60, ServerState.balance(backend.server, 3));
    }

    /** A gift whose toy is out of stock is marked 缺货; a gift's detail shows the toy's page in its content area and 分享 opens the share sheet. */
    @Test
    public void aGiftsDetailShowsItsPageAndSharesIt() throws Exception {
        // Marks 9002 out of stock before the list loads, so the first won row, asserted next to be
        // 9002, carries the mark.
        ServerState.outOfStock(backend.server, "9002");
        MyGiftActivity02 gifts = openGifts();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        MyGiftAdapter02 adapter = (MyGiftAdapter02) list.getAdapter();
        int row = giftRow(list);
        assertEquals("9002", ((MyGiftModel02) adapter.getData().get(row)).getRewordId());
        // Adapter data indexes and RecyclerView positions differ by the header count, which is
        // added here and in the next row's lookup.
        View gift = list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView;
        TextView mark = gift.findViewById(R.id.giftOutOfStock);
        assertTrue(mark.isShown());
        assertEquals("缺货", mark.getText().toString());
        // The next row, not marked out of stock, must hide its own out-of-stock mark.
        assertFalse(list.findViewHolderForAdapterPosition(row + 1 + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.giftOutOfStockLeft).isShown());
        gift.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // Forces a layout pass, so that getHeight and getMeasuredHeight below have values to
        // compare.
        AppBackend.layOut(detail.getWindow().getDecorView());
        View page = detail.findViewById(R.id.giftWebView);
        // the page fills the content area that the dialog sizes (Robolectric's web view measures, but keeps no frame)
        assertEquals(detail.findViewById(R.id.giftView).getHeight(), page.getMeasuredHeight());
        detail.findViewById(R.id.giftShare).performClick();
        // The share sheet is a PopupWindow, so it is read from the application shadow rather than
        // from the dialog.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopupwindow && sheet.isShowing());
    }

    @Test
    public void recyclingAGiftGivesItsCoins() throws Exception {
        MyGiftActivity02 gifts = openGifts();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        MyGiftAdapter02 adapter = (MyGiftAdapter02) list.getAdapter();
        int row = giftRow(list);
        // The model is read before tapping, so the expected coins come from the same gift that the
        // detail dialog shows.
        MyGiftModel02 gift = (MyGiftModel02) adapter.getData().get(row);
        list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        AppBackend.save(detail.getWindow().getDecorView(), "gift-detail");
        // giftExchage opens a confirmation dialog, and its dialogOk sends the recycle request.
        detail.findViewById(R.id.giftExchage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk).performClick();
        // recycleCost is a numeric string. For example, "30" would make user 1's expected balance
        // 530.
        long expected = 500 + Long.parseLong(gift.getRecycleCost());
        // Both the balance and the toast are awaited, because the server update and the toast each
        // arrive asynchronously.
        AppBackend.await(() -> ServerState.balance(backend.server, 1) == expected && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已兑换 " + gift.getRecycleCost() + " 金币", ShadowToast.getTextOfLatestToast());
    }
}
