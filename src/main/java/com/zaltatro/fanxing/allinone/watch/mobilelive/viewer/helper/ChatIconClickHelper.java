/*
 * Forwards chat-line tap events to Statistics.onEvent with the caller's event id and value;
 * reportEvent routes through onEvent.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

public class ChatIconClickHelper {

    /** Reports taps on the parts of a chat line. */
    public static void onEvent(Context context, String eventId, String value) {
        Statistics.onEvent(context, eventId, value);
    }

    /**
     * Same report as onEvent under another name.
     */
    public static void reportEvent(Context context, String eventId, String value) {
        onEvent(context, eventId, value);
    }
}
