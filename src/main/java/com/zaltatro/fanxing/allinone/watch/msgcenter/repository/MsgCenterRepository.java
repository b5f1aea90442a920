/*
 * Single shared store that holds the current message-center items and pushes each new list to
 * registered listeners, but only while it is enabled.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.repository;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterRepository {
    private static final MsgCenterRepository INSTANCE = new MsgCenterRepository();
    private final List<MsgCenterListener> listeners = new ArrayList<>();
    private final List<MsgListItem> items = new ArrayList<>();
    private boolean enabled;

    public static MsgCenterRepository getInstance() {
        return INSTANCE;
    }

    public void reset() {
        listeners.clear();
        items.clear();
        enabled = false;
    }

    public void register(MsgCenterListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // update.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void update(List<MsgListItem> list) {
        // While disabled, updates are dropped entirely and the stored items stay as they were.
        if (!enabled) {
            return;
        }
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Iterating a snapshot lets a listener register during the callback without breaking the
        // loop. Each listener gets a separate copy that it may change.
        for (MsgCenterListener listener : new ArrayList<>(listeners)) {
            listener.onMessagesUpdated(new ArrayList<>(items));
        }
    }
}
