/*
 * Forwards the debug check to DebugConfig and debug logging to KugouLog.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

public class LogUtils {

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public static void debug(String tag, String msg) {
        KugouLog.debug(tag, msg);
    }
}
