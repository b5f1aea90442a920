/*
 * Keeps one process-wide permanent socket connection in static fields and offers connect, close,
 * listener registration and send. connectSocket tears down any previous connection, parses the
 * configured address string once and caches it. It then creates a fresh listener manager and
 * PermanentSocketConnect and posts a status event. closeSocket disconnects, empties the manager
 * and posts the opposite event. Listener calls go to the manager from the latest connectSocket, so
 * listeners must register after connecting and again after each reconnect.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.permanent;

import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLog;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.ServerAddress;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.ByteArrayRequest;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.socket.SocketAddressConfig;
import com.zaltatro.fanxing.allinone.common.socket.common.manager.DefaultSocketListenerManager;
import com.zaltatro.fanxing.allinone.common.socket.common.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.PermanentSocketStatusEvent;

import java.util.ArrayList;
import java.util.List;

public class PermanentSocketAgent {
    /**
     * Replaced on every connectSocket. closeSocket disconnects it but leaves the reference set.
     */
    private static PermanentSocketConnect connection;
    private static SocketListenerManager socketManager;
    /**
     * Parsed once from AppConstants and reused on later connects, so a later change to that string
     * is not picked up.
     */
    private static List<SocketAddressConfig> socketAddresses;

    public static void connectSocket() {
        FaLog.debug("NewSocketTest", "PermanentSocketAgent connectSocket");
        // Copied to a local before the null check, as in the other methods, so the check and the
        // call use the same object.
        PermanentSocketConnect current = connection;
        if (current != null) {
            current.disconnect();
        }

        if (socketAddresses == null) {
            // Entries are comma-separated host:port pairs, and empty entries are skipped.
            String[] split = AppConstants.getPermanentSocketAddresses().split(",");
            if (split.length > 0) {
                socketAddresses = new ArrayList<>(split.length);
                for (String str: split) {
                    if (!TextUtils.isEmpty(str)) {
                        String[] hostPort;
                        String host = null;
                        int startIndex = 0;
                        // IPv6 hosts come in brackets: [host]:port
                        if (str.charAt(0) == '[' && (startIndex = str.indexOf(']')) > 1) {
                            hostPort = str.substring(startIndex + 1).split(":");
                            host = str.substring(1, startIndex);
                        } else {
                            hostPort = str.split(":");
                            if (hostPort.length > 0) {
                                host = hostPort[0];
                            }
                        }

                        // This default applies when an entry has no port part, as in "host", or a
                        // non-numeric one, as in "host:abc", where the parse fails and 8090 is
                        // kept.
                        int port = 8090;
                        if (hostPort.length > 1) {
                            try {
                                port = Integer.parseInt(hostPort[1]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        if (host != null) {
                            socketAddresses.add(new SocketAddressConfig(host, port, true));
                        }
                    }
                }
            }
        }
        // convertSocketList passes null through when no list was built, for example when the
        // address string contains only commas.
        List<ServerAddress> list = convertSocketList(socketAddresses);
        // Each connect creates a new manager, so listeners registered on the previous one stop
        // receiving messages.
        DefaultSocketListenerManager manager = new DefaultSocketListenerManager();
        socketManager = manager;
        connection = new PermanentSocketConnect(manager, list);
        connection.connect();
        // Posted as soon as connect() returns, which does not wait for the socket to open.
        EventBusHolder.getInstance().post(new PermanentSocketStatusEvent(true));
    }

    public static void closeSocket() {
        FaLog.debug("NewSocketTest", "PermanentSocketAgent closeSocket");
        PermanentSocketConnect current = connection;
        if (current != null) {
            current.disconnect();
        }
        SocketListenerManager manager = socketManager;
        if (manager != null) {
            // Drops every listener, so listeners must register again after the next connectSocket.
            manager.clear();
        }
        EventBusHolder.getInstance().post(new PermanentSocketStatusEvent(false));
    }

    public static void registerSocketListener(SocketListener listener, int... cids) {
        FaLog.debug("NewSocketTest", "PermanentSocketAgent registerSocketListener");
        SocketListenerManager manager = socketManager;
        // Registration is silently ignored before the first connectSocket.
        if (manager != null) {
            manager.register(listener, cids);
        }
    }

    public static void unregisterSocketListener(SocketListener listener) {
        FaLog.debug("NewSocketTest", "PermanentSocketAgent unregisterSocketListener");
        SocketListenerManager manager = socketManager;
        if (manager != null) {
            manager.unregister(listener);
        }
    }

    /**
     * Serializes msg and tags it with cid. When no connection was ever created, nothing is sent
     * and no error is raised.
     */
    public static void sendMessage(int cid,AbstractMessageLite msg){
        PermanentSocketConnect socketConnect= connection;
        if(null==socketConnect)
        {
            return;
        }
        ByteArrayRequest request =
                new ByteArrayRequest(cid, msg.toByteArray());
        socketConnect.send(request);
    }

    /**
     * Copies the host, port, enabled flag and protocol into ServerAddress objects, and returns
     * null for a null list.
     */
    private static List<ServerAddress> convertSocketList(List<SocketAddressConfig> list) {
        List<ServerAddress> result = null;
        if (list != null) {
            result = new ArrayList<>();
            for (SocketAddressConfig config : list) {
                result.add(new ServerAddress(config.host, config.port, config.enabled, config.protocol));
            }
        }
        return result;
    }
}
