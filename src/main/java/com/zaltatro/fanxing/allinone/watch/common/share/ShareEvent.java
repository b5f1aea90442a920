package com.zaltatro.fanxing.allinone.watch.common.share;

/** A share ended: its status, the platform type and a message. */
public class ShareEvent {
    public int status;
    public int type;
    public String msg;
}
