/*
 * Records which user and when a message sync was last requested and logs it; no transfer happens
 * here.
 */
package com.zaltatro.fanxing.push.helper;

import android.util.Log;

public class MsgSyncHelper {
    private static final MsgSyncHelper INSTANCE = new MsgSyncHelper();

    private long lastSyncUid;
    private long lastSyncTime;

    public static MsgSyncHelper getInstance() {
        return INSTANCE;
    }

    public void sync(long myUid) {
        lastSyncUid = myUid;
        lastSyncTime = System.currentTimeMillis();
        Log.i("MsgSyncHelper", "sync messages for " + myUid);
    }
}
