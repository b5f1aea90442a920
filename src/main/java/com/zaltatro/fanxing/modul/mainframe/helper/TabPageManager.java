/*
 * Keeps one registry of tab pages per activity, keyed by tab id; get creates the registry the
 * first time an activity asks for it.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class TabPageManager {
    /**
     * Weak keys let an activity be garbage-collected without release being called; access to this
     * map is guarded by the class lock.
     */
    private static final Map<Activity, TabPageManager> MANAGERS = new WeakHashMap<>();

    private final Map<Integer, Object> pages = new HashMap<>();

    public static synchronized TabPageManager get(Activity activity) {
        TabPageManager manager = MANAGERS.get(activity);
        if (manager == null) {
            manager = new TabPageManager();
            MANAGERS.put(activity, manager);
        }
        return manager;
    }

    public void put(int tabId, Object page) {
        pages.put(tabId, page);
    }

    public Object getPage(int tabId) {
        return pages.get(tabId);
    }

    public void release() {
        pages.clear();
        synchronized (TabPageManager.class) {
            // Removing by value drops the entry that maps an activity to this manager, so a later
            // get for that activity creates a fresh, empty manager.
            MANAGERS.values().remove(this);
        }
    }
}
