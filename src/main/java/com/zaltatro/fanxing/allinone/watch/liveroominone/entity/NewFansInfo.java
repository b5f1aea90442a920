package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import java.io.Serializable;

/** A fans plate the user may take in the room: its style, name and the user's intimacy level. */
public class NewFansInfo implements Serializable {
    public int plateId;
    public int intimacyLevel;
    public String plateName;
    /** 1 for a custom plate, else the room's default plate. */
    public int type;

    public int convertType() {
        return type == 1 ? 1 : 0;
    }
}
