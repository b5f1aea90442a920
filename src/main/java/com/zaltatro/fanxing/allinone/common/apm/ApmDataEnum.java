/*
 * Each constant acts as a mutable measurement session for one metric. startTimeConsuming sets the
 * start time and clears old state. startRate and addParams accumulate a result and parameters. end
 * logs the duration, the result and the parameters, then resets. Every method is synchronized on
 * the constant, and enum constants are single instances, so each metric has one shared session at
 * a time.
 */
package com.zaltatro.fanxing.allinone.common.apm;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ApmDataEnum {
    APM_APP_START_TIME,
    APM_APP_COLD_START_TIME_NEW,
    APM_APP_COLD_START_HOME_TIME_NEW,
    APM_APP_UPGRADE_INSTALL_RATE,
    APM_IM_COMPRESS_VIDEO,
    APM_MF_SQUARE_LIST_RATE,
    APM_MF_SQUARE_LIST_TIME,
    APM_PARTY_JOIN_MIC_RATE,
    APM_PARTY_MIC_SDK_RATE,
    APM_STAR_LIVE_NORMAL_RATE,
    APM_WEB_CRASH,
    APM_WEB_NATIVE_CRASH;

    private static final String TAG = "ApmData";

    /**
     * Parameters are logged in insertion order. Adding an existing key replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private long startTime;
    private Boolean success;

    public synchronized void startTimeConsuming() {
        startTime = SystemClock.elapsedRealtime();
        success = null;
        params.clear();
    }

    /**
     * startRate does not set startTime. A metric recorded only as a rate therefore reports not
     * running, and its end logs duration -1.
     */
    public synchronized void startRate(boolean success) {
        this.success = success;
    }

    public synchronized void addParams(String key, String value) {
        params.put(key, value);
    }

    public synchronized void addParams(String key, int value) {
        addParams(key, String.valueOf(value));
    }

    public synchronized boolean isRunning() {
        // elapsedRealtime is positive once the device is up, so a started metric counts as running
        // until end or remove sets startTime back to 0.
        return startTime > 0;
    }

    public synchronized void remove() {
        startTime = 0;
        success = null;
        params.clear();
    }

    public synchronized void end() {
        // Example: started at 10000 ms and ended at 10350 ms gives a duration of 350. A metric
        // that was never started gives -1.
        end(startTime > 0 ? SystemClock.elapsedRealtime() - startTime : -1);
    }

    public synchronized void end(long duration) {
        Log.i(TAG, name() + " duration=" + duration + " success=" + success + " params=" + params);
        // Every end resets the session, so a second end with no new start logs -1 with no result
        // and no parameters.
        remove();
    }
}
