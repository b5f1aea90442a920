/*
 * Event carrying an action code, a type code and a tag, all public and set at construction.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class MsgCenterRequestEvent {
    public int action;
    public int type;
    public String tag;

    public MsgCenterRequestEvent(int action, int type, String tag) {
        this.action = action;
        this.type = type;
        this.tag = tag;
    }
}
