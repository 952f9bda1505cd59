/*
 * Runs a store purchase through the store list and StorePayActivity for two items, sharing the
 * steps in buy. Item 0 costs less than the user's lucky-coin reserve; item 1 costs more and is
 * paid with PayTask forced to succeed. buy builds each screen from the intent the previous one
 * started and taps 立即抢购 on the chosen row. On the pay screen it taps mailConfirmZFBClick, submits
 * and confirms the address dialog. It then waits for a dialog starting with 购买成功, whose OK must
 * finish the pay screen. The money purchase also checks that the server lists the gift for user 1.
 */
package com.hi.pejvv.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.ui.store.mail.StorePayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.AppBackend;
import backend.ServerState;

/**
 * The store: buying an item with the user's lucky-coin reserve (50, the item costs 29), or one that
 * costs more (89) paid with Alipay, from the store list through the pay screen ends in the purchase dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Test
    public void buyingWithTheReserve() throws Exception {
        buy(0);
    }

    @Test
    public void buyingWithMoneyGivesTheGift() throws Exception {
        // The paid flag is set through a static call; finally resets it so a failed purchase
        // cannot leave it on for other tests.
        PayTask.setPaid(true);
        try {
            buy(1);
        } finally {
            PayTask.setPaid(false);
        }
        assertTrue(ServerState.gifts(backend.server, 1).contains("星空手办"));
    }

    /**
     * item is the adapter position of the row to buy, 0 or 1 here.
     */
    private void buy(int item) throws Exception {
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        GoActivity.newInstance().goStoreList(account, 1);
        final StoreListActivity store = Robolectric.buildActivity(StoreListActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        final RecyclerView items = store.findViewById(R.id.recyclerView);
        // The list loads from the server, so the wanted row must exist and be laid out before its
        // button is read.
        AppBackend.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > item
                && items.findViewHolderForAdapterPosition(item) != null);
        TextView snatch = items.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.itemStoreNowSnatch);
        assertEquals("立即抢购", snatch.getText().toString());
        snatch.performClick();
        Intent pay = shadowOf(store).getNextStartedActivity();
        assertEquals(StorePayActivity.class.getName(), pay.getComponent().getClassName());

        final StorePayActivity payScreen = Robolectric.buildActivity(StorePayActivity.class, pay).setup().get();
        // The address view shows only once the pay screen's data has loaded.
        AppBackend.await(() -> payScreen.findViewById(R.id.mailConfirmAddressView).isShown());
        assertEquals("如支付失败，请返回重试", ((TextView) payScreen.findViewById(R.id.mailToast)).getText().toString());
        payScreen.findViewById(R.id.mailConfirmZFBClick).performClick();
        payScreen.findViewById(R.id.mailConfirmSubmit).performClick();
        // Running queued work lets the confirm dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the address and price to confirm
        ShadowDialog.getLatestDialog().findViewById(R.id.addressPickConfirm).performClick();
        // The latest dialog can still be the address dialog for a while, so the wait checks for a
        // showing dialog whose content starts with 购买成功.
        AppBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent)).getText().toString().startsWith("购买成功"), 500);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk).performClick();
        // OK on the success dialog must finish the pay screen.
        assertTrue(payScreen.isFinishing());
    }
}
