package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

/** The room screen as its parts see it. */
public interface LiveRoomHost {
    void switchLiveRoomMode(LiveRoomMode mode);
}
