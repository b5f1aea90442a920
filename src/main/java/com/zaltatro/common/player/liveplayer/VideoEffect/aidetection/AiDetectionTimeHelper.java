/*
 * Process-wide singleton that records a time base pairing the wall clock with the elapsed-realtime
 * clock.
 */
package com.zaltatro.common.player.liveplayer.VideoEffect.aidetection;

import android.os.SystemClock;
import android.util.Log;

public class AiDetectionTimeHelper {
    private static final AiDetectionTimeHelper INSTANCE = new AiDetectionTimeHelper();
    private long serverTimeBase;
    private long elapsedBase;

    public static AiDetectionTimeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Captures device wall-clock time and elapsedRealtime together under the lock, so the two
     * values form one consistent pair, and then logs them.
     */
    public synchronized void requestServerTime() {
        serverTimeBase = System.currentTimeMillis();
        elapsedBase = SystemClock.elapsedRealtime();
        Log.d("AiDetectionTimeHelper", "time base " + serverTimeBase + " at " + elapsedBase);
    }
}
