/*
 * One instance per list. recordShow remembers the ids it has reported, so only the first sighting
 * of each id in this instance sends the event, with source and listType passed as strings.
 */
package com.zaltatro.fanxing.util;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

import java.util.HashSet;
import java.util.Set;

/** Reports each short video a list showed once (source and position kind of the list). */
public class ShortVideoListStaticsHelper {
    private final int source;
    private final int listType;
    private final Set<String> shown = new HashSet<>();

    public ShortVideoListStaticsHelper(int source, int listType) {
        this.source = source;
        this.listType = listType;
    }

    public void recordShow(String videoId) {
        // Null ids are skipped, and Set.add returning false marks a repeat.
        if (videoId != null && shown.add(videoId)) {
            Statistics.onEvent(AppConfig.getContext(), "fx_shortvideo_list_show", videoId, String.valueOf(source), String.valueOf(listType));
        }
    }
}
