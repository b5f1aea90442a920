/*
 * A singleton flag for room preloading; preload and startPreload both only set it to true, and
 * nothing here sets it back.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

public class LiveRoomPreloadHelper {
    private static final LiveRoomPreloadHelper INSTANCE = new LiveRoomPreloadHelper();
    private boolean preloaded;

    public static LiveRoomPreloadHelper getInstance() {
        return INSTANCE;
    }

    public void preload() {
        preloaded = true;
    }

    public void startPreload() {
        preload();
    }
}
