package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

public class EventHelper {

    /**
     * Records the event with an empty extra value and passes context and eventId unchanged.
     */
    public static void onEvent(Context context, String eventId) {
        Statistics.onEvent(context, eventId, "");
    }
}
