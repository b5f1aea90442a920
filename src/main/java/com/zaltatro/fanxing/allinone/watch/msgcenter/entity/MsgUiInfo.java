/*
 * Plain mutable holder that pairs a MsgEntityBaseForUI with the tag, texts, avatar, time and
 * selection flag used for display.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

/**
 * UI层展示信息
 */
public class MsgUiInfo {
    public MsgEntityBaseForUI entity;
    public String tag;
    public String title;
    public String subTitle;
    public String avatarUrl;
    public long timeStamp;
    public boolean selected;
}
