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

import com.android.volley.toolbox.Volley;
import com.hi.game.R;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.game.MainGameRoomActivity;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.AppBackend;
import backend.BackendServer;

/** The receivers: a tapped push notification, a local notification, and the room's background music. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppBackend.start(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTappedPushNotificationOpensTheHomeAndSendsTheFeedback() throws Exception {
        // JPush的通知被点击：广播发给清单里的接收器
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "新娃娃上架了"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppBackend.await(() -> !server.api.list("pushFeedbacks").isEmpty());
        assertEquals("新娃娃上架了", server.api.list("pushFeedbacks").getJSONObject(0).getString("pushContent"));
    }

    @Test
    public void aLocalNotificationShowsItsTitleAndText() {
        app.sendBroadcast(new Intent(app, ShowNotificationReceiver.class).putExtra("noticeMessage",
                "{\"body\":{\"ticker\":\"USER_NOTICE\",\"title\":\"新娃娃上架\",\"text\":\"今晚8点开抓\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("新娃娃上架", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今晚8点开抓", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("USER_NOTICE", n.tickerText.toString());
    }

    @Test
    public void theRoomsMusicReachesTheHomesReceiver() throws Exception {
        logIn(app, server);
        final ShadowMediaPlayer[] music = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = shadow);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppBackend.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        home.enterGameRoomRequest(0, 101);
        final Intent[] room = new Intent[1];
        AppBackend.await(() -> (room[0] = shadowOf(app).getNextStartedActivity()) != null
                && room[0].getComponent() != null && room[0].getComponent().getClassName().equals(MainGameRoomActivity.class.getName()));
        Activity game = Robolectric.buildActivity(MainGameRoomActivity.class, room[0]).setup().get();
        // 房间的第一条消息里发出背景音乐广播，首页注册的接收器播放房间的背景音乐
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(music[0] != null);
        assertEquals(R.raw.empty_game_music, music[0].getSourceResId());
        assertTrue(music[0].isReallyPlaying());
        game.finish();
    }

    /** Signs in with an SMS code, as MainActivityTest does. */
    private static void logIn(Context context, BackendServer server) throws Exception {
        server.api.smsCodes.put("13800000001", "1234");
        LoginParame parame = new LoginParame(context);
        parame.setMobile("13800000001");
        parame.setSmsCode("1234");
        final JSONObject[] reply = new JSONObject[1];
        ApiRequest request = new ApiRequest(context, 1, ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin",
                FaseJsonUtils.toJSONString(parame).replace("appVersionType", "AppVersionType"), r -> reply[0] = r, null);
        request.addAppDeviceHeaders();
        Volley.newRequestQueue(context).add(request);
        AppBackend.await(() -> reply[0] != null);
        UserSession.saveAccount(context, FaseJsonUtils.toJSONBean(
                reply[0].getJSONObject("data").getJSONObject("info").toString(), PAccountModel.class));
    }
}
