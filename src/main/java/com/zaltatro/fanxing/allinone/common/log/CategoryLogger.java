package com.zaltatro.fanxing.allinone.common.log;

import android.util.Log;

/** Files log lines under a category (the log tag), with the caller's tag in front of the text. */
public class CategoryLogger {
    public static void log(String category, String tag, String msg) {
        Log.i(category, tag + ": " + msg);
    }
}
