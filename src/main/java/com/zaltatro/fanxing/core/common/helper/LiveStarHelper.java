/*
 * Logs a live-star show event at most once per page key. release clears the set so that every page
 * can log again.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LiveStarHelper {
    private static final Set<String> shownPages = new HashSet<>();

    public static void onEventLiveStarShow(String pageKey) {
        if (shownPages.add(pageKey)) {
            Log.d("LiveStarHelper", "live_star_show page=" + pageKey);
        }
    }

    public static void release() {
        shownPages.clear();
    }
}
