/*
 * Party invite extension with a title, room id and url.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class PartyInviteMsgExt extends MsgBusinessExt {
    public String title;
    public long roomId;
    public String url;
}
