/*
 * Robolectric tests of MainGameRoomActivity that share one BackendServer across the whole class.
 * On the first test, logIn starts that server and re-points the app's singleton TcpClient and
 * LongTCPClient at its control and long ports; later tests only log in again. enterRoom reaches
 * the room through the home screen as a user would. play drives a full round (JOIN, start, the
 * strength bar and the claw), with the server's catchRule deciding the outcome. Tests then act on
 * the result dialog, the draw, the share sheet, the marquee, the guide or the history popup,
 * waiting with AppBackend.await and idling the main looper between steps.
 */
package com.hi.pejvv.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.game.widget.ClawStatusDialog;
import com.hi.game.widget.GameRoomStatusDialog;
import com.hi.game.widget.RoomHistoryPop;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.room.PRoomHistroyModel;
import com.hi.pejvv.longsocket.LongTCPClient;
import com.hi.pejvv.net.TcpClient;
import com.hi.pejvv.socket.SocketLog;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.game.histroy.HisBabyActivity;
import com.hi.pejvv.widget.dialog.LuckyDrawDialog;
import com.hi.pejvv.widget.dialog.SuccessDialog;
import com.hi.pejvv.widget.dialog.guide.GuideRoomDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.AppBackend;
import backend.BackendServer;
import backend.ServerState;

