/*
 * Playback info of a room label: isPlayback is true only for playback == 1, and callers may set
 * lastPlaybackId.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

public class LiveTitleEntity {
    public int playback;
    public long playbackId;
    public long lastPlaybackId;

    public boolean isPlayback() {
        return playback == 1;
    }

    public long getPlaybackId() {
        return playbackId;
    }

    public void setLastPlaybackId(long lastPlaybackId) {
        this.lastPlaybackId = lastPlaybackId;
    }
}
