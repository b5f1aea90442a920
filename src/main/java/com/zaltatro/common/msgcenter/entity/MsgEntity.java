/*
 * Message record filled field by field from server JSON and ordered newest first when sorted.
 */
package com.zaltatro.common.msgcenter.entity;

import org.json.JSONObject;

public class MsgEntity implements Comparable<MsgEntity> {
    public String tag;
    public long uid;
    public long myuid;
    public long msgid;
    public String message;
    public long addtime;
    public int sendState;
    public boolean isDelete;
    public int msgtype;
    public int type;
    public int isLast;
    public int isMsgDone;
    public int mark;
    public int mode;
    public long groupId;
    public int payStatus;
    public float payMoney;
    public int isMatch;
    public String userLogo4Notification;
    public String alert;

    /**
     * Missing keys fall back to the optX defaults: "" for strings and 0 for numbers, except
     * userLogo, which becomes null when absent. myuid comes from the caller, and isLast is stored
     * as 1 or 0. sendState and isDelete are not read from the JSON and keep their defaults.
     */
    public static MsgEntity buildFromJson(JSONObject json, long myUid, boolean isLast) {
        MsgEntity msg = new MsgEntity();
        msg.tag = json.optString("tag");
        msg.uid = json.optLong("uid");
        msg.myuid = myUid;
        msg.msgid = json.optLong("msgid");
        msg.message = json.optString("message");
        msg.addtime = json.optLong("addtime");
        msg.msgtype = json.optInt("msgtype");
        msg.type = json.optInt("type");
        msg.isLast = isLast ? 1 : 0;
        msg.isMsgDone = json.optInt("isMsgDone");
        msg.mark = json.optInt("mark");
        msg.mode = json.optInt("mode");
        msg.groupId = json.optLong("groupId");
        msg.payStatus = json.optInt("payStatus");
        msg.payMoney = (float) json.optDouble("payMoney", 0);
        msg.isMatch = json.optInt("isMatch");
        msg.userLogo4Notification = json.optString("userLogo", null);
        msg.alert = json.optString("alert");
        return msg;
    }

    /**
     * Orders by addtime descending, then by msgid descending. A message at addtime 200 sorts
     * before one at 100 because signum(100 - 200) is -1, and equal times fall back to msgid the
     * same way.
     */
    @Override
    public int compareTo(MsgEntity other) {
        if (other.addtime != addtime) {
            return Long.signum(other.addtime - addtime);
        }
        return Long.signum(other.msgid - msgid);
    }

    public String getAlert() {
        return alert;
    }

    public String getMessage() {
        return message;
    }
}
