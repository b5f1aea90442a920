/*
 * Socket listener that receives pushed data as a SocketMessage with its cmd and content.
 */
package com.zaltatro.fanxing.allinone.common.socket.callback;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketListener;

public interface SocketCallback extends SocketListener {
    void onReceiveMessage(SocketMessage message);
}
