/*
 * Connection contract: open and close the socket, and send a SocketRequest over it.
 */
package com.zaltatro.fanxing.allinone.common.socket.common;

import com.zaltatro.fanxing.allinone.base.fasocket.service.request.SocketRequest;

public interface SocketConnect {
    void connect();

    void disconnect();

    void send(SocketRequest request);
}
