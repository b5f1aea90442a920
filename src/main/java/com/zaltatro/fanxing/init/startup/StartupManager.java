/*
 * A single shared instance whose start runs once: the first call sets the started flag and logs
 * the context's class name, and every later call returns at once.
 */
package com.zaltatro.fanxing.init.startup;

import android.content.Context;
import android.util.Log;

public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    private boolean started;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        Log.i("StartupManager", "start " + context.getClass().getSimpleName());
    }
}
