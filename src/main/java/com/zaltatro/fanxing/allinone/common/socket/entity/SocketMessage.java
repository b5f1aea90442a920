/*
 * Socket message with cmd and payload; a String payload is also copied into content. getContent
 * prefers object and falls back to content, which matters only when content is set directly.
 */
package com.zaltatro.fanxing.allinone.common.socket.entity;

public class SocketMessage {
    public int cmd;
    public long roomId;
    public String content;
    public Object object;

    public SocketMessage() {
    }

    public SocketMessage(int cmd, Object object) {
        this.cmd = cmd;
        this.object = object;
        if (object instanceof String) {
            this.content = (String) object;
        }
    }

    public int getCmd() {
        return cmd;
    }

    public Object getContent() {
        return object != null ? object : content;
    }
}
