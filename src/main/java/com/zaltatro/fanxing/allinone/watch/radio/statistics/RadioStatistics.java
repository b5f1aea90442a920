/*
 * Sends two radio events, a click and a show. Each carries the source type, converted to its
 * decimal string, as the event's value.
 */
package com.zaltatro.fanxing.allinone.watch.radio.statistics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

/** Radio statistics (log only). */
public class RadioStatistics {

    public static void onDynamicsRadioClick(Context context, int sourceType) {
        Statistics.onEvent(context, "fx_dynamics_radio_click", String.valueOf(sourceType));
    }

    /**
     * Same value format as the click event, under the show event's name.
     */
    public static void reportShow(Context context, int sourceType) {
        Statistics.onEvent(context, "fx_dynamics_radio_show", String.valueOf(sourceType));
    }
}
