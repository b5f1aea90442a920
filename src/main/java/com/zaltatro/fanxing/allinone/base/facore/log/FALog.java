/*
 * Logs at debug level; a null message is written as "null".
 */
package com.zaltatro.fanxing.allinone.base.facore.log;

import android.util.Log;

public class FALog {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
