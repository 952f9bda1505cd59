package com.hi.pejvv.ui.account.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter02;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.account.gift.news.MyGiftActivity02;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppBackend;
import backend.AppLogin;
import backend.BackendServer;

/**
 * Won gifts, from my account's gifts screen (GoActivity.goMyGift02) of a signed-in user with two
 * gifts waiting: recycling one for coins, and mailing them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftMailTest {
    private BackendServer server;
    private Activity caller;

    @Before
    public void logIn() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        server = AppBackend.start(caller);
        AppLogin.logIn(caller, server, "13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MyGiftActivity02 openGifts() throws Exception {
        GoActivity.newInstance().goMyGift02(caller, 0, 0, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        final MyGiftActivity02 gifts = Robolectric.buildActivity(MyGiftActivity02.class, started).setup().get();
        final RecyclerView list = gifts.findViewById(R.id.recyclerView);
        AppBackend.await(() -> giftRow(list) >= 0);
        AppLogin.save(gifts.getWindow().getDecorView(), "gifts");
        return gifts;
    }

    /** The adapter position of the first won gift in the list, or -1. */
    private static int giftRow(RecyclerView list) {
        MyGiftAdapter02 adapter = (MyGiftAdapter02) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((MyGiftModel02) adapter.getData().get(i)).getRewordId() != null) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void recyclingAGiftGivesItsCoins() throws Exception {
        MyGiftActivity02 gifts = openGifts();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        MyGiftAdapter02 adapter = (MyGiftAdapter02) list.getAdapter();
        int row = giftRow(list);
        MyGiftModel02 gift = (MyGiftModel02) adapter.getData().get(row);
        list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        AppLogin.save(detail.getWindow().getDecorView(), "gift-detail");
        detail.findViewById(R.id.giftExchage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk).performClick();
        long expected = 500 + Long.parseLong(gift.getRecycleCost());
        AppBackend.await(() -> AppLogin.balance(server, 1) == expected && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已兑换 " + gift.getRecycleCost() + " 金币", ShadowToast.getTextOfLatestToast());
    }
}
