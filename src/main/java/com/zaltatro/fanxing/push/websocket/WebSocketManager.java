/*
 * Keeps at most one push connection, identified by the socket field and guarded by this object's
 * monitor. start subscribes to sign-in events and calls open. open closes any old connection and
 * starts a daemon reader thread for a new socket. The reader connects and sets up TLS. Under the
 * lock it checks that its socket is still current, sets the writer and sends the login line. It
 * then reads lines until the stream ends. On the way out it clears state only if it is still
 * current, and after a pause it reopens if it had ever connected. close nulls the socket, which
 * tells any running reader not to reconnect.
 */
package com.zaltatro.fanxing.push.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.fasocket.client.FaSocketClient;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.push.websocket.entity.PushMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The IM push connection, open while a user is signed in: TLS, the server's certificate and host name checked.
 * One JSON object a line: the client sends {"kugouId","token"} and then page states; each line from the server
 * is {"tag","list":[message,…]} and goes to ChatMessageManager.handlePushMessage. The setting fx.push
 * ("host:port") gives the server.
 */
public class WebSocketManager {
    public static final String PROPERTY_ADDRESS = "fx.push";
    private static final String TAG = "WebSocketManager";
    /**
     * Pause between a dropped connection and the next open.
     */
    private static final long RECONNECT_DELAY_MS = 2000;
    private static final WebSocketManager INSTANCE = new WebSocketManager();

    /**
     * Set as soon as open starts a connection, so isConnected is true while still connecting.
     * writer stays null until the login line is sent, and page states sent before then are
     * dropped.
     */
    private Socket socket;
    private Writer writer;

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    /** Opens the connection for the signed-in user and follows sign-in and sign-out from then on. */
    public void start() {
        // Registers only once; further start calls just reopen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        open();
    }

    public void onEventMainThread(UserLoginEvent event) {
        // Sign-in and account switch reopen for the new user, sign-out closes, and other event
        // types are ignored.
        if (event.type == UserLoginEvent.LOGIN || event.type == UserLoginEvent.SWITCH) {
            open();
        } else if (event.type == UserLoginEvent.LOGOUT) {
            close();
        }
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    /** Connects for the current user, replacing any earlier connection. */
    public synchronized void open() {
        // Closing first means the old reader's socket is no longer current, so that reader exits
        // without reconnecting.
        close();
        final long kugouId = ServiceFacade.getKugouId();
        String address = System.getProperty(PROPERTY_ADDRESS);
        // Splits at the last colon: "x:1:443" gives host "x:1" and port 443. A missing colon or an
        // empty host (":443") leaves the connection unopened.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        // With no signed-in user or no usable address, socket stays null and no thread starts.
        if (kugouId <= 0 || colon <= 0) {
            return;
        }
        final Socket connection = new Socket();
        final String host = address.substring(0, colon);
        // A non-numeric port makes parseInt throw NumberFormatException out of open, after close
        // has already run.
        final int port = Integer.parseInt(address.substring(colon + 1).trim());
        // Stored before the thread starts, so the reader's identity check compares against this
        // very socket.
        socket = connection;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(connection, host, port, kugouId);
            }
        }, TAG);
        // Daemon, so the blocking reader never keeps the process alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void close() {
        // Closing the socket makes the reader's blocking call fail. Because socket is nulled here,
        // that reader finds itself replaced and does not reconnect.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        writer = null;
    }

    public void sendRequest(int pageType, boolean focused, long roomId) {
        notifyPageState(pageType, focused, roomId);
    }

    /** Tells the server which page is in front; dropped while there is no connection. */
    public synchronized void notifyPageState(int pageType, boolean focused, long roomId) {
        try {
            write(new JSONObject().put("page", pageType).put("focused", focused).put("roomId", roomId));
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Synchronized, so the login line and page states never interleave. A failed write is only
     * logged; the reader finds out when the stream ends.
     */
    private synchronized void write(JSONObject line) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(line + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
        }
    }

    private void receive(Socket connection, String host, int port, long kugouId) {
        boolean connected = false;
        try {
            // Connects with no timeout argument and then sets up TLS, on the reader thread,
            // outside the lock.
            connection.connect(new InetSocketAddress(host, port));
            SSLSocket tls = FaSocketClient.startTls(connection, host, port);
            // Set only after TLS setup returns; a failure before this point means no automatic
            // reconnect.
            connected = true;
            synchronized (this) {
                // A newer open or a close happened while connecting. close already shut this
                // socket, so the thread just stops.
                if (socket != connection) {
                    return;
                }
                writer = new OutputStreamWriter(tls.getOutputStream(), StandardCharsets.UTF_8);
                // The writer and login line are set under the same lock, so the server always gets
                // the login line before any page state.
                write(new JSONObject().put("kugouId", kugouId).put("token", ServiceFacade.getToken()));
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(tls.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                try {
                    JSONObject push = new JSONObject(line);
                    JSONArray array = push.optJSONArray("list");
                    List<PushMessage> messages = new ArrayList<PushMessage>();
                    // Each list element is passed on as its JSON text; a missing "list" gives an
                    // empty list.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        messages.add(new PushMessage(array.get(i).toString()));
                    }
                    // Lines without a tag are dropped. The kugouId passed on is the one this
                    // connection opened with.
                    if (!TextUtils.isEmpty(push.optString("tag"))) {
                        ChatMessageManager.getInstance().handlePushMessage(push.optString("tag"), messages, kugouId);
                    }
                } catch (JSONException e) {
                    // Only the bad line is skipped; the connection keeps reading.
                    Log.w(TAG, "push line skipped", e);
                }
            }
        } catch (IOException | JSONException e) {
            Log.i(TAG, "push connection ended: " + e);
        }
        try {
            connection.close();
        } catch (IOException ignored) {
        }
        // Clears state only if this is still the current connection; otherwise a newer one owns
        // the fields.
        synchronized (this) {
            if (socket != connection) {
                return;
            }
            socket = null;
            writer = null;
        }
        // Reconnects only after a connection that had been established. A failed first connect
        // waits for the next open call.
        if (connected) {
            // A pause, so that a server that closes each new connection is not called in a loop.
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
            synchronized (this) {
                // Reopens only if nothing opened meanwhile. open checks sign-in again, so a
                // sign-out during the pause leaves no connection.
                if (socket == null) {
                    open();
                }
            }
        }
    }
}
