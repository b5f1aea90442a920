/*
 * Records and logs the wall-clock time of the first appStart call on the shared INSTANCE. Later
 * calls change nothing, because the time is then non-zero.
 */
package com.zaltatro.fanxing.core.common.logger;

import android.util.Log;

public class FxLogConfig {
    public static final FxLogConfig INSTANCE = new FxLogConfig();

    private long appStartTime;

    public void appStart() {
        if (appStartTime == 0) {
            appStartTime = System.currentTimeMillis();
            Log.i("FxLog", "app start " + appStartTime);
        }
    }
}
