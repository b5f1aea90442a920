/*
 * Static tracker of whether the app is in the foreground and which main tab is current, logging
 * each change under one tag.
 */
package com.zaltatro.fanxing.allinone.watch.floating.helper;

import android.util.Log;

public class FloatingLiveEventHelper {
    private static final String TAG = "FloatingLiveEvent";
    /**
     * Starts true; reset restores it to true and the tab to empty, while release clears only the
     * tab.
     */
    private static boolean foreground = true;
    private static String currentTab = "";

    public static void reset() {
        foreground = true;
        currentTab = "";
    }

    public static void release() {
        currentTab = "";
    }

    public static void onForegroundChanged(boolean isForeground) {
        foreground = isForeground;
        Log.d(TAG, "foreground " + isForeground);
    }

    public static void onMainTabSwitched(String fromTab, String toTab) {
        currentTab = toTab;
        Log.d(TAG, "tab " + fromTab + " -> " + toTab);
    }

    public static void onEventExitRoom(String type) {
        Log.d(TAG, "exit room " + type);
    }

    public static boolean isForeground() {
        return foreground;
    }
}
