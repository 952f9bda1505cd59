package com.hi.pejvv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.ui.account.box.MyBoxNewActivity;
import com.hi.pejvv.ui.account.box.OpenBoxDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.AppBackend;
import backend.ServerState;

/**
 * The logged-in home: BaseWaActivity's first message builds the page, and the home presenter loads
 * the rooms of the index into the list; the bottom box opens once the stand-in says it can, and again when the next comes;
 * my boxes open a box and count down to the next while the screen is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Test
    public void homeListsTheIndexRooms() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity home = controller.get();
        final android.support.v7.widget.RecyclerView list = home.findViewById(com.hi.game.R.id.recyclerView);
        // the first and the resume messages that BaseWaActivity posts from onResume
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AppBackend.await(() -> list.getAdapter() != null && roomCount(list) > 0);
        assertTrue(roomCount(list) >= 2);
    }

    @Test
    public void pullingUpForMoreRoomsAddsEachRoomOnce() throws Exception {
        ServerState.addRooms(backend.server, 12);
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView list = home.findViewById(com.hi.game.R.id.recyclerView);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AppBackend.await(() -> list.getAdapter() != null && roomCount(list) == 10);
        AppBackend.answered(backend.server, home);
        // the list scrolled to its end, the user drags up on it
        AppBackend.layOut(home.getWindow().getDecorView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppBackend.layOut(home.getWindow().getDecorView());
        AppBackend.drag(home.findViewById(com.hi.game.R.id.refreshLayout), 900, 300);
        AppBackend.await(() -> roomCount(list) > 10, 300);
        AppBackend.answered(backend.server, home);
        java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            assertTrue(ids.add(((PRoomModel) o).getId()));
        }
        assertEquals(16, roomCount(list));
    }

    @Test
    public void theBottomBoxOpensAndItsCoinsAreCredited() throws Exception {
        // the box dialog plays its sound: Robolectric's player needs to know the media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the next box comes 2 s after the last (the seed's hour, shortened)
        ServerState.boxEvery(backend.server, 2000);
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView boxText = home.findViewById(com.hi.game.R.id.main_bottom_treasure_time_show_view);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // the box state (type 0) says one box can be opened
        AppBackend.await(() -> home.getString(com.hi.game.R.string.open_box_one).equals(boxText.getText().toString()));
        home.findViewById(com.hi.game.R.id.main_bottom_box_type_view).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals(505, backend.server.api.balance(1));
        assertEquals(505, UserSession.balance);
        assertTrue(((TextView) opened.findViewById(com.hi.game.R.id.open_box_close_open_box_content1)).getText().toString().contains("5"));
        // none is left: the dialog tells when the next comes, the label counts down, a tap is refused
        assertEquals("1小时后可以再开启", ((TextView) opened.findViewById(com.hi.game.R.id.open_box_close_open_box_content3)).getText().toString());
        opened.findViewById(com.hi.game.R.id.open_box_close_open_box_close_but).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(boxText.getText().toString(), boxText.getText().toString().matches("00:00:0[0-2]"));
        Thread.sleep(1000); // the taps' shared 1 s guard (ThrottledClickListener)
        boxText.performClick();
        assertEquals("宝箱还不能开启", ShadowToast.getTextOfLatestToast());
        // once the moment has passed, the countdown's end finds the box openable again
        AppBackend.await(() -> home.getString(com.hi.game.R.string.open_box_one).equals(boxText.getText().toString()), 500);
    }

    @Test
    public void theBoxScreenOpensABoxAndCountsDownUntilClosed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServerState.boxEvery(backend.server, 2000);
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        GoActivity.newInstance().goBoxNew(account, 1010, 0);
        Intent screen = shadowOf(account).getNextStartedActivityForResult().intent;
        ActivityController<MyBoxNewActivity> controller = Robolectric.buildActivity(MyBoxNewActivity.class, screen).setup();
        final RecyclerView boxes = controller.get().findViewById(com.hi.game.R.id.recyclerView);
        AppBackend.await(() -> boxes.findViewHolderForAdapterPosition(0) != null);
        Thread.sleep(2000); // the row's 2 s double-tap guard (ButtonUtils)
        boxes.findViewHolderForAdapterPosition(0).itemView.findViewById(com.hi.game.R.id.my_box_item_layout).performClick();
        AppBackend.await(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        AppBackend.answered(backend.server, controller.get());
        assertEquals(505, backend.server.api.balance(1));
        // the refreshed row counts down to the next box; the screen closes before it comes
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(boxes.findViewHolderForAdapterPosition(0).itemView.findViewById(com.hi.game.R.id.my_box_item_box_memo_view).isShown());
        controller.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("updateBox".equals(sent.getAction()));
        }
    }

    private static int roomCount(android.support.v7.widget.RecyclerView list) {
        int rooms = 0;
        java.util.List data = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        for (Object o : data) {
            if (((PRoomModel) o).getId() > 0) {
                rooms++;
            }
        }
        return rooms;
    }
}
