/*
 * Builds a conversation-list entry for farm-game messages from a generic MsgCenterEntity.
 * transformFarmGameMsgCenter copies the base fields, resolves the target id, and reads title and
 * types from the JSON message. The getter overrides supply a fixed display title, entity type 8
 * and the avatar from userLogo.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;

import org.json.JSONObject;

public class MsgFarmGameCenterEntity extends MsgCenterEntity implements BaseEntity {

    public long kugouId;
    public int roomId;
    public String nickName = "";
    public String userLogo = "";

    @Override
    public long getUid() {
        return kugouId;
    }

    @Override
    public String getAvatarUrl() {
        return userLogo;
    }

    @Override
    public String getNickNameTitle() {
        // Returns a fixed display name whatever the message holds.
        return "阳光农场";
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 8;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Always returns a new object, even if the input already is a MsgFarmGameCenterEntity.
     */
    public static MsgFarmGameCenterEntity transformFarmGameMsgCenter(MsgCenterEntity entity) {
        MsgFarmGameCenterEntity temp = new MsgFarmGameCenterEntity();
        temp.tag = entity.tag;
        temp.msgid = entity.msgid;
        temp.lastmsgid = entity.lastmsgid;
        temp.uid = entity.uid;

        // A non-empty tag decides the target through MsgSender; otherwise the sender uid is used.
        temp.targetId = !TextUtils.isEmpty(entity.tag)
                ? MsgSender.getTargetIdByTag(entity.tag)
                : entity.uid;
        temp.addtime = entity.addtime;
        temp.myuid = entity.myuid;
        temp.sendState = entity.sendState;
        temp.message = entity.message;
        temp.unreadCount = entity.unreadCount;
        temp.isDelete = entity.isDelete;

        String message = temp.message;
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String content = jsonObject.optString("content");
                // Deleted messages get an empty title, so no content is previewed.
                temp.title = entity.isDelete ? "" : content;
                // Missing keys give 0 for both types.
                temp.msgType = jsonObject.optInt("fxMsgType");
                temp.chatType = jsonObject.optInt("chatType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

}
