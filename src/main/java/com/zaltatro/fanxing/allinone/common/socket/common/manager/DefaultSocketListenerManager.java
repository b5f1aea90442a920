/*
 * Maps each cid to the listeners registered for it; getListeners hands out a snapshot, so
 * listeners may be added or removed while a caller iterates.
 */
package com.zaltatro.fanxing.allinone.common.socket.common.manager;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultSocketListenerManager implements SocketListenerManager {
    private final Map<Integer, List<SocketCallback>> listeners = new ConcurrentHashMap<>();

    @Override
    public void register(SocketListener listener, int... cids) {
        if (listener == null || cids == null) {
            return;
        }
        for (int cid : cids) {
            List<SocketCallback> list;
            // Makes the get-or-create atomic so concurrent registrations for one cid share a
            // single list.
            synchronized (listeners) {
                list = listeners.get(cid);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    listeners.put(cid, list);
                }
            }
            // Skips a listener already present, so a repeated cid or repeated register adds it
            // once.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void unregister(SocketListener listener) {
        for (List<SocketCallback> list : listeners.values()) {
            // Removes the listener from every cid; lists left empty stay in the map.
            list.remove(listener);
        }
    }

    @Override
    public void clear() {
        listeners.clear();
    }

    @Override
    public List<SocketCallback> getListeners(int cid) {
        List<SocketCallback> list = listeners.get(cid);
        // Null for a cid never registered.
        return list == null ? null : new ArrayList<>(list);
    }
}
