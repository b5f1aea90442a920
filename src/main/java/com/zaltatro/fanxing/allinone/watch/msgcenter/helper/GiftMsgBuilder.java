/*
 * Builds the JSON text of a gift message. Callers get a builder from create and set the public
 * gift fields; build then copies them into a GiftMsgEntity, writes the base keys and adds the
 * msgExt made by MsgExtUtils.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMsgBuilder extends BaseMsgEntity {
    public long giftId;
    public String giftUrl = "";
    public String giftName = "";
    public int giftNum;

    public GiftMsgBuilder(String text, int type, int chatType, int followOnEach, String requestId) {
        super(text, type, chatType, followOnEach, requestId);
    }

    public static GiftMsgBuilder create(int type, int chatType, int followOnEach, String requestId) {
        return new GiftMsgBuilder("[礼物]", type, chatType, followOnEach, requestId);
    }

    public String build() {
        GiftMsgEntity gift = new GiftMsgEntity(text, type, chatType, followOnEach, requestId);
        gift.id = giftId;
        // Null url and name become empty strings, so the extension never carries null for either.
        gift.url = giftUrl == null ? "" : giftUrl;
        gift.name = giftName == null ? "" : giftName;
        gift.num = giftNum;
        JSONObject json = new JSONObject();
        try {
            putBaseExtras(json);
            json.put("msgExt", MsgExtUtils.buildMsgExt(gift, type, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
