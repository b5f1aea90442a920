/*
 * Writes IPC messages to logcat at debug level under the tag WebIpc.
 */
package com.zaltatro.fanxing.web.ipc.log;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("WebIpc", message);
    }
}
