/*
 * Pairs a readiness query with a handler that receives android.os.Message objects.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.os.Message;

public interface MsgHandlerCallback {
    boolean isReady();
    void handleMessage(Message msg);
}
