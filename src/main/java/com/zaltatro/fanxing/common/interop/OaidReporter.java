/*
 * Singleton whose startReport writes the given scene number to the log and does nothing more.
 */
package com.zaltatro.fanxing.common.interop;

import android.util.Log;

public class OaidReporter {
    private static final OaidReporter INSTANCE = new OaidReporter();

    public static OaidReporter getInstance() {
        return INSTANCE;
    }

    public void startReport(int scene) {
        Log.i("OaidReporter", "report oaid, scene " + scene);
    }
}
