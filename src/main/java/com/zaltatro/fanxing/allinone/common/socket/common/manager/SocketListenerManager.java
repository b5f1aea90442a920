/*
 * Registry contract mapping socket cids to listeners: register for several cids, unregister
 * everywhere, clear all, look up per cid.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.manager;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketListener;

import java.util.List;

public interface SocketListenerManager {
    void register(SocketListener listener, int... cids);

    void unregister(SocketListener listener);

    void clear();

    List<SocketCallback> getListeners(int cid);
}
