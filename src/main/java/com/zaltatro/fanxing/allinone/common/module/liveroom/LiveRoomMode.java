package com.zaltatro.fanxing.allinone.common.module.liveroom;

/** The mode a live room shows: plain, a talent show on the multi-mic stage, or a PK. */
public enum LiveRoomMode {
    NORMAL,
    TALENT_SHOW,
    PK
}
