package com.hi.pejvv.ui.aPennyLucky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.toolbox.Volley;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.FloatShowUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import backend.AppBackend;
import backend.BackendServer;

/**
 * One-penny lottery with lucky coins: from the home's -7 tile to the prize, one draw spends one of
 * the user's two lucky coins on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCoinDrawTest {
    private static final String MOBILE = "13800000001";
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        ReflectionHelpers.setStaticField(FloatShowUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(MyApp.class, "instance", null);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = AppBackend.start(activity);
        server.api.smsCodes.put(MOBILE, "1234");
        LoginParame parame = new LoginParame(activity);
        parame.setMobile(MOBILE);
        parame.setSmsCode("1234");
        final JSONObject[] reply = new JSONObject[1];
        ApiRequest request = new ApiRequest(activity, 1, ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin",
                FaseJsonUtils.toJSONString(parame).replace("appVersionType", "AppVersionType"), r -> reply[0] = r, null);
        request.addAppDeviceHeaders();
        Volley.newRequestQueue(activity).add(request);
        AppBackend.await(() -> reply[0] != null);
        UserSession.saveAccount(activity, FaseJsonUtils.toJSONBean(
                reply[0].getJSONObject("data").getJSONObject("info").toString(), PAccountModel.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aDrawWithLuckyCoinsSpendsThem() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        AppBackend.await(() -> tile(rooms, -7) >= 0 && LuckyCountDownModel.newInstance().getLuckTicketNumber() == 2);
        rooms.scrollToPosition(tile(rooms, -7));
        shadowOf(Looper.getMainLooper()).idle();
        rooms.findViewHolderForAdapterPosition(tile(rooms, -7)).itemView.performClick();
        Intent list = started(home, APennyLuckyListActivity.class);

        final APennyLuckyListActivity lottery = Robolectric.buildActivity(APennyLuckyListActivity.class, list).setup().get();
        AppBackend.await(() -> lottery.findViewById(R.id.luckyFloatView) != null && lottery.findViewById(R.id.luckyFloatView).isShown());
        lottery.findViewById(R.id.luckyFloatView).performClick();
        Intent detail = started(lottery, LuckyProductDetaileActivity.class);

        LuckyProductDetaileActivity prize = Robolectric.buildActivity(LuckyProductDetaileActivity.class, detail).setup().get();
        prize.findViewById(R.id.luckyAPennyView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogOk).performClick();
        AppBackend.await(() -> LuckyCountDownModel.newInstance().getLuckTicketNumber() == 1);
    }

    private static int tile(RecyclerView rooms, int id) {
        List data = ((com.chad.library.adapter.base.BaseQuickAdapter) rooms.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((PRoomModel) data.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** The screen among those the activity started (the home also starts other intents). */
    private static Intent started(Activity from, Class<?> screen) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
