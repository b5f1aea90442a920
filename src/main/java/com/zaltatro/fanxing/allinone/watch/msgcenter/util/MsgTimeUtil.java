/*
 * Current wall-clock time in whole seconds; the millisecond remainder is dropped, so 1999 ms gives
 * 1.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

public class MsgTimeUtil {

    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
