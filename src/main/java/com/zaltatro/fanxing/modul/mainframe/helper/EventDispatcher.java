/*
 * Process-wide singleton that lets one listener at a time be active and tells the other registered
 * listeners when that changes. Listeners are held through weak references in a copy-on-write list,
 * so registering does not keep them alive, and entries can be removed while the list is being
 * iterated. activate moves the chosen listener from the list into currentListener and notifies the
 * rest. deactivate, called by that same listener, notifies the rest and then returns it to the
 * list. Cleared references are dropped during notification.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {

    private CopyOnWriteArrayList<WeakReference<EventDispatcherListener>> listeners;

    /**
     * Null, or a reference whose listener was collected, means no listener is active.
     */
    private WeakReference<EventDispatcherListener> currentListener;

    private EventDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void addListener(EventDispatcherListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates are kept; activate removes only the first match, so a listener added twice is
        // still notified of its own activation.
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Returns false while another still-reachable listener is active; a collected one no longer
     * counts. The active one is taken off the list, so it is never told about its own activation.
     */
    public boolean activate(EventDispatcherListener listener) {
        if (currentListener != null && currentListener.get() != null) {
            return false;
        }
        currentListener = null;
        for (WeakReference<EventDispatcherListener> item : listeners) {
            if (listener == item.get()) {
                listeners.remove(item);
                currentListener = item;
                break;
            }
        }
        if (currentListener == null) {
            // A listener that was never added is wrapped here; deactivate later appends it to the
            // list, so it becomes registered from then on.
            currentListener = new WeakReference<>(listener);
        }
        notifyActivated();
        return true;
    }

    public void deactivate(EventDispatcherListener listener) {
        if (currentListener != null && currentListener.get() == listener) {
            // Notifying before re-adding keeps the deactivating listener from being told about its
            // own deactivation.
            notifyDeactivated();
            listeners.add(currentListener);
            currentListener = null;
        }
    }

    private void notifyActivated() {
        for (WeakReference<EventDispatcherListener> item : listeners) {
            if (item.get() == null) {
                listeners.remove(item);
                continue;
            }
            item.get().onActivated();
        }
    }

    private void notifyDeactivated() {
        for (WeakReference<EventDispatcherListener> item : listeners) {
            if (item.get() == null) {
                listeners.remove(item);
                continue;
            }
            item.get().onDeactivated();
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation only once.
     */
    private static class DispatcherHolder {
        private static EventDispatcher INSTANCE = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return DispatcherHolder.INSTANCE;
    }

    public interface EventDispatcherListener {
        void onActivated();
        void onDeactivated();
    }
}
