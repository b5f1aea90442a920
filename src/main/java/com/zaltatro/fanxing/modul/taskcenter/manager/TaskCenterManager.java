/*
 * Drives a once-a-second countdown tick for the task center, running on the main thread's looper.
 * Registering the first listener schedules the tick. Each tick calls every listener and schedules
 * the next tick only while at least one listener remains. Unregistering the last listener or
 * calling release cancels the pending tick. The started flag is set by start and cleared by
 * release, and the tick never reads it.
 */
package com.zaltatro.fanxing.modul.taskcenter.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The task center's clock: while listeners are registered it ticks them once a second. */
public class TaskCenterManager {
    /**
     * Single shared instance, so every caller registers with the same listener list and the same
     * handler.
     */
    private static final TaskCenterManager INSTANCE = new TaskCenterManager();

    private boolean started;
    private final List<TaskCenterListener> listeners = new ArrayList<>();
    private Handler handler;
    /**
     * Loops over a copy of the list, so a listener can unregister itself inside onCountdownTick
     * without breaking the loop; the non-empty check then stops the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (TaskCenterListener listener : new ArrayList<>(listeners)) {
                listener.onCountdownTick();
            }
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface TaskCenterListener {
        void onCountdownTick();
    }

    public static TaskCenterManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
        Log.i("TaskCenterManager", "start");
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Null and duplicate listeners are ignored. The handler is created lazily on the main looper.
     * Only the first listener posts the tick, so a second listener does not start a second, faster
     * chain.
     */
    public void registerListener(TaskCenterListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (listeners.size() == 1) {
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Once the list is empty the queued tick is removed, so the chain stops at once instead of
     * after one more tick.
     */
    public void unregisterListener(TaskCenterListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Clears every listener and cancels the tick; a later registerListener starts a fresh chain.
     */
    public void release() {
        started = false;
        listeners.clear();
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
