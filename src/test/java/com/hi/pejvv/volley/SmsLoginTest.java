package com.hi.pejvv.volley;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.volley.toolbox.Volley;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import backend.BackendServer;

/** The SMS code login and the home index, through the app's own request classes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private static final String MOBILE = "13800000001";
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = AppBackend.start(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tag, code and data of one reply through WawaApi's callback. */
    private static class Reply implements ResponseCallback {
        String tag;
        int code;
        JSONObject data;

        public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
            this.code = code;
            this.tag = tag;
            this.data = json;
        }

        public void onError(int code, boolean success, String tag, String message) {
            this.code = code;
            this.tag = tag;
        }
    }

    /** LoginActivity.login's request: a direct ApiRequest to the smsLogin address. */
    private JSONObject login(String smsCode) throws Exception {
        LoginParame parame = new LoginParame(activity);
        parame.setMobile(MOBILE);
        parame.setSmsCode(smsCode);
        final JSONObject[] reply = new JSONObject[1];
        ApiRequest request = new ApiRequest(activity, 1, ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin",
                FaseJsonUtils.toJSONString(parame).replace("appVersionType", "AppVersionType"), r -> reply[0] = r, null);
        request.addAppDeviceHeaders();
        Volley.newRequestQueue(activity).add(request);
        AppBackend.await(() -> reply[0] != null);
        return reply[0];
    }

    private Reply index() throws Exception {
        MainParame parame = new MainParame();
        parame.setCategoryId("2");
        parame.setPageNum("1");
        Reply reply = new Reply();
        WawaApi.getMainIndex(activity, parame, false, 2, reply);
        AppBackend.await(() -> reply.tag != null);
        return reply;
    }

    @Test
    public void theSmsCodeLogsInAndTheHomeIndexLoadsInThatSession() throws Exception {
        assertEquals(10, index().code);

        CheckCodeParame check = new CheckCodeParame();
        check.setMobile(MOBILE);
        Reply sent = new Reply();
        WawaApi.sendSmsCode(activity, check, sent);
        AppBackend.await(() -> sent.tag != null);
        assertEquals("loginSms", sent.tag);
        assertEquals(1, sent.code);

        assertEquals(102, login("x").getInt("code"));
        JSONObject reply = login(server.api.smsCodes.get(MOBILE));
        assertEquals(1, reply.getInt("code"));
        assertEquals("小明", reply.getJSONObject("data").getJSONObject("info").getString("nickName"));
        assertEquals(reply.getString("Cookie"), PreTemp.getString(activity, "Set-Cookie", ""));

        Reply home = index();
        assertEquals("Main,2", home.tag);
        PMainOutModel model = FaseJsonUtils.toJSONBean(home.data.toString(), PMainOutModel.class);
        assertEquals("小明", model.getAccount().getNickName());
        assertEquals(2, model.getRoomList().size());
        assertEquals(3, model.getCategory().size());
    }
}
