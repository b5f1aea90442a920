/*
 * Socket push record; the two-argument constructor also copies a String payload into data, leaving
 * data null for other payload types.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

public class SocketEntity {
    public int cmd;
    public int type;
    public String content;
    public String data;
    public Object object;

    public SocketEntity() {
    }

    public SocketEntity(int cmd, Object object) {
        this.cmd = cmd;
        this.object = object;
        if (object instanceof String) {
            this.data = (String) object;
        }
    }
}
