/*
 * Field-only payload for paid private-chat messages, holding an amount string, type, avatar and
 * match flag with defaults of "" and 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 私聊付费消息对应的 businessExt 扩展类
 */
public class PayChatMsgBusinessExt extends MsgBusinessExt implements BaseEntity {
    public String money = "";
    public int type = 0;
    public String userLogo = ""; //用户头像
    public int isMatch = 0;
}
