/*
 * init only writes a log line; nothing else is set up here.
 */
package com.zaltatro.fanxing.common.report;

import android.util.Log;

public class ReportConfig {

    public static void init() {
        Log.i("ReportConfig", "init");
    }
}
