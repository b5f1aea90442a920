// Stands in for the app's HTTP servers: answers the start-path endpoints from data.json in the server envelope.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
    private static final String DATA = "stubs/stubserver/data.json";

    private final HttpServer server;
    private final Map<String, Object> payloads = new ConcurrentHashMap<>();
    /** What POSTs sent, by path: a later GET of the same path answers with it. */
    private final Map<String, JSONObject> stored = new ConcurrentHashMap<>();
    private final byte[] png;
    /** The IM push server: receives what /v2/sendMsg sends. */
    private final PushStubServer push;

    private StubServer() throws IOException, JSONException {
        File data = new File(System.getProperty("fx.stub.data", DATA));
        JSONObject all = new JSONObject(new JSONTokener(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String key = it.next();
            payloads.put(key, all.get(key));
        }
        png = solidPng(0x7B4CE0);
        push = new PushStubServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for the fx.push setting. */
    public String pushAddress() {
        return push.address();
    }

    public void stop() {
        server.stop(0);
        push.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".webp") || path.startsWith("/img/")) {
                send(exchange, "image/png", png);
                return;
            }
            Object data = payloads.get(path);
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject sent = readBody(exchange);
                JSONObject merged = stored.containsKey(path) ? stored.get(path) : new JSONObject();
                for (Iterator<String> it = sent.keys(); it.hasNext(); ) {
                    String key = it.next();
                    merged.put(key, sent.get(key));
                }
                stored.put(path, merged);
                if (path.startsWith("/v2/login/")) {
                    data = signIn(sent);
                } else if (path.endsWith("/im/mobile/v2/sendMsg")) {
                    data = push.send(sent);
                } else if (data == null) {
                    data = merged;
                }
            } else if (data == null && stored.containsKey(path)) {
                data = stored.get(path);
            }
            JSONObject envelope = new JSONObject();
            envelope.put("status", 1);
            envelope.put("errorcode", 0);
            envelope.put("msg", "");
            envelope.put("data", data == null ? new JSONObject() : data);
            send(exchange, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            send(exchange, "application/json; charset=utf-8",
                    ("{\"status\":0,\"errorcode\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\",\"data\":{}}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The login server: a sign-in answers with a user, room and token made from what was sent (account, open id, token or phone). */
    private static JSONObject signIn(JSONObject sent) throws JSONException {
        String who = sent.optString("username", sent.optString("openid", sent.optString("mobile_token", sent.optString("token", sent.optString("mobile")))));
        long id = 10000 + (who.hashCode() & 0xffff);
        JSONObject user = new JSONObject();
        user.put("userId", id);
        user.put("kugouId", id + 100000);
        user.put("roomId", id + 200000);
        user.put("token", "token-" + who);
        user.put("nickName", "user " + id);
        return user;
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            return new JSONObject(body);
        }
        JSONObject form = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] solidPng(int rgb) throws IOException {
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
        deflater.write(raw);
        deflater.close();
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
