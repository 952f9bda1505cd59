package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the claw-machine game's server (not rebuilt): a plain HTTP server on this machine
 * that answers the app's POST /mobile/... requests in the {code, success, message, data} envelope,
 * keeps a Set-Cookie session, serves the images its data names, and runs the room's control socket
 * and the long socket (GameSockets). Its state lives in memory (Api), loaded from seed.json beside
 * it. Start it with {@link #start()}: every port is a free one on 127.0.0.1.
 * Hand-written HTTP/1.1 over a ServerSocket, because the app matches the header name "Set-Cookie"
 * case for case, which com.sun.net.httpserver does not keep.
 */
public class BackendServer {

    public static final String HOST = "127.0.0.1";

    public final Api api;
    public final GameSockets sockets;
    private final ServerSocket http;
    private volatile boolean running = true;

    private BackendServer() throws IOException {
        http = new ServerSocket(0, 50, InetAddress.getByName(HOST));
        sockets = new GameSockets();
        api = new Api(loadSeed(), "http://" + HOST + ":" + http.getLocalPort(), sockets);
        sockets.api = api;
        thread("backend-http", new Runnable() {
            public void run() {
                while (running) {
                    try {
                        final Socket s = http.accept();
                        thread("backend-http-conn", new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    /** Starts the HTTP server and both sockets on free ports of this machine. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /** The HTTP base the app's ServerUrls.serviceHostUrl is set to, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return api.baseUrl;
    }

    public int controlPort() {
        return sockets.controlPort();
    }

    public int longPort() {
        return sockets.longPort();
    }

    public void stop() {
        running = false;
        try {
            http.close();
        } catch (IOException ignored) {
        }
        sockets.stop();
    }

    static JSONObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        try {
            return JSON.parseObject(new String(readAll(in, -1), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<String, String>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            String body = new String(readAll(in, length), StandardCharsets.UTF_8);
            String path = target;
            int q = target.indexOf('?');
            if (q >= 0) {
                path = target.substring(0, q);
                body = body.isEmpty() ? target.substring(q + 1) : body;
            }
            path = URLDecoder.decode(path, "UTF-8").trim();
            OutputStream out = s.getOutputStream();
            if (path.startsWith("/images/")) {
                write(out, 200, "image/png", null, png(path));
            } else if (path.equals("/mobile/download/app") || path.equals("/mobile/download/patch")) {
                write(out, 200, "application/vnd.android.package-archive", null, api.download(path.substring("/mobile/download/".length())));
            } else if (path.startsWith("/mobile/")) {
                Api.Result r = api.call(path.substring("/mobile/".length()), form(body), session(headers.get("cookie")));
                write(out, 200, r.html ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8",
                        r.cookie == null ? null : "SESSION=" + r.cookie + "; Path=/",
                        r.body.getBytes(StandardCharsets.UTF_8));
            } else {
                write(out, 404, "text/plain", null, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String session(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String c : cookieHeader.split(";")) {
            c = c.trim();
            if (c.startsWith("SESSION=")) {
                return c.substring("SESSION=".length());
            }
        }
        return null;
    }

    /** The form fields json and sign; json is the request bean. A page's plain query fields join it. */
    private static JSONObject form(String body) throws IOException {
        JSONObject json = null;
        JSONObject fields = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && !pair.substring(0, eq).equals("json")) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    json = JSON.parseObject(URLDecoder.decode(value, "UTF-8"));
                } catch (Exception e) {
                    json = JSON.parseObject(value);
                }
            }
        }
        if (json != null) {
            fields.putAll(json);
        }
        return fields;
    }

    private static void write(OutputStream out, int status, String type, String setCookie, byte[] body) throws IOException {
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Not Found").append("\r\n");
        sb.append("Content-Type: ").append(type).append("\r\n");
        sb.append("Content-Length: ").append(body.length).append("\r\n");
        if (setCookie != null) {
            sb.append("Set-Cookie: ").append(setCookie).append("\r\n");
        }
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in, int length) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((length < 0 || b.size() < length)
                && (n = in.read(buf, 0, length < 0 ? buf.length : Math.min(buf.length, length - b.size()))) != -1) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    // ------------------------------------------------------------------ images

    /** A 64x64 PNG of one solid colour that the image's name picks, so that each image shows. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
