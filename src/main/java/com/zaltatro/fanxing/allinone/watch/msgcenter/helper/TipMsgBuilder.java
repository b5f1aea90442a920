/*
 * Creates a local tip message for the UI. A JSON payload describing the tip is built first; a
 * MsgEntityBaseForUI is then filled with ids and the time and given that payload through
 * updateMessage.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TipMsgBuilder {

    public static MsgEntityBaseForUI build(String tag, long myuid, long friendId, long addtime, String tips,
            String guideTips, int sendType) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("content", tips);
            json.put("tips", tips);
            json.put("showTips", 1);
            json.put("fxMsgType", 0);
            json.put("chatType", 0);
            // friendId is used only here, together with myuid, to derive the request id.
            json.put("id", MsgExtUtils.createRequestId(myuid, friendId));
            json.put("relationTips", guideTips);
            json.put("sendType", sendType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MsgEntityBaseForUI msg = new MsgEntityBaseForUI();
        msg.tag = tag;
        msg.myuid = myuid;
        // Both uid and myuid hold the local user, and the message id is generated from the tag and
        // that user.
        msg.uid = myuid;
        msg.msgid = ChatMessageManager.getInstance().generateMsgId(tag, myuid);
        msg.addtime = addtime;
        msg.sendState = 2;
        msg.updateMessage(json.toString());
        return msg;
    }
}
