/*
 * Process-wide singleton that counts app launches in the default shared preferences and holds the
 * application context from init until exit or release.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import android.content.Context;
import android.preference.PreferenceManager;

public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private static final String KEY_LAUNCH_COUNT = "guide_launch_count";

    private Context context;

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held after it ends.
        this.context = context.getApplicationContext();
        // Reads the stored count (0 when absent) and writes it back plus one, so each init call
        // adds one launch; apply saves asynchronously.
        int count = PreferenceManager.getDefaultSharedPreferences(this.context).getInt(KEY_LAUNCH_COUNT, 0);
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt(KEY_LAUNCH_COUNT, count + 1).apply();
    }

    public void onAppExit(Context context) {
        this.context = null;
    }

    public void release() {
        this.context = null;
    }
}
