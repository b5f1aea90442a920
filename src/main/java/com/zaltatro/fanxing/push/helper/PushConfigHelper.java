/*
 * Seeds the push-enabled preference with true the first time it is needed.
 */
package com.zaltatro.fanxing.push.helper;

import android.app.Activity;
import android.preference.PreferenceManager;

public class PushConfigHelper {
    public static final String KEY_PUSH_ENABLED = "fx_push_enabled";

    public static void init(Activity host, Activity activity) {
        // Writes only when the key is absent, so a value the user already stored, including false,
        // is never overwritten.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).contains(KEY_PUSH_ENABLED)) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_PUSH_ENABLED, true).apply();
        }
    }

    public static void initPushConfig(Activity host, Activity activity) {
        init(host, activity);
    }
}
