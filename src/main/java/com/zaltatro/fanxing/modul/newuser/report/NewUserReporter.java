package com.zaltatro.fanxing.modul.newuser.report;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

public class NewUserReporter {
    private static final String KEY_REPORTED = "new_user_reported";

    /**
     * Logs a first-launch message at most once until the app's preferences are cleared. A later
     * call finds the flag set and returns early.
     */
    public static void report(Activity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_REPORTED, false)) {
            return;
        }
        // The flag is saved before the log, and apply writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_REPORTED, true).apply();
        Log.i("NewUserReporter", "new user first launch");
    }
}
