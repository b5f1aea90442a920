/*
 * A single shared instance whose sync only logs the simple class name of the context it is given.
 */
package com.zaltatro.fanxing.sync.core;

import android.content.Context;
import android.util.Log;

public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void sync(Context context) {
        Log.i("SyncManager", "sync from " + context.getClass().getSimpleName());
    }
}
