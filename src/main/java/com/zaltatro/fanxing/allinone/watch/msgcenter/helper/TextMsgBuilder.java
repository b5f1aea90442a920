/*
 * Serializes a text message into a JSON string: base extras from the entity first, then a msgExt
 * value built by MsgExtUtils.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;

import org.json.JSONObject;

public class TextMsgBuilder {

    public static String build(String text, int type, int chatType, int followOnEach, String requestId) {
        SimpleMsgEntity entity = new SimpleMsgEntity(text, type, chatType, followOnEach, requestId);
        JSONObject json = new JSONObject();
        // Any failure is printed and swallowed, so the caller gets whatever keys were written
        // before it, at worst "{}".
        try {
            entity.putBaseExtras(json);
            json.put("msgExt", MsgExtUtils.buildMsgExt(entity, type, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
