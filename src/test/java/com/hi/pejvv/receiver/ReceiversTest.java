/*
 * Drives three receiver paths against a backend run by a JUnit rule. A JPush notification-opened
 * broadcast must start MainActivity in a new task and post its alert text to the server as push
 * feedback. A local notification broadcast must post notification 2 with the title, text and
 * ticker from its JSON body. Entering room 101 from the logged-in home must start the room's
 * background music through the home's receiver.
 */
package com.hi.pejvv.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.hi.game.R;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.game.MainGameRoomActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.AppBackend;
import backend.ServerState;

/** The receivers: a tapped push notification, a local notification, and the room's background music. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Set in setUp before each test and used as the context for broadcasts and shadows.
     */
    private Application app;
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aTappedPushNotificationOpensTheHomeAndSendsTheFeedback() throws Exception {
        // JPush的通知被点击：广播发给清单里的接收器
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "新娃娃上架了"));
        // Broadcasts are delivered on the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A start from a receiver's context requires FLAG_ACTIVITY_NEW_TASK, so the flag is
        // checked bit by bit.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The feedback reaches the server asynchronously, so the test polls the server state until
        // it arrives.
        AppBackend.await(() -> !ServerState.pushFeedbacks(backend.server).isEmpty());
        assertEquals("新娃娃上架了", ServerState.pushFeedbacks(backend.server).getJSONObject(0).getString("pushContent"));
    }

    @Test
    public void aLocalNotificationShowsItsTitleAndText() {
        app.sendBroadcast(new Intent(app, ShowNotificationReceiver.class).putExtra("noticeMessage",
                "{\"body\":{\"ticker\":\"USER_NOTICE\",\"title\":\"新娃娃上架\",\"text\":\"今晚8点开抓\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Notification id 2 is where the receiver is expected to post; a missing notification
        // makes the next line fail.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("新娃娃上架", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今晚8点开抓", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("USER_NOTICE", n.tickerText.toString());
    }

    @Test
    public void theRoomsMusicReachesTheHomesReceiver() throws Exception {
        AppBackend.logIn(backend.server, app, "13800000001");
        final ShadowMediaPlayer[] music = new ShadowMediaPlayer[1];
        // Robolectric's player needs media info for any source it plays; a 60000 ms duration with
        // zero preparation delay lets it start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The create listener keeps the shadow of the last player created, the test's only handle
        // on the music.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = shadow);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        // Idling for 300 ms runs the delayed messages the home posts while resuming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The rooms must be loaded before a room can be entered.
        AppBackend.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        home.enterGameRoomRequest(0, 101);
        Activity game = AppBackend.next();
        assertTrue(game instanceof MainGameRoomActivity);
        // 房间的第一条消息里发出背景音乐广播，首页注册的接收器播放房间的背景音乐
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(music[0] != null);
        // The player's source is checked by resource id against the bundled empty_game_music.
        assertEquals(R.raw.empty_game_music, music[0].getSourceResId());
        assertTrue(music[0].isReallyPlaying());
        // Finishing the room ends the test without leaving it open.
        game.finish();
    }
}
