/*
 * All four getters return the library's process-wide default EventBus, so registrations and posts
 * made through any of them reach the same subscribers.
 */
package com.zaltatro.fanxing.allinone.common.event;

import de.greenrobot.event.EventBus;

public class EventBusHolder {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static EventBus get() {
        return EventBus.getDefault();
    }
}
