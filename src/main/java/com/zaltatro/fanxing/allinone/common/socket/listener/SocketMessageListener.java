package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;

/** A room part listening to room socket pushes: onReceiveMessage(SocketMessage) on the main thread. */
public interface SocketMessageListener extends SocketCallback {
}
