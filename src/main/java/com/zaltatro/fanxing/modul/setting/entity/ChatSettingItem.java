package com.zaltatro.fanxing.modul.setting.entity;

/** One choice of who may start a chat: its limit code, label and whether it is the current one. */
public class ChatSettingItem {
    public final int limitType;
    public final String title;
    public boolean selected;

    public ChatSettingItem(int limitType, String title) {
        this.limitType = limitType;
        this.title = title;
    }
}
