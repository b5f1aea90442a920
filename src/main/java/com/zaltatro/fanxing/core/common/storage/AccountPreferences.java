/*
 * Stores and reads string values in the app-wide private preferences file "fanxing_account". A
 * missing key reads as an empty string, not null.
 */
package com.zaltatro.fanxing.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPreferences {
    private static final String NAME = "fanxing_account";

    private static SharedPreferences prefs(Context context) {
        // The application context is used so that a passed Activity is not held by the
        // preferences.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply writes in the background, so a get right after put in the same process already
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
