/*
 * Singleton whose record writes one info log line in the form category/tag: msg. upload only logs
 * the word upload.
 */
package com.zaltatro.fanxing.allinone.base.log.sentry;

import android.util.Log;

public class Sentry {
    private static final Sentry INSTANCE = new Sentry();

    public static Sentry instance() {
        return INSTANCE;
    }

    public void record(String category, String tag, String msg) {
        Log.i("Sentry", category + "/" + tag + ": " + msg);
    }

    public void upload() {
        Log.i("Sentry", "upload");
    }
}
