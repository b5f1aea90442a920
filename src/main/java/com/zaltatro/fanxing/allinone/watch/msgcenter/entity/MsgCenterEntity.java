/*
 * A message-center list row built from raw fields. Most MsgListItem getters return those fields,
 * while avatar, status, box resource and realness have fixed answers. The nickname title shown is
 * the target id as text.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MsgCenterEntity extends MsgListItem implements BaseEntity {
    public String tag;
    public long msgid;
    public long lastmsgid;
    public long uid;
    public long targetId;
    public long addtime;
    public long myuid;
    public int sendState;
    public String message;
    public int unreadCount;
    public boolean isDelete;
    public String title;
    public int msgType;
    public int chatType;

    @Override
    public int getEntityType() {
        return 1;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    @Override
    public long getMsgid() {
        return msgid;
    }

    @Override
    public long getTimeStamp() {
        return addtime;
    }

    @Override
    public String getNickNameTitle() {
        // For a targetId of 12345 this returns "12345", not a name.
        return String.valueOf(targetId);
    }

    @Override
    public String getSubTitle() {
        return title;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getAvatarUrl() {
        // Always returns an empty string, so this row type offers no avatar url.
        return "";
    }

    @Override
    public int getRealStatus() {
        return 0;
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean isReal() {
        return false;
    }

    @Override
    public boolean isSendSuccessOrDel() {
        // A deleted row counts as done whatever its send state; otherwise the send-success rule
        // shared with MsgEntityBaseForUI decides.
        return isDelete || MsgEntityBaseForUI.isSendSuccess(sendState);
    }

    @Override
    public boolean isSending() {
        // Send state 1 is the only value treated as still sending.
        return sendState == 1;
    }
}
