package com.hi.pejvv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.net.PacketFactory;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.ui.webview.WebActivity;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.widget.dialog.MainNoticeDialog;
import com.hi.pejvv.widget.dialog.PraiseDialog;
import com.hi.pejvv.widget.dialog.PraiseSuccessDialog;
import com.hi.pejvv.widget.dialog.SheQunDialog;
import com.hi.pejvv.widget.dialog.SignInDialog;
import com.hi.pejvv.widget.dialog.SignInSuccessDialog;
import com.hi.pejvv.widget.dialog.TaskListDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;

import backend.AppBackend;
import backend.BackendServer;

/**
 * The account jobs of the logged-in home (小明, 500 coins) against the backend stand-in: logged in
 * elsewhere, the daily sign-in, the home notice, the task list, the community link, the web page's
 * cookie and the praise reward.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAccountJobsTest {
    private static final String MOBILE = "13800000001";
    /**
     * The rule is started with this mobile number, and the home it serves starts with 500 coins.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);
    /**
     * The controller is kept so thePraiseRewardIsCreditedOnReturn can pause, stop and restart the
     * same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void openTheHome() throws Exception {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        // This runs main-looper messages due within 300 ms of fake time, such as those posted from
        // onResume.
        idle(300);
        // The sign-in dialog shown on start marks the home as loaded, and the sign-in test
        // compares against it.
        AppBackend.await(() -> AppBackend.shown(SignInDialog.class) != null);
    }

    @Test
    public void loggedInElsewhereEndsOnTheLoginChooser() throws Exception {
        // This must come before the push, so the other-login message reaches the home's receivers
        // with the home as their context.
        deliverToTheActivityAsOnADevice();
        // The loop makes up to 50 tries, each on a new connection, until the dialog shows. Each
        // try sends a first packet, then a REG command for customer 1 from another device
        // identity.
        for (int i = 0; i < 50 && AppBackend.shown(OtherLoginDialog.class) == null; i++) {
            // the same user registers on another phone
            try (Socket other = new Socket(BackendServer.HOST, backend.server.longPort())) {
                OutputStream out = other.getOutputStream();
                out.write(PacketFactory.createTyped((byte) 2, "1".getBytes("UTF-8")).encode());
                out.write(PacketFactory.createTyped((byte) 0x71,
                        "{\"command\":\"REG\",\"customerId\":1,\"deviceIdentity\":\"other-phone\"}".getBytes("UTF-8")).encode());
                Thread.sleep(200);
            }
            // idle(0) runs only messages already due, so a dialog posted from the push shows
            // before the loop checks again.
            idle(0);
        }
        AppBackend.save(AppBackend.shown(OtherLoginDialog.class).getWindow().getDecorView(), "home-other-login");
        // the dialog logs this phone out after two seconds
        idle(2100);
        // A one-element array lets the lambda update the flag. The flag must last across polls
        // because getNextStartedActivity consumes each intent it returns.
        final boolean[] chooser = new boolean[1];
        AppBackend.await(() -> {
            // Every started intent is drained; any intent for InviteCodeActivity sets the flag.
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                    i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                chooser[0] |= i.getComponent() != null && i.getComponent().getClassName().equals(InviteCodeActivity.class.getName());
            }
            return chooser[0];
        });
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void theDailySignInShowsItsRewardAndTheBalanceGrows() throws Exception {
        // The start-up dialog is kept so the wait can tell the button's new dialog from it by
        // identity.
        final Dialog onStart = AppBackend.shown(SignInDialog.class);
        home.findViewById(R.id.mainSignInBtn).performClick();
        AppBackend.await(() -> AppBackend.shown(SignInDialog.class) != onStart);
        AppBackend.save(AppBackend.shown(SignInDialog.class).getWindow().getDecorView(), "home-sign-in");
        AppBackend.shown(SignInDialog.class).findViewById(R.id.signInClick).performClick();
        AppBackend.await(() -> AppBackend.shown(SignInSuccessDialog.class) != null);
        Dialog success = AppBackend.shown(SignInSuccessDialog.class);
        AppBackend.save(success.getWindow().getDecorView(), "home-sign-in-success");
        assertEquals("奖励钻石：5", ((TextView) success.findViewById(R.id.signInSuBoxReward)).getText().toString());
        // This lets the balance update that follows the reward run before the label is read.
        idle(0);
        // The expected balance is 500 + 5 = 505.
        assertEquals("505", ((TextView) home.findViewById(R.id.main_bottom_balance_show_view)).getText().toString());
    }

    @Test
    public void theHomeShowsTheNewestNotice() throws Exception {
        AppBackend.await(() -> AppBackend.shown(MainNoticeDialog.class) != null);
        Dialog notice = AppBackend.shown(MainNoticeDialog.class);
        AppBackend.save(notice.getWindow().getDecorView(), "home-notice");
        assertEquals("系统公告", ((TextView) notice.findViewById(R.id.mainNoticeitle)).getText().toString());
        assertEquals("新机器已上线，欢迎体验", ((TextView) notice.findViewById(R.id.mainNoticeText)).getText().toString());
    }

    @Test
    public void theGoldIconOpensTheTaskList() throws Exception {
        final View gold = home.findViewById(R.id.mainGoldIcon);
        // The icon only counts once it is visible, after the home has loaded.
        AppBackend.await(() -> gold.getVisibility() == View.VISIBLE);
        AppBackend.save(home.getWindow().getDecorView(), "home");
        gold.performClick();
        // The dialog is shown synchronously by the click, so no wait is needed.
        Dialog tasks = AppBackend.shown(TaskListDialog.class);
        idle(0);
        AppBackend.save(tasks.getWindow().getDecorView(), "home-task-list");
        ListView list = tasks.findViewById(R.id.taskListList);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("领取10钻", ((TextView) first.findViewById(R.id.itemTaskListWechatAddGold)).getText().toString());
        // with WeChat installed, the SDK hands the claim to WeChat's provider
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The fake WeChat package carries the signature the SDK compares against, read from the
        // SDK's own static field.
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(home.getPackageManager()).installPackage(weChat);
        RoboCursor launch = new RoboCursor();
        // The empty cursor is registered at the provider's URI, so the SDK's query is answered and
        // its selectionArgs are recorded.
        shadowOf(home.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), launch);
        list.performItemClick(first, 0, 0);
        // The claim must pass this app's WeChat id, then the mini program's name, its task page
        // for task 1, and two last arguments as shown.
        assertArrayEquals(new String[]{AppConfig2.wechatAppId, "gh_7a3c5e9b1d20", "pages/task/index?taskId=1", "0", ""}, launch.selectionArgs);
    }

    @Test
    public void theCommunityLinkShowsTheGroupsInARow() throws Exception {
        final View gift = home.findViewById(R.id.mainNewHandGift);
        AppBackend.await(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        // The page's own WebViewClient must handle the URL, so the WebActivity intent is started
        // first.
        WebView page = AppBackend.start(AppBackend.started(home, WebActivity.class)).findViewById(R.id.agreement_web_view);
        // a tap on the community link of the newcomer gift's page
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                backend.server.baseUrl() + "/mobile/toy/detail/0?actionType=community&actionUrl=" + backend.server.baseUrl() + "/images/community.png");
        // The URL with actionType=community is expected to have shown the group dialog.
        Dialog groups = AppBackend.shown(SheQunDialog.class);
        AppBackend.save(groups.getWindow().getDecorView(), "home-community");
        RecyclerView row = groups.findViewById(R.id.groupRecycler);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
        // A child count equal to the item count means every group is laid out in the one row at
        // once.
        assertEquals(row.getAdapter().getItemCount(), row.getChildCount());
    }

    /** The newcomer gift's page gets the login cookie; one that the page renews is what the page gets when opened again. */
    @Test
    public void aCookieThePageRenewsIsKeptForTheNextPage() throws Exception {
        final View gift = home.findViewById(R.id.mainNewHandGift);
        AppBackend.await(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        Intent page = AppBackend.started(home, WebActivity.class);
        // The page URL is the key under which cookies are set and read.
        String url = page.getStringExtra("url");
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class, page).setup();
        CookieManager cookies = CookieManager.getInstance();
        // Opening the page must have copied the saved login cookie into the CookieManager for that
        // URL.
        assertTrue(cookies.getCookie(url).contains(PreTemp.getString(home, "Set-Cookie", "")));
        // This stands in for the page renewing its session cookie.
        cookies.setCookie(url, "SESSION=renewed");
        // Closing the page is what saves the URL's cookies back under "Set-Cookie".
        first.pause().stop().destroy();
        // The second page is opened with the same intent; the renewed value can only still be
        // there if the first page's close saved it.
        Robolectric.buildActivity(WebActivity.class, page).setup();
        assertTrue(cookies.getCookie(url), cookies.getCookie(url).contains("SESSION=renewed"));
    }

    @Test
    public void thePraiseRewardIsCreditedOnReturn() throws Exception {
        // the room asks for praise after a game
        BroadCastUtils.sendBoradCast(home, "goPraise", "type", 1);
        // The "goPraise" broadcast with type 1 stands for the room's request after a game.
        AppBackend.await(() -> AppBackend.shown(PraiseDialog.class) != null);
        AppBackend.save(AppBackend.shown(PraiseDialog.class).getWindow().getDecorView(), "home-praise");
        AppBackend.shown(PraiseDialog.class).findViewById(R.id.praiseView).performClick();
        // the user rates the app in the market and comes back
        controller.pause().stop();
        // Thread.sleep passes real time, which idle() does not advance.
        Thread.sleep(10500);
        // Restart and resume stand for the user coming back.
        controller.restart().resume();
        idle(300);
        AppBackend.await(() -> AppBackend.shown(PraiseSuccessDialog.class) != null);
        AppBackend.save(AppBackend.shown(PraiseSuccessDialog.class).getWindow().getDecorView(), "home-praise-success");
        // The expected balance is 500 + 10 = 510; each test starts from a fresh 500, so the
        // sign-in reward is not included.
        assertEquals("510", ((TextView) home.findViewById(R.id.main_bottom_balance_show_view)).getText().toString());
    }

    private static void idle(long millis) {
        // The main looper's fake clock moves forward by millis, and every task due by then runs; 0
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * On a device a receiver that an activity registers is handed that activity; Robolectric hands
     * it the sender's context. Hand the home's receivers the home, as a device does.
     */
    private void deliverToTheActivityAsOnADevice() {
        for (final ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Registrations are recorded under the home's base context, not the activity itself.
            if (w.context == home.getBaseContext()) {
                // The original registration is dropped first so the original receiver is not
                // called twice.
                home.unregisterReceiver(w.broadcastReceiver);
                home.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The original receiver is called with the home as its context, as a
                        // device would pass it.
                        w.broadcastReceiver.onReceive(home, intent);
                    }
                }, w.intentFilter, w.flags);
            }
        }
    }
}
