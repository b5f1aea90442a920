/*
 * Clears the shared LiveRoomConfig the first time init runs; any later call in the same process
 * does nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class LiveRoomInitHelper {
    private static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
            LiveRoomConfig.clear();
        }
    }
}
