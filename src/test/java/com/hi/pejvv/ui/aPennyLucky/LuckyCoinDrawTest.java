package com.hi.pejvv.ui.aPennyLucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.recharge.PayTypeSelectorDialog;
import com.hi.pejvv.widget.dialog.TipDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.AppBackend;
import backend.ServerState;

/**
 * One-penny lottery with lucky coins: from the home's -7 tile to the prize, one draw spends one of
 * the user's two lucky coins on the server, and the prize then shows the user joined; so does a
 * draw paid with money from my account's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCoinDrawTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Before
    public void forgetFloats() throws Exception {
        // Each test starts with no float windows remembered from an earlier one.
        AppBackend.forgetFloats();
    }

    @Test
    public void aDrawWithLuckyCoinsSpendsThem() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        // Both must hold before the tap: the -7 tile is in the list and the server has reported
        // two lucky coins.
        AppBackend.await(() -> AppBackend.tile(rooms, -7) >= 0 && LuckyCountDownModel.newInstance().getLuckTicketNumber() == 2);
        // The tile is scrolled into view first; findViewHolderForAdapterPosition returns null for
        // a position with no laid-out holder.
        rooms.scrollToPosition(AppBackend.tile(rooms, -7));
        shadowOf(Looper.getMainLooper()).idle();
        rooms.findViewHolderForAdapterPosition(AppBackend.tile(rooms, -7)).itemView.performClick();
        LuckyProductDetaileActivity prize = prize(Robolectric.buildActivity(APennyLuckyListActivity.class,
                AppBackend.started(home, APennyLuckyListActivity.class)).setup().get()).get();
        // not joined yet: no joined mark; the single draw's button shows its amount
        assertEquals(View.GONE, prize.findViewById(R.id.luckyToJoin).getVisibility());
        assertEquals("幸运币 1", ((TextView) prize.findViewById(R.id.luckyAPennyView).findViewById(R.id.luckyAPennyText)).getText().toString());
        prize.findViewById(R.id.luckyAPennyView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogOk).performClick();
        // One draw spends one coin: 2 becomes 1.
        AppBackend.await(() -> LuckyCountDownModel.newInstance().getLuckTicketNumber() == 1);
        // the lucky-coin float shows the coin left, by its image
        View coins = AppBackend.floatWindow(R.id.floatLuckyCoinView).findViewById(R.id.floatLuckyCoinView);
        assertEquals("1", ((TextView) coins.findViewById(R.id.floatLuckyCoinText)).getText().toString());
        assertTrue(coins.findViewById(R.id.floatLuckyCoinImageView).isShown());
        // the prize asked again (type 1) shows the user joined, with the single draw taken
        AppBackend.await(() -> ReflectionHelpers.<Integer>getField(prize, "type") == 1);
        ImageView mark = prize.findViewById(R.id.luckyToJoin);
        // The mark is identified by the name of the drawable resource it was created from.
        assertEquals("a_penny_lucky_to_join", prize.getResources().getResourceEntryName(shadowOf(mark.getDrawable()).getCreatedFromResId()));
        assertEquals(View.GONE, prize.findViewById(R.id.luckyVeryPennyView).getVisibility());
    }

    /** From my account's one-penny entry (paid with money), a single draw paid with Alipay shows the prize joined when opened again. */
    @Test
    public void aDrawPaidWithMoneyJoinsTheUser() throws Exception {
        final APennyLuckyListActivity lottery = fromAccount();
        // the joined page lists the ended draw with no card over it; the "all" page lists it below the running item's card
        final View joined = AppBackend.pennyPage(lottery, 1);
        // The ended draw must be laid out with a height, not merely attached.
        AppBackend.await(() -> shown(joined.findViewById(R.id.itemPastTitle)), 100);
        assertFalse(joined.findViewById(R.id.luckyFloatView).isShown());
        lottery.findViewById(R.id.aPennyTabAll).performClick();
        AppBackend.await(() -> shown(all(lottery).findViewById(R.id.itemPastTitle)) && all(lottery).findViewById(R.id.luckyFloatView).isShown(), 100);
        View ended = all(lottery).findViewById(R.id.itemPastTitle), card = all(lottery).findViewById(R.id.luckyFloatView);
        // The ended draw's title lies at or below the card's bottom edge.
        assertTrue(top(ended) >= top(card) + card.getHeight());
        ActivityController<LuckyProductDetaileActivity> prize = prize(lottery);
        prize.get().findViewById(R.id.luckyAPennyView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rechargeALi).performClick();
        // Makes the Alipay task report a successful payment; reset in finally so later tests see
        // an unpaid one.
        PayTask.setPaid(true);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.payTypeConfirm).performClick();
            AppBackend.await(() -> AppBackend.shown(TipDialog.class) != null, 500);
        } finally {
            PayTask.setPaid(false);
        }
        AppBackend.shown(TipDialog.class).findViewById(R.id.dialogOk).performClick();
        // the prize closes before the looper runs on: its receiver sends the list's update again to itself until it is gone
        prize.pause().stop().destroy();
        // the list asks again and shows the prize joined; the prize opened from it shows the mark with the single draw taken
        AppBackend.await(() -> all(lottery).findViewById(R.id.itemLuckyToJoin).isShown());
        LuckyProductDetaileActivity again = prize(lottery).get();
        ImageView mark = again.findViewById(R.id.luckyToJoin);
        assertEquals("a_penny_lucky_to_join", again.getResources().getResourceEntryName(shadowOf(mark.getDrawable()).getCreatedFromResId()));
        assertEquals(View.GONE, again.findViewById(R.id.luckyVeryPennyView).getVisibility());
    }

    /** A new user, with a second running draw, from my account: the joined page lists no draw of another user's; the "all" page lists the running rows at its top, and a row's single draw shows its amount and opens its payment. */
    @Test
    public void aNewUserSeesTheRunningRowsAndJoinedNone() throws Exception {
        // Adds a second running draw, 302, before a user who has joined nothing logs in.
        ServerState.addPenny(backend.server, 302);
        AppBackend.logIn(backend.server, RuntimeEnvironment.getApplication(), "13800000009");
        APennyLuckyListActivity lottery = fromAccount();
        AppBackend.answered(backend.server, lottery);
        // No ended-draw title on the joined page means no draw of another user's is listed.
        assertNull(AppBackend.pennyPage(lottery, 1).findViewById(R.id.itemPastTitle));
        lottery.findViewById(R.id.aPennyTabAll).performClick();
        final RecyclerView rows = all(lottery).findViewById(R.id.pennyHeadRecycler);
        AppBackend.await(() -> shown(rows.getChildAt(0)), 100);
        // The first running row sits at the very top of the all page.
        assertEquals(top(all(lottery)), top(rows.getChildAt(0)));
        View single = rows.getChildAt(0).findViewById(R.id.itemLuckyAPennyView);
        assertEquals("1", ((TextView) single.findViewById(R.id.itemLuckyAPennyText)).getText().toString());
        single.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayTypeSelectorDialog);
    }

    /** From the home's my account screen, its one-penny entry (paid with money). */
    private static APennyLuckyListActivity fromAccount() throws Exception {
        // Opens the home, then my account from its bottom button, then the account's one-penny
        // entry.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        home.findViewById(R.id.main_bottom_enter_my_account_but).performClick();
        Activity account = AppBackend.start(AppBackend.started(home, MyAccountActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        account.findViewById(R.id.my_account_my_penny_lucky_btn).performClick();
        return Robolectric.buildActivity(APennyLuckyListActivity.class, AppBackend.started(account, APennyLuckyListActivity.class)).setup().get();
    }

    /** The draw list's "all" page (the joined page has a float of its own). */
    private View all(APennyLuckyListActivity lottery) {
        return AppBackend.pennyPage(lottery, 0);
    }

    private static boolean shown(View view) {
        // isShown alone is true for a view not yet laid out; a height above 0 rules that out.
        return view != null && view.isShown() && view.getHeight() > 0;
    }

    /**
     * The view's y coordinate on screen, so views on different pages can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Taps the float of the draw list's "all" page and opens the prize it shows. */
    private ActivityController<LuckyProductDetaileActivity> prize(final APennyLuckyListActivity lottery) throws Exception {
        // The float shows only once the running draw has loaded, so it is awaited before the tap.
        AppBackend.await(() -> all(lottery).findViewById(R.id.luckyFloatView).isShown());
        all(lottery).findViewById(R.id.luckyFloatView).performClick();
        return Robolectric.buildActivity(LuckyProductDetaileActivity.class, AppBackend.started(lottery, LuckyProductDetaileActivity.class)).setup();
    }
}
