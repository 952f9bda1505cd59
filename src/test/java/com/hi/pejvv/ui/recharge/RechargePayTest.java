/*
 * Drives the recharge flow end to end under Robolectric against an in-process backend rule,
 * checking both the server balance and what the home screen shows. Setup makes the package manager
 * report an Alipay app and builds the home activity, and the shared helper then opens the recharge
 * sheet and buys the package with id 3. Each test chooses the payment outcome with the static
 * PayTask paid flag before buying, and teardown resets that flag to false.
 */
package com.hi.pejvv.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;
import com.hi.pejvv.adpter.RechargeNewAdapter;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.ui.MainActivity;

import org.junit.After;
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
 * Recharge from the home's charge button: the bottom sheet lists the packages, a tap orders the
 * package and hands it to Alipay (the billing stand-in, with the Alipay app present). Only when
 * the test pays does the server credit the package's diamonds; unpaid, the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargePayTest {
    /**
     * One backend per test, created for this account string; tests read its server field to query
     * balances directly.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running("13800000001");
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's posted startup work run before any test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @After
    public void stopServer() {
        // The paid flag is static and outlives the test, so it is cleared here and the next test
        // starts unpaid unless it sets the flag itself.
        PayTask.setPaid(false);
    }

    /** Opens the sheet (the mail-ticket gift and the three packages), taps Alipay and the discount package: 98 yuan for 1100 diamonds. */
    private void buyTheThirdPackage() throws Exception {
        home.findViewById(R.id.main_bottom_charge_but).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView packages = sheet.getContentView().findViewById(R.id.recyclerView);
        final RechargeNewAdapter adapter = (RechargeNewAdapter) packages.getAdapter();
        // At least four rows (the gift row and three packages) means the package list has loaded,
        // so the loop below can find id 3.
        AppBackend.await(() -> adapter.getData().size() >= 4);
        AppBackend.save(sheet.getContentView(), "recharge-sheet");
        // Picks Alipay as the channel first, so the package tap that follows pays through it.
        sheet.getContentView().findViewById(R.id.rechargeALi).performClick();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((PReChargeModel) adapter.getData().get(i)).getRechargeInfoId() == 3) {
                // Rows are matched by package id, not by position, so a change in row order does
                // not change which package is bought.
                packages.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    @Test
    public void aPaidRechargeCreditsThePackage() throws Exception {
        PayTask.setPaid(true);
        buyTheThirdPackage();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog, 500);
        AppBackend.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "recharge-success");
        // User 1 starts at 500, as the unpaid test asserts, and the paid package adds 1100.
        assertEquals(500 + 1100, ServerState.balance(backend.server, 1));
        final TextView balance = home.findViewById(R.id.main_bottom_balance_show_view);
        // The home label updates separately from the server, so it is polled until it shows 500 +
        // 1100 = 1600.
        AppBackend.await(() -> balance.getText().toString().equals("1600"), 500);
    }

    /** While the home's limited-time offer runs (an hour from the stand-in), the sheet shows the offer's list with its countdown. */
    @Test
    public void aRunningLimitedOfferShowsItsListInTheSheet() throws Exception {
        // Waits until the shared countdown passes 3000, so the sheet opens while the offer is
        // running.
        AppBackend.await(() -> CountDownModel.newInstance().getTime() > 3000);
        home.findViewById(R.id.main_bottom_charge_but).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView offers = sheet.findViewById(R.id.rechageDownTimeRecycler);
        AppBackend.await(() -> offers.getAdapter().getItemCount() > 0);
        assertTrue(sheet.findViewById(R.id.rechageDownTimeView).isShown());
    }

    @Test
    public void anUnpaidRechargeLeavesTheBalance() throws Exception {
        buyTheThirdPackage();
        AppBackend.await(() -> ShadowToast.getTextOfLatestToast() != null, 500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_recharge_ali_wrong), ShadowToast.getTextOfLatestToast());
        // Runs five seconds of queued main-thread work, so a success dialog posted late would
        // already be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof RechargeSuccessDialog));
        assertEquals(500, ServerState.balance(backend.server, 1));
    }
}
