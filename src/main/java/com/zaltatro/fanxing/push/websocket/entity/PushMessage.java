/*
 * Wraps the raw JSON text of one pushed message, as WebSocketManager builds it from each list
 * element.
 */
package com.zaltatro.fanxing.push.websocket.entity;

public class PushMessage {
    private String messageObject;

    public PushMessage() {
    }

    public PushMessage(String messageObject) {
        this.messageObject = messageObject;
    }

    public String getMessageObject() {
        return messageObject;
    }
}
