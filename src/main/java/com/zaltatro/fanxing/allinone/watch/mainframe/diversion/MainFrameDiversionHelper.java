/*
 * Static, process-wide state for a prize notice. Pages record and clear their source strings, and
 * canShow checks them together with the one-time displayed flag, which nothing here resets.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.diversion;

import java.util.HashSet;
import java.util.Set;

public class MainFrameDiversionHelper {
    public static boolean useLongDelay;
    private static final Set<String> roomSources = new HashSet<>();
    private static boolean displayed;
    private static boolean pending;

    public static void recordRoomSource(String source) {
        // Null sources are ignored. The set keeps each source once, so a single clear removes it
        // however often it was recorded.
        if (source != null) {
            roomSources.add(source);
        }
    }

    public static void clearRoomSource(String source) {
        roomSources.remove(source);
    }

    /** The prize notice shows once per process, and only for a page that recorded its source. */
    public static boolean canShow(String source) {
        return !displayed && source != null && roomSources.contains(source);
    }

    public static void markDisplayed() {
        displayed = true;
    }

    public static void setPending(boolean value) {
        pending = value;
    }
}
