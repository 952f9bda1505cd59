/*
 * Drives WawaApi through Volley against a loopback HTTP server: setUp starts the server thread,
 * points ServerUrls.serviceHostUrl at its port and sets AppConfig.context; each test sets reply
 * and status, calls send, then checks the callback, the decoded request bodies, the Cookie headers
 * seen or the latest toast.
 */
package com.hi.pejvv.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hi.game.R;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The request's form and signature, the session cookie and each branch of the reply envelope,
 * through WawaApi and Volley against a local server that the app's host setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEnvelopeTest {
    /**
     * reply and status are written by the test and read by the server thread, hence volatile; that
     * thread adds one entry per request to bodies and cookies, in arrival order, which the test
     * reads by index.
     */
    private ServerSocket server;
    private String savedHost;
    private volatile String reply;
    private volatile int status = 200;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<String> cookies = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Written by hand because the app matches the header name "Set-Cookie" case-sensitively.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The socket was bound to port 0, so the system picks a free port; connections are served
        // one at a time until it closes.
        Thread loop = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    int length = 0;
                    // A request with no Cookie header is recorded as the text null, so each
                    // request still adds one entry to cookies.
                    String cookie = "null";
                    // Headers end at the first empty line; a stream that closes before it makes
                    // readLine return null and throws, which the catch below absorbs.
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        } else if (line.toLowerCase().startsWith("cookie:")) {
                            cookie = line.substring(7).trim();
                        }
                    }
                    char[] body = new char[length];
                    // read may return fewer characters than asked, so it loops until the declared
                    // length is filled.
                    for (int n = 0; n < length; ) {
                        n += in.read(body, n, length - n);
                    }
                    // The form is URL-decoded once so tests can match its json and sign fields as
                    // plain text.
                    bodies.add(URLDecoder.decode(new String(body), "UTF-8"));
                    cookies.add(cookie);
                    byte[] out = reply.getBytes("UTF-8");
                    OutputStream os = socket.getOutputStream();
                    // Every reply sets SESSION=s1 and asks to close, so each request arrives on a
                    // new socket and the next one shows whether the cookie is sent back.
                    os.write(("HTTP/1.1 " + status + " X\r\nSet-Cookie: SESSION=s1; Path=/\r\n"
                            + "Content-Type: application/json; charset=UTF-8\r\nContent-Length: " + out.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    os.write(out);
                    os.flush();
                } catch (Exception e) {
                    // closed in tearDown
                }
            }
        });
        loop.setDaemon(true);
        loop.start();
        savedHost = ServerUrls.serviceHostUrl;
        ServerUrls.serviceHostUrl = "http://127.0.0.1:" + server.getLocalPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What every screen's base activity does on create.
        AppConfig.context = activity.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        // Closing makes the blocked accept throw; the loop check then sees the socket closed and
        // the thread ends.
        server.close();
        ServerUrls.serviceHostUrl = savedHost;
    }

    /**
     * Sends the SMS code request, or in mode 1 the recharge query, and waits for its callback:
     * {"onSuccess"|"onError", code, tag, message, data}.
     */
    private Object[] send(int mode, String replyJson) throws Exception {
        reply = replyJson;
        final Object[][] result = new Object[1][];
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                result[0] = new Object[]{"onSuccess", code, tag, message, json};
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                result[0] = new Object[]{"onError", code, tag, message, null};
            }
        };
        if (mode == 0) {
            CheckCodeParame parame = new CheckCodeParame();
            parame.setMobile("13800000000");
            parame.setTimeStamp("1");
            WawaApi.sendSmsCode(activity, parame, callback);
        } else {
            WawaApi.queryRecharge(activity, new RechargeQueryParame(), false, callback);
        }
        // Volley delivers callbacks on the main looper, which Robolectric runs only when idled, so
        // the loop idles it every 10 ms for up to 10 seconds; on timeout send returns null.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void aSuccessSendsTheSignedFormAndTheNextRequestCarriesTheSessionCookie() throws Exception {
        Object[] r = send(0, "{\"code\":1,\"success\":true,\"message\":\"ok\",\"data\":{\"sent\":true}}");
        assertEquals("onSuccess", r[0]);
        assertEquals(1, r[1]);
        assertEquals("loginSms", r[2]);
        assertTrue(((JSONObject) r[4]).optBoolean("sent"));
        String form = bodies.get(0);
        // The bean travels as JSON in a json field with a sign field beside it; the expected sign
        // holds only for this mobile and timestamp.
        assertTrue(form, form.contains("json={\"mobile\":\"13800000000\",\"timeStamp\":\"1\"}"));
        assertTrue(form, form.contains("sign=54c7b08a03425a026f9e537c74c74455"));

        send(0, "{\"code\":1,\"success\":true,\"message\":\"ok\",\"data\":{}}");
        // Index 1 is the second request, which must carry the SESSION=s1 that the first reply set.
        assertEquals("SESSION=s1", cookies.get(1));
    }

    @Test
    public void code102ShowsTheServersMessageAndFails() throws Exception {
        Object[] r = send(0, "{\"code\":102,\"success\":false,\"message\":\"验证码已发送\"}");
        assertEquals("onError", r[0]);
        assertEquals(102, r[1]);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code3FailsWithoutAToastAndOtherCodesShowTheNetworkError() throws Exception {
        Object[] r = send(0, "{\"code\":3,\"success\":false,\"message\":\"\"}");
        assertEquals("onError", r[0]);
        assertEquals(3, r[1]);
        assertEquals(0, ShadowToast.shownToastCount());

        r = send(0, "{\"code\":10,\"success\":false,\"message\":\"\"}");
        assertEquals("onError", r[0]);
        assertEquals(10, r[1]);
        // Another failing code, here 10, shows the app's network_error string instead of the
        // server's message.
        assertEquals(UIUtils.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQueryInModeOneGetsEveryReplyAsOnSuccess() throws Exception {
        // The recharge query hands even the unpaid code 50009 to onSuccess, leaving the code for
        // the caller to read.
        Object[] r = send(1, "{\"code\":50009,\"success\":false,\"message\":\"unpaid\",\"data\":{}}");
        assertEquals("onSuccess", r[0]);
        assertEquals(50009, r[1]);
    }

    @Test
    public void aTransportErrorIs404AndNoNetworkIs5() throws Exception {
        // An HTTP 500 reaches onError as code 404 with message 404, whatever the body says.
        status = 500;
        Object[] r = send(0, "error");
        assertEquals("onError", r[0]);
        assertEquals(404, r[1]);
        assertEquals("404", r[3]);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the connectivity check report offline, which WawaApi
        // answers with code 5.
        shadowOf(cm).setActiveNetworkInfo(null);
        r = send(0, "{}");
        assertEquals("onError", r[0]);
        assertEquals(5, r[1]);
        assertNull(r[4]);
    }
}
