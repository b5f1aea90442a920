/*
 * Gives subclasses a way to send an empty message with a given what code, doing nothing when the
 * handler is null.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.os.Handler;

public class BaseRedHelper {

    protected static void sendMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
