/*
 * Common fields of an outgoing message, with putBaseExtras writing them under fixed JSON keys;
 * subclasses add their own keys on top.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMsgEntity {
    protected String text;
    protected int type;
    protected int msgType;
    protected int chatType;
    protected int followOnEach;
    protected String requestId;

    public BaseMsgEntity(String text, int type, int chatType, int followOnEach, String requestId) {
        this.text = text;
        this.type = type;
        // msgType starts equal to type and nothing here changes either one, so getMsgType and
        // getFxMsgType return the same value.
        this.msgType = type;
        this.chatType = chatType;
        this.followOnEach = followOnEach;
        this.requestId = requestId;
    }

    /**
     * Writes content, fxMsgType, chatType, followOnEach and id. JSONObject.put with a null text
     * removes the content key instead of storing null.
     */
    protected void putBaseExtras(JSONObject json) throws JSONException {
        json.put("content", text);
        json.put("fxMsgType", getFxMsgType());
        json.put("chatType", chatType);
        json.put("followOnEach", followOnEach);
        json.put("id", requestId);
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getFxMsgType() {
        return type;
    }

    public int getChatType() {
        return chatType;
    }

    public int getFollowOnEach() {
        return followOnEach;
    }

    public int getLeftIcon() {
        return 0;
    }
}