/**
 * The room, from the home's room tile: a game over the stand-in's control socket (join, start,
 * claw, result), the flop draw after it, the share from the result dialog, the catch marquee and
 * the room's history popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainGameRoomActivityTest {
    private static final String MOBILE = "13800000001";
    /** One stand-in for the class: the app's socket clients keep the ports they first connected to. */
    private static BackendServer server;

    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the room plays its sounds: Robolectric's player needs to know the media; a long one, since
        // Robolectric schedules each loop of a looping player (the background music) twice, so a
        // short one would double the looper's messages every second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The field is null only before the first test of the class; afterwards the static field
        // carries the server and its ports from test to test.
        if (server == null) {
            server = AppBackend.start(app);
            AppBackend.logIn(server, app, MOBILE);
            // the app's control and long socket clients are singletons that an earlier test class
            // may have made for another server: they are pointed at this stand-in (as AppBackend
            // points SocketConfig) and connect anew, as after a server restart
            SocketLog.shutdown();
            org.robolectric.util.ReflectionHelpers.setField(TcpClient.getInstance(), "port", server.controlPort());
            // reconnect must follow the port change, because the existing connection still goes to
            // the old port.
            TcpClient.getInstance().reconnect();
            org.robolectric.util.ReflectionHelpers.setField(LongTCPClient.getInstance(), "port", server.longPort());
            LongTCPClient.getInstance().reconnect();
        } else {
            // Later tests reuse the server and the clients already connected to it, and only log
            // in again.
            AppBackend.logIn(server, app, MOBILE);
        }
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test of the class, stopping the shared server.
        server.stop();
    }

    /** Taps the first room tile of the home and opens the room it starts. */
    private static MainGameRoomActivity enterRoom() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        idle(300);
        // More than one item is required, because items that are not rooms may come before the
        // first room.
        AppBackend.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rooms.getAdapter();
        // first starts at the adapter position of data item 0, just after any headers.
        int first = adapter.getHeaderLayoutCount();
        // the promotion tiles before the rooms have ids below 1
        while (((PRoomModel) adapter.getData().get(first - adapter.getHeaderLayoutCount())).getId() <= 0) {
            // For example, with one header and data ids [0, 101, ...], first goes from 1 to 2, the
            // adapter position of room 101.
            first++;
        }
        AppBackend.layOut(home.getWindow().getDecorView());
        rooms.scrollToPosition(first);
        // Layout before and after the scroll makes the view holder for first exist;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        AppBackend.layOut(home.getWindow().getDecorView());
        // a room tile has no id of its own: the tile's 2 s double-tap guard also counts a previous
        // test's last untagged tap (ButtonUtils)
        Thread.sleep(2000);
        rooms.findViewHolderForAdapterPosition(first).itemView.performClick();
        // The tile's click only records the start intent; the room is then built from that intent
        // here.
        Intent room = nextStarted(MainGameRoomActivity.class);
        MainGameRoomActivity activity = Robolectric.buildActivity(MainGameRoomActivity.class, room).setup().get();
        idle(1000);
        return activity;
    }

    /** Joins, starts and claws once; the catch is won or lost as asked. Returns the result dialog. */
    private static ClawStatusDialog play(MainGameRoomActivity room, final boolean wins) throws Exception {
        // The rule ignores its arguments and returns wins for every catch in the round.
        server.sockets.catchRule = (customerId, roomId, tries) -> wins;
        // Read before the play so the charge can be checked as a difference, whatever earlier
        // tests left behind.
        final long before = server.api.balance(1);
        // a control connection left by an earlier stand-in drops the first JOIN: the user taps again
        View join = room.findViewById(R.id.game_room_operate_new_join_but);
        // Up to three taps; the loop stops as soon as the status dialog is the latest, and each
        // miss waits a further second before tapping again.
        for (int taps = 0; !(ShadowDialog.getLatestDialog() instanceof GameRoomStatusDialog) && taps < 3; taps++) {
            join.performClick();
            try {
                AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof GameRoomStatusDialog, 100);
            } catch (AssertionError notYet) {
                Thread.sleep(1000);
            }
        }
        // After three misses without the status dialog, the test fails here.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameRoomStatusDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.game_room_status_new_dialog_press_start_but_layout).performClick();
        // SUCCESS: the play is charged (the room's price, 20)
        AppBackend.await(() -> UserSession.balance == before - 20, 100);
        assertEquals(before - 20, server.api.balance(1));
        // The charge must show on the server, in the session and in the room's gold label; for
        // example, 500 before gives 480.
        assertEquals(String.valueOf(before - 20), ((TextView) room.findViewById(R.id.game_room_title_remain_gold)).getText().toString());
        // during the round the room refuses to be left
        room.findViewById(R.id.game_room_go_back_layout).performClick();
        assertEquals("游戏中，暂不能操作", ShadowToast.getTextOfLatestToast());
        idle(2000);
        // the strength bar: the first press stops it, the second drops the claw
        View claw = room.findViewById(R.id.game_room_operate_new_claw_but);
        claw.performClick();
        idle(300);
        // The sleep puts more than a second of real time between the two presses, which idling the
        // looper alone does not do.
        Thread.sleep(1100);
        claw.performClick();
        // after a win the home behind asks for praise (PraiseDialog), which may come first or last
        AppBackend.await(() -> AppBackend.shown(ClawStatusDialog.class) != null, 100);
        idle(1000);
        // Returns null if no result dialog is showing; callers then fail on findViewById.
        return AppBackend.shown(ClawStatusDialog.class);
    }

    @Test
    public void aLostGameChargesThePlayAndShowsTheLoseDialog() throws Exception {
        ClawStatusDialog result = play(enterRoom(), false);
        assertEquals(View.VISIBLE, result.findViewById(R.id.claw_status_watch_new_failure_layout).getVisibility());
        // A loss must show only the failure layout, with the success layout GONE rather than
        // merely hidden.
        assertEquals(View.GONE, result.findViewById(R.id.claw_status_watch_new_success_layout).getVisibility());
    }

    @Test
    public void aWonGameShowsTheWinDialog() throws Exception {
        MainGameRoomActivity room = enterRoom();
        ClawStatusDialog result = play(room, true);
        AppBackend.save(result.getWindow().getDecorView(), "room-won");
        assertEquals(View.VISIBLE, result.findViewById(R.id.claw_status_watch_new_success_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.claw_status_watch_new_failure_layout).getVisibility());
    }

    @Test
    public void theFlopDrawAfterAGameCreditsItsRewardOnTheServer() throws Exception {
        ClawStatusDialog result = play(enterRoom(), false);
        // The balance after the play's charge; the draw's reward must raise it.
        final long charged = UserSession.balance;
        // Closing the result dialog is what brings up the flop draw.
        result.findViewById(R.id.claw_status_watch_new_dialog_close_but).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof LuckyDrawDialog);
        Dialog draw = ShadowDialog.getLatestDialog();
        draw.findViewById(R.id.popupFlop01).performClick();
        // One card is turned; the draw dialog closes once its result is in.
        AppBackend.await(() -> !draw.isShowing(), 100);
        // the coins' prize shows the success dialog's first style: the second's OK hides with its group
        AppBackend.await(() -> AppBackend.shown(SuccessDialog.class) != null);
        assertFalse(AppBackend.shown(SuccessDialog.class).findViewById(R.id.popupSuccessSucBtnOk02).isShown());
        assertTrue(UserSession.balance > charged);
        // After the reward, the session and the server must agree.
        assertEquals(server.api.balance(1), UserSession.balance);
    }

    @Test
    public void callingAFriendFromTheLoseDialogSharesTheRoomsInvitation() throws Exception {
        // The profile is set for this share and cleared in finally so it does not carry into other
        // tests.
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-openid-1"));
        try {
            ClawStatusDialog result = play(enterRoom(), false);
            result.findViewById(R.id.claw_status_watch_new_call_friend_but).performClick();
            // The share sheet is a PopupWindow, so it is found through the application's shadow
            // rather than ShadowDialog.
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(sheet);
            View wx = sheet.getContentView().findViewById(R.id.share_pop_window_wx_layout);
            assertEquals("微信", ((TextView) wx.findViewById(R.id.share_pop_window_wx_view)).getText().toString());
            wx.performClick();
            UMWeb shared = UMShareAPI.lastShared(SHARE_MEDIA.WEIXIN);
            assertEquals("一起来抓娃娃", shared.getTitle());
            // The invitation must link to the toy detail path on this server's base URL.
            assertEquals(server.baseUrl() + "/mobile/toy/detail/0", shared.toUrl());
        } finally {
            UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
        }
    }

    @Test
    public void theCatchMarqueeLeadsToTheWinnersCatches() throws Exception {
        MainGameRoomActivity room = enterRoom();
        // The won game's result dialog is closed before the marquee is checked.
        play(room, true).findViewById(R.id.claw_status_watch_new_dialog_close_but).performClick();
        final TextView name = room.getWindow().getDecorView().findViewById(R.id.toastName);
        AppBackend.await(() -> "小明".equals(name.getText().toString()), 100);
        AppBackend.save(room.getWindow().getDecorView(), "room-marquee");
        room.getWindow().getDecorView().findViewById(R.id.mainAnimView).performClick();
        Intent catches = nextStarted(HisBabyActivity.class);
        // The catches page must open for id 1, the user whose balance play reads; 0 is only the
        // default for a missing extra.
        assertEquals(1, catches.getIntExtra("id", 0));
    }

    @Test
    public void theFirstVisitsGuideTurnsToItsLastPageAndEnds() throws Exception {
        // Cleared so the room treats this as a first visit and shows its guide.
        PreferenceConfig.isGameLoaded = false;
        enterRoom();
        GuideRoomDialog guide = AppBackend.shown(GuideRoomDialog.class);
        View page = guide.findViewById(R.id.guide_dialog_room_view_image);
        page.performClick();
        assertTrue(guide.isShowing());
        page.performClick();
        // The guide has two pages: the first tap turns the page, and the second closes it and sets
        // isGameLoaded.
        assertFalse(guide.isShowing());
        assertTrue(PreferenceConfig.isGameLoaded);
    }

    @Test
    public void aRoomWithAnRtmpStreamOpensOnTheNativePlayer() throws Exception {
        // The old address is restored in finally, because later tests share this server and expect
        // the seed's stream.
        String stream = ServerState.videoUrl(server, 101, "rtmp://127.0.0.1/live/101a");
        try {
            MainGameRoomActivity room = enterRoom();
            // The room must not finish itself when given the rtmp address.
            assertFalse(room.isFinishing());
            assertEquals("101 - 501", ((TextView) room.findViewById(R.id.main_game_room_id_view)).getText().toString());
        } finally {
            ServerState.videoUrl(server, 101, stream);
        }
    }

    @Test
    public void theHistoryPopupListsTheRoomsPlays() throws Exception {
        MainGameRoomActivity room = enterRoom();
        room.findViewById(R.id.game_room_histroy).performClick();
        // The history popup is the latest PopupWindow; its mAdapter and mRecycler fields are read
        // directly.
        final RoomHistoryPop history = (RoomHistoryPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppBackend.await(() -> history.mAdapter.getItemCount() > 0);
        // Idling lets the recycler lay out its rows before row 0 is read.
        idle(300);
        // the newest play first; the seed's play of 小红 is the last
        PRoomHistroyModel seeded = (PRoomHistroyModel) history.mAdapter.getData().get(history.mAdapter.getData().size() - 1);
        assertEquals("小红", seeded.getNickName());
        assertEquals("2026-12-01 12:30", seeded.getStartTime());
        // getChildAt(0) is the first row laid out, which matches data item 0 only while the list
        // is at its top.
        View row = history.mRecycler.getChildAt(0);
        PRoomHistroyModel newest = (PRoomHistroyModel) history.mAdapter.getData().get(0);
        assertEquals(newest.getNickName(), ((TextView) row.findViewById(R.id.roomHistroyName)).getText().toString());
        // The newest play's time depends on when the test ran, so only its format is checked.
        assertTrue(((TextView) row.findViewById(R.id.roomHistroyTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        row.performClick();
        // Tapping the row opens the catches page for that player's customer id.
        assertEquals(newest.getCustomerId(), nextStarted(HisBabyActivity.class).getIntExtra("id", 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the looper until the app starts the given activity (others it starts on the way are passed over). */
    private static Intent nextStarted(Class<?> activity) throws Exception {
        // The one-element array lets the lambda hand back the intent it found.
        final Intent[] next = new Intent[1];
        AppBackend.await(() -> {
            // Each poll removes one started intent, so activities started on the way are consumed
            // and are no longer visible to later checks.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(activity.getName());
        });
        return next[0];
    }
}
