package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

public class EventHelper {

    /**
     * Records the event with an empty extra value and passes context and name unchanged.
     */
    public static void onEvent(Context context, String str) {
        Statistics.onEvent(context, str, "");
    }
}
