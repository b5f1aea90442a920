/*
 * Gives UI code read access to player readiness, playback state, position in milliseconds, mute
 * state and the VideoLayout.
 */
package com.zaltatro.fanxing.modul.playlist;

/**
 * 播放器UI控制回调
 */
public interface VideoLayoutHost {

    boolean isPlayerReady();

    boolean isPlaying();

    long getPositionMs();

    boolean isMuted();

    VideoLayout getVideoLayout();

}
