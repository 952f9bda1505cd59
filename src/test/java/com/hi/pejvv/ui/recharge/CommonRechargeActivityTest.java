/*
 * Checks that GoActivity.goRecharge opens CommonRechargeActivity for a result, with the caller's
 * class name in the intent, and that the screen fills its package grid from the server. The second
 * test first logs a user in and registers an activity for the alipays VIEW intent. It then pays
 * the first package with PayTask forced to succeed, and expects result code 14022 with remainGold
 * at 500 + 60. A plain Activity acts as the caller in both tests.
 */
package com.hi.pejvv.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.AppBackend;

/**
 * The mail screens' recharge (GoActivity.goRecharge) opens the recharge screen for a result; its layout
 * is set in readExtras, before its views are found, and it lists the recharge packages.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRechargeActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);
    private Activity caller;

    @Before
    public void makeCaller() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void goRechargeOpensThePackagesList() throws Exception {
        GoActivity.newInstance().goRecharge(caller, 14021);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(CommonRechargeActivity.class.getName(), started.getComponent().getClassName());
        // The formClass extra carries the caller's class name.
        assertEquals(caller.getClass().getName(), started.getStringExtra("formClass"));

        final CommonRechargeActivity recharge = Robolectric.buildActivity(CommonRechargeActivity.class, started).setup().get();
        final GridView grid = recharge.findViewById(R.id.common_recharge_grid_view);
        // The adapter is set once the package list comes back, so both its presence and a non-zero
        // count are awaited.
        AppBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertTrue(grid.getAdapter().getCount() >= 2);
    }

    @Test
    public void aPaidRechargeReturnsTheNewBalance() throws Exception {
        AppBackend.logIn(backend.server, caller, "13800000001");
        // Registering this ResolveInfo for an alipays: VIEW intent makes a package manager lookup
        // for that intent find an activity.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(caller.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        GoActivity.newInstance().goRecharge(caller, 14021);
        final CommonRechargeActivity recharge = Robolectric.buildActivity(CommonRechargeActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        final GridView grid = recharge.findViewById(R.id.common_recharge_grid_view);
        AppBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The paid flag is set through a static call, so finally resets it even when a click or
        // the wait fails.
        PayTask.setPaid(true);
        try {
            // getView builds a fresh cell for package 0, and clicking it opens the pay type popup
            // used next.
            grid.getAdapter().getView(0, null, grid).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.paySelectAli).performClick();
            AppBackend.await(() -> {
                // Each poll moves the looper clock 500 ms so the pay flow's delayed steps run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return recharge.isFinishing();
            });
        } finally {
            PayTask.setPaid(false);
        }
        // The paid recharge must end with result code 14022.
        assertEquals(14022, shadowOf(recharge).getResultCode());
        // The returned remainGold must be the 500 plus the 60 of the first package.
        assertEquals(500 + 60, shadowOf(recharge).getResultIntent().getLongExtra("remainGold", 0));
    }
}
