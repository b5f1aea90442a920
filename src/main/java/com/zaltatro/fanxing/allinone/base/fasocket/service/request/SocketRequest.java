/*
 * The request contract a session encodes and sends: a command id and the body bytes.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.request;

public abstract class SocketRequest {
    public abstract int getCid();

    public abstract byte[] getBody();
}
