/*
 * Static wrappers over Android logging that write at debug, error or info level, under either the
 * caller's tag or the shared "fanxing" tag. String.valueOf turns a null message into the text
 * "null". The formatted debug overload hands its arguments to DebugLog.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.util.Log;

public class FxLog {
    private static final String TAG = "fanxing";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String format, Object... args) {
        DebugLog.debug(tag, format, args);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Writes one info line joining key and value, so key "uid" and value "7" give "uid: 7".
     */
    public static void record(String tag, String key, String value) {
        Log.i(tag, key + ": " + value);
    }
}
