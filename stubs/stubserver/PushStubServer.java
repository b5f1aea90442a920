// Stands in for the IM push server: a TLS server on 127.0.0.1 (free port), one JSON object a line. A client
// first sends {"kugouId":…}; the server then writes {"tag":…,"list":[message,…]} lines with the messages that
// others sent to that user through the message API (StubServer hands it each /v2/sendMsg), kept until that
// user is connected. Later client lines (page states) are read and dropped. The app finds it through fx.push.
// Its key is in push-stub.p12 beside this file (PKCS12, password "stubpass"; a self-signed certificate for
// 127.0.0.1 and localhost, made with keytool); push-trust.p12 holds that certificate alone, and the tests'
// JVM trusts it (javax.net.ssl.trustStore, set in pom.xml).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PushStubServer {
    private final ServerSocket server;
    private final Map<Long, List<JSONObject>> waiting = new HashMap<>();
    private final Map<Long, Writer> online = new HashMap<>();
    private final List<Socket> clients = new ArrayList<>();
    private long nextMsgId = 9000001;

    PushStubServer() throws IOException {
        server = listen();
        Thread accept = new Thread(this::acceptLoop, "PushStubServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** A TLS server socket on 127.0.0.1 (free port) with the stand-in's key. */
    public static ServerSocket listen() throws IOException {
        char[] password = "stubpass".toCharArray();
        try (InputStream in = new FileInputStream("stubs/stubserver/push-stub.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls.getServerSocketFactory().createServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The value for the fx.push setting. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            server.close();
            for (Socket client : clients) {
                client.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** A message sent through the message API: stored for its receiver, answered with its new id. */
    public synchronized JSONObject send(JSONObject sent) throws JSONException {
        long from = sent.optLong("kugouId");
        long to = sent.optLong("toKugouId");
        long msgId = nextMsgId++;
        JSONObject content = new JSONObject();
        content.put("content", sent.optString("msgContent"));
        content.put("fxMsgType", sent.optInt("msgType"));
        content.put("chatType", 0);
        content.put("id", sent.optString("requestId"));
        JSONObject msg = new JSONObject();
        msg.put("tag", "fxchat:" + Math.min(from, to) + "_" + Math.max(from, to));
        msg.put("uid", from);
        msg.put("msgid", msgId);
        msg.put("addtime", System.currentTimeMillis() / 1000);
        msg.put("message", content.toString());
        msg.put("alert", sent.optString("msgContent"));
        waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(msg);
        deliver(to);
        JSONObject reply = new JSONObject();
        reply.put("msgId", msgId);
        reply.put("tips", "");
        return reply;
    }

    /** Writes what waits for the user, one line a conversation, if the user is connected. */
    private synchronized void deliver(long kugouId) {
        Writer out = online.get(kugouId);
        List<JSONObject> list = waiting.get(kugouId);
        if (out == null || list == null || list.isEmpty()) {
            return;
        }
        Map<String, JSONArray> byTag = new LinkedHashMap<>();
        for (JSONObject msg : list) {
            byTag.computeIfAbsent(msg.optString("tag"), k -> new JSONArray()).put(msg);
        }
        try {
            for (Map.Entry<String, JSONArray> entry : byTag.entrySet()) {
                out.write(new JSONObject().put("tag", entry.getKey()).put("list", entry.getValue()) + "\n");
            }
            out.flush();
            list.clear();
        } catch (IOException | JSONException e) {
            online.remove(kugouId);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (this) {
                    clients.add(socket);
                }
                Thread reader = new Thread(() -> read(socket), "PushStubClient");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        long kugouId = 0;
        Writer out = null;
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
            kugouId = new JSONObject(in.readLine()).optLong("kugouId");
            synchronized (this) {
                online.put(kugouId, out);
                deliver(kugouId);
            }
            while (in.readLine() != null) {
                // page states: nothing to do
            }
        } catch (IOException | JSONException | NullPointerException e) {
            // the client is gone
        }
        synchronized (this) {
            if (online.get(kugouId) == out) {
                online.remove(kugouId);
            }
        }
    }
}
