/*
 * Base adapter that turns each main-thread SocketEntity into a SocketMessage carrying its cmd and
 * object, so subclasses override only onReceiveMessage, whose default ignores the message.
 */
package com.zaltatro.fanxing.allinone.common.socket.callback;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.MainThreadSocketCallback;

public abstract class SimpleSocketCallback implements SocketCallback, MainThreadSocketCallback {
    @Override
    public void onMainThreadReceive(SocketEntity entity) {
        onReceiveMessage(new SocketMessage(entity.cmd, entity.object));
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
    }
}
