/*
 * Singleton that records once per process that the home screen is ready. It logs only on the first
 * call; later calls see the flag and do nothing.
 */
package com.zaltatro.fanxing.core.common.app.task;

import android.util.Log;

public class StartupTaskManager {
    private static final StartupTaskManager INSTANCE = new StartupTaskManager();

    private boolean homeReady;

    public static StartupTaskManager getInstance() {
        return INSTANCE;
    }

    public void onHomeReady() {
        if (!homeReady) {
            homeReady = true;
            Log.i("StartupTaskManager", "home ready");
        }
    }
}
