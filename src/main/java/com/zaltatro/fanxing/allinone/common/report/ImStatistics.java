/*
 * Writes each event to the Android log at info level as the event id followed by each parameter
 * after a " | " separator; the Context is unused.
 */
package com.zaltatro.fanxing.allinone.common.report;

import android.content.Context;
import android.util.Log;

public class ImStatistics {
    private static final String TAG = "ImStatistics";

    public static void onEvent(Context context, String eventId, Object... params) {
        onEvent(eventId, params);
    }

    public static void onEvent(String eventId, Object... params) {
        StringBuilder sb = new StringBuilder(String.valueOf(eventId));
        for (Object param : params) {
            sb.append(" | ").append(param);
        }
        Log.i(TAG, sb.toString());
    }
}
