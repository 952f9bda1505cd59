package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in as the app meets it: form posts with a session cookie, and socket frames. */
public class BackendServerTest {

    private BackendServer server;
    private String cookie;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/mobile/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(("json=" + URLEncoder.encode(json, "UTF-8") + "&sign=x").getBytes(StandardCharsets.UTF_8));
        }
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie = setCookie.substring(0, setCookie.indexOf(';'));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void login(String mobile) throws Exception {
        post("auth/sms", "{\"mobile\":\"" + mobile + "\"}");
        String code = server.api.smsCodes.get(mobile);
        JSONObject reply = post("auth/smsLogin", "{\"mobile\":\"" + mobile + "\",\"smsCode\":\"" + code + "\"}");
        assertEquals(1, reply.getIntValue("code"));
    }

    @Test
    public void smsLoginOpensTheSessionThatTheHomeIndexNeeds() throws Exception {
        assertEquals(10, post("index/index", "{\"categoryId\":\"\"}").getIntValue("code"));
        post("auth/sms", "{\"mobile\":\"13800000001\"}");
        JSONObject wrong = post("auth/smsLogin", "{\"mobile\":\"13800000001\",\"smsCode\":\"x\"}");
        assertEquals(102, wrong.getIntValue("code"));
        login("13800000001");
        assertNotNull(cookie);
        JSONObject index = post("index/index", "{\"categoryId\":\"2\",\"pageNum\":\"1\"}");
        assertEquals(1, index.getIntValue("code"));
        JSONObject data = index.getJSONObject("data");
        assertEquals("小明", data.getJSONObject("account").getString("nickName"));
        assertEquals(2, data.getJSONArray("roomList").size());
        assertEquals(3, data.getJSONArray("category").size());
        // category 0 is the user's collection
        JSONObject collected = post("index/index", "{\"categoryId\":\"0\"}").getJSONObject("data");
        assertEquals(101, collected.getJSONArray("roomList").getJSONObject(0).getIntValue("roomId"));
    }

    @Test
    public void mailingChargesTheFeeOrATicketAndTakesTheGiftsOff() throws Exception {
        login("13800000001");
        JSONObject fee = post("check/mailFee", "{\"addressId\":\"7001\",\"rewardIds\":[\"9001\"]}").getJSONObject("data");
        assertEquals(30, fee.getIntValue("needBalance"));
        assertEquals(0, post("check/mailFee", "{\"rewardIds\":[\"9001\",\"9002\"]}").getJSONObject("data").getIntValue("needBalance"));
        JSONObject mailed = post("mail", "{\"addressId\":\"7001\",\"rewardIds\":[\"9001\"]}").getJSONObject("data");
        assertEquals(0, mailed.getIntValue("couponCodeTotal"));
        assertEquals(500, mailed.getIntValue("balance"));
        assertEquals(102, post("mail", "{\"addressId\":\"7001\",\"rewardIds\":[\"9001\"]}").getIntValue("code"));
        assertEquals(1, post("account/reward", "{\"pageNum\":1}").getJSONObject("data").getJSONArray("rewards").size());
    }

    @Test
    public void rechargeOrdersStayUnpaid() throws Exception {
        login("13800000001");
        JSONObject order = post("recharge/orderTimeLimited", "{\"infoId\":\"2\",\"paymentType\":\"ALIPAY\"}").getJSONObject("data");
        assertTrue(order.getJSONObject("payResponse").getString("mwebUrl").startsWith(server.baseUrl()));
        JSONObject query = post("recharge/query", "{\"orderId\":\"" + order.getString("orderId") + "\"}");
        assertEquals(50009, query.getIntValue("code"));
    }

    // ---------------------------------------------------------------- sockets

    private static void send(Socket s, int type, String body) throws Exception {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        int length = 4 + b.length;
        byte[] frame = new byte[7 + length];
        frame[0] = 93;
        frame[1] = 19;
        frame[2] = 1;
        frame[3] = 16;
        frame[4] = (byte) type;
        frame[5] = (byte) (length >> 8);
        frame[6] = (byte) length;
        System.arraycopy(b, 0, frame, 11, b.length);
        s.getOutputStream().write(frame);
    }

    private static JSONObject receive(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] header = new byte[7];
        in.readFully(header);
        assertEquals(93, header[0]);
        byte[] rest = new byte[((header[5] & 0xff) << 8) | (header[6] & 0xff)];
        in.readFully(rest);
        return JSON.parseObject(new String(rest, 4, rest.length - 4, StandardCharsets.UTF_8));
    }

    private static String command(String command, int roomId, String code) {
        return "{\"customerId\":1,\"roomId\":" + roomId + ",\"command\":\"" + command + "\",\"gameUniqueCode\":\"" + code + "\"}";
    }

    @Test
    public void aPlayIsChargedAndItsCatchFollowsTheRule() throws Exception {
        server.sockets.catchRule = (customerId, roomId, tries) -> tries == 1;
        try (Socket watcher = new Socket(BackendServer.HOST, server.longPort());
             Socket control = new Socket(BackendServer.HOST, server.controlPort())) {
            send(watcher, 2, "1");
            send(watcher, 0x71, "{\"customerId\":1,\"roomId\":101,\"command\":\"IN\"}");
            assertEquals("NOTIFY", receive(watcher).getString("command"));
            assertEquals("ONLINE", receive(watcher).getString("command"));

            send(control, 0x70, command("JOIN", 101, ""));
            assertEquals("QUEUE", receive(control).getString("command"));
            JSONObject ready = receive(control);
            assertEquals("READY", ready.getString("command"));
            String code = ready.getString("gameUniqueCode");
            send(control, 0x70, command("CONFIRM", 101, code));
            JSONObject success = receive(control);
            assertEquals("SUCCESS", success.getString("command"));
            assertEquals(480, success.getLongValue("nowBalance"));
            assertEquals("小明", receive(watcher).getString("playerNickname"));
            send(control, 0x70, command("LEFT", 101, code));
            send(control, 0x70, command("CATCH", 101, code));
            JSONObject result = receive(control);
            assertEquals("RESULT", result.getString("command"));
            assertTrue(result.getBooleanValue("catchSuccess"));

            login("13800000001");
            JSONObject query = post("gameResult/query", "{\"gameUniqueCode\":\"" + code + "\"}").getJSONObject("data");
            assertEquals("CATCH_SUCCESS", query.getString("result"));
            assertEquals(3, post("account/reward", "{}").getJSONObject("data").getJSONArray("rewards").size());

            // the second try misses, by the rule
            send(control, 0x70, command("JOIN", 101, ""));
            receive(control);
            code = receive(control).getString("gameUniqueCode");
            send(control, 0x70, command("CONFIRM", 101, code));
            receive(control);
            send(control, 0x70, command("CATCH", 101, code));
            assertFalse(receive(control).getBooleanValue("catchSuccess"));
        }
    }

    @Test
    public void aPlayWithoutEnoughCoinsIsRefused() throws Exception {
        try (Socket control = new Socket(BackendServer.HOST, server.controlPort())) {
            String join = "{\"customerId\":2,\"roomId\":103,\"command\":\"JOIN\"}";
            send(control, 0x70, join);
            receive(control);
            String code = receive(control).getString("gameUniqueCode");
            send(control, 0x70, "{\"customerId\":2,\"roomId\":103,\"command\":\"CONFIRM\",\"gameUniqueCode\":\"" + code + "\"}");
            JSONObject low = receive(control);
            assertEquals("BALANCE_LOW", low.getString("command"));
            assertEquals(5, low.getLongValue("nowBalance"));
        }
    }

    @Test
    public void aSecondDeviceWarnsTheFirst() throws Exception {
        try (Socket first = new Socket(BackendServer.HOST, server.longPort());
             Socket second = new Socket(BackendServer.HOST, server.longPort())) {
            send(first, 0x71, "{\"customerId\":1,\"roomId\":0,\"command\":\"REG\",\"deviceIdentity\":\"phone-a\"}");
            Thread.sleep(200);
            send(second, 0x71, "{\"customerId\":1,\"roomId\":0,\"command\":\"REG\",\"deviceIdentity\":\"phone-b\"}");
            JSONObject warning = receive(first);
            assertEquals("WARNING", warning.getString("command"));
            assertEquals("phone-b", warning.getString("deviceIdentity"));
        }
    }
}
