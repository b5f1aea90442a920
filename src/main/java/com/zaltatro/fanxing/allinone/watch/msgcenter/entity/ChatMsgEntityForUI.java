/*
 * UI wrapper for a chat message that adds nothing to MsgEntityBaseForUI; it only forwards the
 * entity.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

public class ChatMsgEntityForUI extends MsgEntityBaseForUI {

    public ChatMsgEntityForUI(MsgEntity entity) {
        super(entity);
    }
}
