package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.PacketFactory;
import com.hi.pejvv.net.PacketHeader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's sockets, in the frames of the app's net/Packet. */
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

    // ---------------------------------------------------------------- sockets

    /** A frame as the app's control and long sockets write it. */
    private static void send(Socket s, int type, String body) throws Exception {
        s.getOutputStream().write(PacketFactory.createTyped((byte) type, body.getBytes(StandardCharsets.UTF_8)).encode());
    }

    /** The next frame, read as the app's input threads read it. */
    private static JSONObject receive(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] header = new byte[7];
        in.readFully(header);
        byte[] frame = Arrays.copyOf(header, 7 + new PacketHeader(header).getLength());
        in.readFully(frame, 7, frame.length - 7);
        return JSON.parseObject(new String(new Packet(frame).getBody(), StandardCharsets.UTF_8));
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
