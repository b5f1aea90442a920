/*
 * Writes debug-level log lines; String.valueOf turns a null message into the text null.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

import android.util.Log;

public class KugouLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
