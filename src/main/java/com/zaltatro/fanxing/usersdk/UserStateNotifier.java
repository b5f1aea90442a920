/*
 * Lazily created singleton holding a copy-on-write listener list and a volatile limit that starts
 * at 100.
 */
package com.zaltatro.fanxing.usersdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserStateNotifier {

    public static UserStateNotifier getInstance() {
        return InstanceHolder.instance;
    }

    public static String TAG = UserStateNotifier.class.getSimpleName();
    private List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so readers on other threads see the latest limit.
     */
    private volatile int limit = 100;

    private UserStateNotifier() {

    }

    public int getLimit() {
        return limit;
    }

    public interface Listener {
    }

    public void addListener(Listener listener) {
        // Null listeners are ignored; duplicates are kept, since the list does not check for them.
        if (listener == null) return;
        listeners.add(listener);
    }


    /**
     * The holder class is initialised on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        private static UserStateNotifier instance = new UserStateNotifier();
    }
}
