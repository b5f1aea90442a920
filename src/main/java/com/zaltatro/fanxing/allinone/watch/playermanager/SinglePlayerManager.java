/*
 * An enum singleton that keeps the application context and the current room id. The room id is -1
 * until setCurrentRoomId is called.
 */
package com.zaltatro.fanxing.allinone.watch.playermanager;

import android.content.Context;

public enum SinglePlayerManager {
    INSTANCE;

    private Context context;
    private long currentRoomId = -1L;

    public void initPlayerManager(Context context) {
        // Stores the application context rather than the one given, so a passed-in activity is not
        // retained; null stays null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setCurrentRoomId(long roomId) {
        currentRoomId = roomId;
    }
}
