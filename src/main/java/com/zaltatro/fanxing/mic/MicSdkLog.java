package com.zaltatro.fanxing.mic;

import android.util.Log;

/** The mic stack's log; the app hands it a callback that files the lines with its own logger. */
public class MicSdkLog {
    public interface LogCallbackInterface {
        void i(String tag, String msg);

        void e(String tag, String msg);

        void w(String tag, String msg);
    }

    private static LogCallbackInterface callback;

    public static void setLogCallback(LogCallbackInterface logCallback) {
        callback = logCallback;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        if (callback != null) {
            callback.i(tag, msg);
        }
    }
}
