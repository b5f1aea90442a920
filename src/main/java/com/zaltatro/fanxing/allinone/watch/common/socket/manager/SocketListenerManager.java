package com.zaltatro.fanxing.allinone.watch.common.socket.manager;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The room socket registry: room parts register for the push commands (cmd) they handle; the room
 * socket hands each push to dispatch, which calls those listeners on the main thread.
 */
public class SocketListenerManager {
    private static final Map<SocketMessageListener, int[]> LISTENERS = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    /** id is the room (or star) the listener belongs to; a listener registered again replaces its commands. */
    public static void register(long id, SocketMessageListener listener, int[] cmds) {
        if (listener == null || cmds == null) {
            return;
        }
        DebugLog.log("SocketListenerManager", "register " + listener.getClass().getSimpleName() + " for " + id);
        LISTENERS.put(listener, cmds.clone());
    }

    public static void unregister(SocketMessageListener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /** A push of the room socket. */
    public static void dispatch(final SocketMessage message) {
        if (message == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            synchronized (SocketListenerManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
            return;
        }
        for (Map.Entry<SocketMessageListener, int[]> entry : LISTENERS.entrySet()) {
            for (int cmd : entry.getValue()) {
                if (cmd == message.cmd) {
                    entry.getKey().onReceiveMessage(message);
                    break;
                }
            }
        }
    }
}
