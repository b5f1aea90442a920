/*
 * Keeps a static list of registered listener objects.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {
    private static final List<Object> listeners = new ArrayList<>();

    public static void register(Object listener) {
        // Entries equal to one already listed are skipped, so a single unregister removes a
        // listener fully.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(Object listener) {
        listeners.remove(listener);
    }

    public static void release() {
        listeners.clear();
    }
}
