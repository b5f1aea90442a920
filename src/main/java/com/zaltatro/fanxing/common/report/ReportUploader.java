/*
 * Singleton whose upload call writes one log line; nothing is sent or stored here.
 */
package com.zaltatro.fanxing.common.report;

import android.util.Log;

public class ReportUploader {
    private static final ReportUploader INSTANCE = new ReportUploader();

    public static ReportUploader getInstance() {
        return INSTANCE;
    }

    public void upload() {
        Log.i("ReportUploader", "upload");
    }
}
