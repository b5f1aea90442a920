/*
 * Static wrappers over android.util.Log under several alias names. d, debug, log, print and the
 * format variants write at debug level, info writes at info level, and e and error write at error
 * level. Calls without a tag use the fixed TAG.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.util.Log;

public class DebugLog {
    public static boolean DEBUG = true;
    private static final String TAG = "fanxing";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so it still logs instead of
        // reaching Log as null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, formatMessage(format, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void format(String tag, String format, Object... args) {
        Log.d(tag, formatMessage(format, args));
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, formatMessage(format, args));
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    /**
     * A bad pattern or mismatched arguments make String.format throw, and the raw pattern is
     * logged instead. For example, "%d" with a String argument throws
     * IllegalFormatConversionException, and "%d" is logged.
     */
    private static String formatMessage(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
