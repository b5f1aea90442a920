/*
 * Extends MsgBusinessExt with a media message's cloud file name, duration and thumbnail.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class MediaMsgBusinessExt extends MsgBusinessExt {
    public String cloudFileName;
    public long duration;
    public String thumbnail;
    public int w;
    public int h;
}
