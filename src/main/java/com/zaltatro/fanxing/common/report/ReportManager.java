/*
 * Singleton whose report method logs the given type number and has no other effect.
 */
package com.zaltatro.fanxing.common.report;

import android.util.Log;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int type) {
        Log.i("ReportManager", "report " + type);
    }
}
