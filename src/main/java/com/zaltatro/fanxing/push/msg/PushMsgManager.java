/*
 * Marks the push layer as started and opens the IM push connection through WebSocketManager.
 */
package com.zaltatro.fanxing.push.msg;

import android.util.Log;

import com.zaltatro.fanxing.push.websocket.WebSocketManager;

public class PushMsgManager {
    private static final PushMsgManager INSTANCE = new PushMsgManager();

    private boolean started;

    public static PushMsgManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
        Log.i("PushMsgManager", "start");
        // Each call reopens the connection, since WebSocketManager.open closes any earlier one.
        WebSocketManager.getInstance().start();
    }

    public boolean isStarted() {
        return started;
    }
}
