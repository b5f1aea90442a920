/*
 * Process-wide holder of one MediaPlayer. release frees the player and clears the field, so a
 * second call does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

import android.media.MediaPlayer;

public class MusicPlayerManager {
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();
    private MediaPlayer player;

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
