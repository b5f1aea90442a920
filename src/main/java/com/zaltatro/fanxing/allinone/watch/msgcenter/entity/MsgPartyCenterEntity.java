/*
 * Builds a conversation-list entry for party-invite messages, reported as entity type 11.
 * transformMsgCenter reuses an existing instance or copies the base fields, resolves the target
 * id, and reads title and types from the JSON message. It then parses msgExt the same way
 * MsgEntityBaseForUI does to extract a PartyInviteMsgExt into ext.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.serialize.ObjectSerializer;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;

import org.json.JSONObject;

public class MsgPartyCenterEntity extends MsgCenterEntity implements BaseEntity {

    public PartyInviteMsgExt getExt() {
        return ext;
    }

    /**
     * Set only when the parsed extension for the message type is a PartyInviteMsgExt; otherwise it
     * stays null.
     */
    public PartyInviteMsgExt ext;

    @Override
    public int getEntityType() {
        return 11;
    }

    public static MsgPartyCenterEntity transformMsgCenter(MsgCenterEntity entity) {
        // An input that is already this type is returned as the same object, skipping parsing
        // entirely.
        if(entity instanceof MsgPartyCenterEntity) {
            return (MsgPartyCenterEntity)entity;
        }
        DebugLog.debug("ysc", ObjectSerializer.serialize(entity));
        MsgPartyCenterEntity temp = new MsgPartyCenterEntity();
        temp.tag = entity.tag;
        temp.msgid = entity.msgid;
        temp.lastmsgid = entity.lastmsgid;
        temp.uid = entity.uid;

        // Uses the same target-id rule as the other center entities: the tag through MsgSender if
        // present, else uid.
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
                DebugLog.debug("ysc", "-----------------------------------");
                JSONObject jsonObject = new JSONObject(message);
                String content = jsonObject.optString("content");
                temp.title = entity.isDelete ? "" : content;
                temp.msgType = jsonObject.optInt("fxMsgType");
                temp.chatType = jsonObject.optInt("chatType");

                // As in MsgEntityBaseForUI, a comp of 2 is passed as the flag to the ext parser.
                int comp = jsonObject.optInt("comp");
                String ext = jsonObject.optString("msgExt");
                MsgExtInfo info = MsgExtUtils.parseMsgExtInfo(ext, temp.msgType, comp == 2);
                if (info != null) {
                    // The payload chosen by getChatExtInfo depends on msgType: types 4, 8, 13, 15
                    // and 16 give extBusinessData, and any other type gives BusinessExtension,
                    // which fails this check.
                    if(info.getChatExtInfo(temp.msgType) instanceof PartyInviteMsgExt){
                        temp.ext = (PartyInviteMsgExt) info.getChatExtInfo(temp.msgType);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.debug("ysc", e.toString());
            }
        }

        return temp;
    }

}
