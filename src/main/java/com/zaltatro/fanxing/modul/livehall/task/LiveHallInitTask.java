/*
 * Runs a one-time live hall setup that only logs; the static flag makes every later execute, from
 * any instance or activity, return at once.
 */
package com.zaltatro.fanxing.modul.livehall.task;

import android.app.Activity;
import android.util.Log;

public class LiveHallInitTask {
    private static boolean initialized;

    private final Activity activity;

    public LiveHallInitTask(Activity activity) {
        this.activity = activity;
    }

    public void execute() {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i("LiveHallInitTask", "live hall initialized for " + activity.getClass().getSimpleName());
    }
}
