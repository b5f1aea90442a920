/*
 * Logs a throwable at error level with its text and stack trace.
 */
package com.zaltatro.common.utils;

import android.util.Log;

public class ExceptionHelper {
    public static void log(Throwable t) {
        Log.e("ExceptionHelper", String.valueOf(t), t);
    }
}
