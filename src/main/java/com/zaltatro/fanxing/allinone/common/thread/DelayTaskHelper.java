/*
 * Holds runnables by key until execute runs each once on the UI thread or cancel drops it; adding
 * under an existing key replaces the task.
 */
package com.zaltatro.fanxing.allinone.common.thread;

import java.util.HashMap;
import java.util.Map;

public class DelayTaskHelper {
    private static final Map<String, Runnable> TASKS = new HashMap<>();

    public static synchronized void addTask(String key, Runnable task) {
        if (task != null) {
            TASKS.put(key, task);
        }
    }

    public static void execute(String key) {
        Runnable task;
        synchronized (DelayTaskHelper.class) {
            // Removed under the lock but run outside it, so a task may add or cancel tasks itself.
            task = TASKS.remove(key);
        }
        if (task != null) {
            ThreadHelper.runOnUiThread(task);
        }
    }

    public static synchronized void cancel(String key) {
        TASKS.remove(key);
    }
}
