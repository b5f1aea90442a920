package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** A replay: its segments and where in the whole (ms) playing starts. */
public class PlaybackInfo implements BaseEntity {
    public List<PlaybackEntity> video;
    public int playPosition;

    /** Playable when there is a segment to play. */
    public boolean isVideoAvailable() {
        return video != null && !video.isEmpty();
    }
}
