/*
 * One shared instance tracks whether the app went to the background. clear drops that flag and
 * empties the shared LiveRoomConfig together.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class LiveRoomStateHelper {
    private static final LiveRoomStateHelper INSTANCE = new LiveRoomStateHelper();
    private boolean background;

    public static LiveRoomStateHelper getInstance() {
        return INSTANCE;
    }

    public void clear() {
        background = false;
        LiveRoomConfig.clear();
    }

    /**
     * Stays true until clear is called.
     */
    public void onAppBackground() {
        background = true;
    }
}
