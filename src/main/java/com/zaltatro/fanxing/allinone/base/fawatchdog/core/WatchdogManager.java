/*
 * Detects a stalled main thread using one daemon thread. In each cycle the thread posts a small
 * task to the main looper that advances the shared volatile tick, then sleeps for the timeout. If
 * tick has not reached the expected value when it wakes, it logs a warning. start and stop are
 * synchronized on the manager, so at most one watchdog thread exists at a time.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WatchdogManager {
    private static final WatchdogManager INSTANCE = new WatchdogManager();
    private static final int DEFAULT_TIMEOUT_SECONDS = 5;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread thread;
    private volatile long tick;

    public static WatchdogManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        start(DEFAULT_TIMEOUT_SECONDS);
    }

    public synchronized void start(final int timeoutSeconds) {
        // A second start while a thread is running is ignored, even if it asks for a different
        // timeout.
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    // Example: tick is 4, so expected is 5. If the main thread runs the posted
                    // task within the sleep, tick becomes 5 and nothing is logged. If tick is
                    // still 4 after the timeout, the warning is logged.
                    final long expected = tick + 1;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the main thread writes tick. Because it is volatile, the
                            // watchdog thread sees the new value when it checks.
                            tick = expected;
                        }
                    });
                    try {
                        // Multiplying by 1000L is done in long arithmetic, so a large timeout
                        // cannot overflow int. For example, 5 seconds gives 5000 ms.
                        Thread.sleep(timeoutSeconds * 1000L);
                    } catch (InterruptedException e) {
                        // stop's interrupt normally arrives during the sleep, and returning here
                        // ends the thread.
                        return;
                    }
                    if (tick < expected) {
                        Log.w("WatchdogManager", "main thread blocked for more than " + timeoutSeconds + "s");
                    }
                }
            }
        }, "fa-watchdog");
        // A daemon thread does not keep the process's virtual machine alive.
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            // Clearing the field lets a later start create a fresh thread. The interrupted thread
            // ends by itself.
            thread = null;
        }
    }
}
