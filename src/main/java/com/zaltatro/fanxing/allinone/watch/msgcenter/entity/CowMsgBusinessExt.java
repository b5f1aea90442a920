/*
 * Message extension holding a name, link, avatar, title, business message type and room id, on top
 * of the base flags.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class CowMsgBusinessExt extends MsgBusinessExt {
    public String name;
    public String linkUrl;
    public String userLogo;
    public String title;
    public int bizMsgType;
    public long roomId;
}
