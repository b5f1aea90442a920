package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import org.json.JSONException;
import org.json.JSONObject;

/** Room chat lines a viewer sends, as the room socket carries them (chat command 501). */
public class ViewerMessageBuilder {
    /** A da-call as a chat line of the user; null if it cannot be built. */
    public static JSONObject buildDaCallJson(long roomId, String content, long userId, long kugouId, int richLevel,
            String nickName, boolean daCall) {
        try {
            JSONObject line = new JSONObject();
            line.put("sendername", nickName);
            line.put("senderid", kugouId);
            line.put("senderrichlevel", richLevel);
            line.put("chatmsg", content);
            JSONObject json = new JSONObject();
            json.put("cmd", 501);
            json.put("roomid", roomId);
            json.put("senderid", String.valueOf(userId));
            json.put("senderkugouid", String.valueOf(kugouId));
            json.put("dacall", daCall ? 1 : 0);
            json.put("content", line);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
