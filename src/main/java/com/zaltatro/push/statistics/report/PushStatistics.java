/*
 * Writes each push event to the Android log as its id, a space and the message's string form.
 */
package com.zaltatro.push.statistics.report;

import android.util.Log;

public class PushStatistics {
    public static void onEvent(String eventId, Object pushMsg) {
        Log.i("PushStatistics", eventId + " " + pushMsg);
    }
}
