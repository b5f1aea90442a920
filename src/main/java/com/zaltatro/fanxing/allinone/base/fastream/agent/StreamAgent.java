/*
 * Process-wide singleton that holds a stream manager and a monitor. Neither one does more than
 * record a setting and write a log line. StreamManager.start acts only on its first call, while
 * Monitor.start overwrites the interval and logs on every call.
 */
package com.zaltatro.fanxing.allinone.base.fastream.agent;

import android.util.Log;

public class StreamAgent {
    private static final StreamAgent INSTANCE = new StreamAgent();
    private final StreamManager streamManager = new StreamManager();
    private final Monitor monitor = new Monitor();

    public static StreamAgent getInstance() {
        return INSTANCE;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public static class StreamManager {
        /**
         * Set on the first start. After that, start neither changes it nor logs again.
         */
        private boolean started;

        public void start() {
            if (!started) {
                started = true;
                Log.i("StreamAgent", "stream manager started");
            }
        }
    }

    public static class Monitor {
        private long intervalMs;

        public void start(long intervalMs) {
            this.intervalMs = intervalMs;
            Log.i("StreamAgent", "stream monitor every " + intervalMs + " ms");
        }
    }
}
