/*
 * Keeps guide events from repeating by holding a static set keyed by event name and star user id.
 * A repeated call for the same pair logs nothing until clear() empties the set.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.helper;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;

import java.util.HashSet;
import java.util.Set;

/** Logs the guide events; each event is logged once per star until clear(). */
public class GuideStatistics {
    private static final Set<String> reported = new HashSet<>();

    public static void report(String event, HomeGuideStarEntity entity, int sourceId) {
        // A null star counts as user id 0, so every null-star call for one event shares the key
        // event + "#0" and logs only once.
        long userId = entity == null ? 0 : entity.userId;
        if (reported.add(event + "#" + userId)) {
            Statistics.onEvent(event, userId, sourceId);
        }
    }

    public static void clear() {
        reported.clear();
    }
}
