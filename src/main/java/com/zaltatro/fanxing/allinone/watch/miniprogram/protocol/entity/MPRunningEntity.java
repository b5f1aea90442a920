package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** A mini program running in the room: its logo and name, and what its floating card shows. */
public class MPRunningEntity implements BaseEntity {
    public String miniAppId;
    public String name;
    public String logo;
    /** 2: a card of slides. */
    public int widgetType;
    /** A developer's debug run: it stays until closed from the list. */
    public boolean devDebug;
    public FloatFrame floatFrame;

    /** contentType 1: a game guess; texts are the card's lines. */
    public static class FloatFrame implements BaseEntity {
        public int contentType;
        public String title;
        public List<String> texts;
    }

    public boolean isSlideWidget() {
        return widgetType == 2;
    }
}
