/*
 * Two checks on MyCouponActivity against the test backend. Started without extras, its
 * RecyclerView uses a vertical LinearLayoutManager. Started through GoActivity.goMyCoucon for a
 * logged-in user, its first row shows 立即使用, and tapping it opens a RechargePopupWindow.
 */
package com.hi.pejvv.ui.account.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.ui.recharge.popup.RechargePopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppBackend;

/**
 * A pull-refresh screen that names no list type gets the vertical list; my coupons (GoActivity.goMyCoucon)
 * of a signed-in user list the coupon, whose 立即使用 opens the recharge sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Test
    public void aScreenWithoutAListTypeShowsAVerticalList() throws Exception {
        // No intent extras are given, so the screen falls back to whatever list type it uses by
        // default.
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }

    @Test
    public void aCouponIsUsedThroughTheRecharge() throws Exception {
        // A plain activity acts as the caller, giving goMyCoucon something to start from and to
        // log in with.
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        AppBackend.logIn(backend.server, account, "13800000001");
        GoActivity.newInstance().goMyCoucon(account);
        // Robolectric records a started activity without launching it, so the screen is built from
        // the recorded intent to replay the navigation.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        final RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // Rows appear only after the backend's coupon reply is bound, so the test polls before
        // reading position 0.
        AppBackend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView use = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemMyCouponImmediately);
        assertEquals("立即使用", use.getText().toString());
        use.performClick();
        // The check is on the class of the last popup window the app showed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof RechargePopupWindow);
    }
}
