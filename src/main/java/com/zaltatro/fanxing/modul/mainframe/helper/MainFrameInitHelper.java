/*
 * Runs main-frame setup once per process. The first init attaches the activity to MainFrameHelper
 * and logs; later calls do nothing, even with a different activity.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.util.Log;

public class MainFrameInitHelper {
    private static boolean initialized;

    public static void init(Activity activity) {
        if (initialized) {
            return;
        }
        initialized = true;
        MainFrameHelper.attach(activity);
        Log.i("MainFrameInitHelper", "main frame initialized");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
