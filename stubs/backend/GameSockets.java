package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server's two TCP sockets, in the frames of the app's net/Packet
 * (7-byte header 5D 13 01 10 type length16, then u16 + section one, u16 + section two, body;
 * big-endian), the body a JSON text.
 * The room's control socket: JOIN is answered with QUEUE and READY, CONFIRM charges the play and
 * answers SUCCESS with the new balance (BALANCE_LOW when the coins do not reach, FAILED for a room it
 * does not know), the direction commands are taken, CATCH is answered with RESULT by {@link #catchRule}
 * and, on a catch, every long-socket watcher gets CATCHSUCESS for the marquee.
 * The long socket: login, REG, IN and OUT are taken; a room's watchers get NOTIFY and ONLINE, and
 * a user's other device gets WARNING when the same user registers anew.
 */
public class GameSockets {

    /** Packet types: the client's control-socket command, long-socket command, login, heartbeat. */
    static final int CONTROL = 0x70, LONG = 0x71, LOGIN = 2;

    /** Decides whether a CATCH wins; a test may set its own. */
    public interface CatchRule {
        boolean wins(int customerId, int roomId, int tries);
    }

    public volatile CatchRule catchRule;
    Api api;

    private final ServerSocket control;
    private final ServerSocket longSocket;
    private final List<Conn> watchers = new CopyOnWriteArrayList<Conn>();
    private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
    GameSockets() throws IOException {
        // the ports of the first stand-in in this process, kept where every test sandbox sees them
        control = bind(Integer.getInteger("backend.controlPort", 0));
        longSocket = bind(Integer.getInteger("backend.longPort", 0));
        if (System.getProperty("backend.controlPort") == null) {
            System.setProperty("backend.controlPort", String.valueOf(control.getLocalPort()));
            System.setProperty("backend.longPort", String.valueOf(longSocket.getLocalPort()));
        }
        accept(control, false);
        accept(longSocket, true);
    }

    /**
     * The app's socket clients are singletons that keep the host and port they first connected to,
     * so a new stand-in in the same process takes the first one's ports while they are free.
     */
    private static ServerSocket bind(int port) throws IOException {
        InetAddress host = InetAddress.getByName(BackendServer.HOST);
        if (port > 0) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            try {
                server.bind(new InetSocketAddress(host, port), 50);
                return server;
            } catch (IOException taken) {
                server.close();
            }
        }
        return new ServerSocket(0, 50, host);
    }

    int controlPort() {
        return control.getLocalPort();
    }

    int longPort() {
        return longSocket.getLocalPort();
    }

    void stop() {
        try {
            control.close();
            longSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    private void accept(final ServerSocket server, final boolean isLong) {
        BackendServer.thread(isLong ? "backend-long" : "backend-control", new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Conn c = new Conn(server.accept());
                        BackendServer.thread("backend-socket-conn", new Runnable() {
                            public void run() {
                                c.read(isLong);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    /** One client connection: the user it logged in as and, on the long socket, the room it watches. */
    class Conn {
        final Socket socket;
        int userId;
        int roomId;
        String device = "";

        Conn(Socket socket) {
            this.socket = socket;
        }

        void read(boolean isLong) {
            conns.add(this);
            if (isLong) {
                watchers.add(this);
            }
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[7];
                while (true) {
                    in.readFully(header);
                    int length = ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                    byte[] rest = new byte[length];
                    in.readFully(rest);
                    int one = ((rest[0] & 0xff) << 8) | (rest[1] & 0xff);
                    int two = ((rest[2 + one] & 0xff) << 8) | (rest[3 + one] & 0xff);
                    int bodyAt = 4 + one + two;
                    String body = new String(rest, bodyAt, length - bodyAt, StandardCharsets.UTF_8);
                    int type = header[4] & 0xff;
                    try {
                        if (type == LOGIN) {
                            userId = Integer.parseInt(body.trim());
                        } else if (type == CONTROL) {
                            onControl(this, JSON.parseObject(body));
                        } else if (type == LONG) {
                            onLong(this, JSON.parseObject(body));
                        }
                    } catch (RuntimeException e) {
                        // a frame the server does not understand is dropped, the connection stays
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // the client hung up
            } finally {
                close();
                conns.remove(this);
                if (watchers.remove(this) && roomId > 0) {
                    notifyRoom(roomId, null);
                }
            }
        }

        synchronized void send(int type, JSONObject json) {
            json.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
            int length = 4 + body.length;
            byte[] frame = new byte[7 + length];
            frame[0] = 93;
            frame[1] = 19;
            frame[2] = 1;
            frame[3] = 16;
            frame[4] = (byte) type;
            frame[5] = (byte) (length >> 8);
            frame[6] = (byte) length;
            System.arraycopy(body, 0, frame, 11, body.length);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static JSONObject command(String command) {
        JSONObject json = new JSONObject();
        json.put("command", command);
        return json;
    }

    // ------------------------------------------------------------------ control socket

    private void onControl(Conn c, JSONObject cmd) throws InterruptedException {
        String command = cmd.getString("command");
        int customerId = cmd.getIntValue("customerId");
        int roomId = cmd.getIntValue("roomId");
        String code = cmd.getString("gameUniqueCode");
        c.userId = customerId;
        if ("JOIN".equals(command)) {
            JSONObject queue = command("QUEUE");
            queue.put("queueIndex", 0);
            queue.put("queueSize", 1);
            c.send(CONTROL, queue);
            // READY follows once the machine is free, in its own frame
            Thread.sleep(300);
            JSONObject ready = command("READY");
            ready.put("gameUniqueCode", api.newGame(customerId, roomId));
            c.send(CONTROL, ready);
        } else if ("CONFIRM".equals(command)) {
            long balance = api.startGame(code);
            if (balance == -2) {
                JSONObject failed = command("FAILED");
                failed.put("message", "房间不存在");
                failed.put("gameUniqueCode", code);
                c.send(CONTROL, failed);
            } else if (balance < 0) {
                JSONObject low = command("BALANCE_LOW");
                low.put("nowBalance", api.balance(customerId));
                c.send(CONTROL, low);
            } else {
                JSONObject success = command("SUCCESS");
                success.put("nowBalance", balance);
                success.put("gameUniqueCode", code);
                c.send(CONTROL, success);
                notifyRoom(roomId, api.user(customerId));
            }
        } else if ("CATCH".equals(command)) {
            CatchRule rule = catchRule;
            int tries = api.countTry(customerId, roomId);
            boolean won = rule != null ? rule.wins(customerId, roomId, tries) : tries % api.catchEvery() == 0;
            won = api.endGame(code, won);
            JSONObject result = command("RESULT");
            result.put("catchSuccess", won);
            result.put("showResult", true);
            result.put("gameUniqueCode", code);
            c.send(CONTROL, result);
            notifyRoom(roomId, null);
            if (won) {
                JSONObject lamp = command("CATCHSUCESS");
                JSONObject user = api.user(customerId);
                lamp.put("playerId", customerId);
                lamp.put("playerNickname", user.getString("nickName"));
                lamp.put("playerPortrait", user.getString("portrait"));
                lamp.put("roomId", roomId);
                lamp.put("message", user.getString("nickName") + " 抓中了 " + api.room(roomId).getString("title"));
                for (Conn w : watchers) {
                    w.send(LONG, lamp);
                }
            }
        } else if ("PASS".equals(command)) {
            api.endGame(code, false);
        } else if ("REG".equals(command) || "RECONNECT".equals(command)) {
            JSONObject playing = api.playing(customerId);
            JSONObject state = command(playing != null && "RECONNECT".equals(command) ? "RECONNECT" : "REG_STATE");
            state.put("inQueue", playing != null);
            state.put("queueIndex", 0);
            if (playing != null) {
                state.put("gameUniqueCode", playing.getString("gameUniqueCode"));
                state.put("leftTime", 30);
            }
            c.send(CONTROL, state);
        } else {
            // UP, DOWN, LEFT, RIGHT steer the claw: the machine takes them, no answer
            api.steer(code, command);
        }
    }

    // ------------------------------------------------------------------ long socket

    private void onLong(Conn c, JSONObject cmd) {
        String command = cmd.getString("command");
        c.userId = cmd.getIntValue("customerId");
        int roomId = cmd.getIntValue("roomId");
        if ("REG".equals(command)) {
            String device = cmd.getString("deviceIdentity");
            if (device != null && !device.isEmpty()) {
                c.device = device;
                for (Conn other : watchers) {
                    if (other != c && other.userId == c.userId && !other.device.isEmpty() && !other.device.equals(device)) {
                        JSONObject warning = command("WARNING");
                        warning.put("customerId", c.userId);
                        warning.put("deviceIdentity", device);
                        other.send(LONG, warning);
                    }
                }
            }
        } else if ("IN".equals(command)) {
            c.roomId = roomId;
            notifyRoom(roomId, api.player(roomId));
            JSONObject online = command("ONLINE");
            online.put("roomId", roomId);
            c.send(LONG, online);
        } else if ("OUT".equals(command)) {
            int left = c.roomId;
            c.roomId = 0;
            if (left > 0) {
                notifyRoom(left, api.player(left));
            }
        }
    }

    /** NOTIFY to each watcher of the room: who plays now (none when player is null) and how many watch. */
    private void notifyRoom(int roomId, JSONObject player) {
        int count = 0;
        for (Conn w : watchers) {
            if (w.roomId == roomId) {
                count++;
            }
        }
        JSONObject notify = command("NOTIFY");
        notify.put("roomId", roomId);
        notify.put("circuseeCount", count);
        notify.put("queueSize", player == null ? 0 : 1);
        if (player != null) {
            notify.put("playerId", player.getIntValue("id"));
            notify.put("playerNickname", player.getString("nickName"));
            notify.put("playerPortrait", player.getString("portrait"));
            notify.put("message", player.getString("nickName") + " 开始游戏");
        }
        for (Conn w : watchers) {
            if (w.roomId == roomId) {
                w.send(LONG, notify);
            }
        }
    }
}
