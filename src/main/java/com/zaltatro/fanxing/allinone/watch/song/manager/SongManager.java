/*
 * A single eagerly created instance shared by every caller of getInstance().
 */
package com.zaltatro.fanxing.allinone.watch.song.manager;

public class SongManager {
    private static final SongManager INSTANCE = new SongManager();

    public static SongManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
