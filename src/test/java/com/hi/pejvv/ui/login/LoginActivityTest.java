/*
 * Drives LoginActivity through an SMS code login against the AppBackend server rule. After login
 * it checks the stored user id and the switch to MainActivity, then makes a home index request in
 * the same session and checks the account and room list it returns. A second test sends a wrong
 * code and checks the server's toast and that no user id is stored. Both tests first ask for a
 * code and wait until the server has recorded one for the number, so the real code can be read
 * back from the server's map.
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.AppBackend;

/** The SMS code login on the phone login screen, then the home index in its session, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void sendCode() throws Exception {
        activity.sendCheckCode(MOBILE);
        // Sending is asynchronous; waiting until smsCodes holds the number ensures a code exists
        // before loginWithCode reads it.
        AppBackend.await(() -> backend.server.api.smsCodes.containsKey(MOBILE));
    }

    @Test
    public void theSmsCodeLogsInAndTheHomeIndexLoadsInThatSession() throws Exception {
        sendCode();
        activity.loginWithCode(MOBILE, backend.server.api.smsCodes.get(MOBILE));
        // A successful login finishes the activity, so isFinishing marks the end of the
        // asynchronous login request.
        AppBackend.await(() -> activity.isFinishing());
        // PreTemp must now hold user id 1; 0 is the default, which means nothing was written.
        assertEquals(1, PreTemp.getInt(activity, "userId", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MainParame parame = new MainParame();
        parame.setCategoryId("2");
        // A one-element array lets the anonymous callback hand the JSON back to the test thread;
        // null means no answer yet.
        final JSONObject[] home = new JSONObject[1];
        WawaApi.getMainIndex(activity, parame, false, 2, new ResponseCallback() {
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                home[0] = json;
            }

            public void onError(int code, boolean success, String tag, String message) {
                // Any error answer fails the test from inside the callback.
                throw new AssertionError(code + " " + message);
            }
        });
        AppBackend.await(() -> home[0] != null);
        PMainOutModel model = FaseJsonUtils.toJSONBean(home[0].toString(), PMainOutModel.class);
        // The home index for category "2" must carry this user's nickname and exactly two rooms.
        assertEquals("小明", model.getAccount().getNickName());
        assertEquals(2, model.getRoomList().size());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        sendCode();
        activity.loginWithCode(MOBILE, "x");
        AppBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // 0 is the default passed to getInt, so the wrong code left no user id behind.
        assertEquals(0, PreTemp.getInt(activity, "userId", 0));
    }
}
