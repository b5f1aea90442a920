/*
 * Passes the data text straight to the abstract onSuccess and ignores the type, so subclasses
 * receive the payload exactly as sent.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import java.lang.reflect.Type;

public abstract class StringResultCallback extends BaseNetCallback {

    public abstract void onSuccess(String result);

    @Override
    public void deliver(String data, Type type) {
        onSuccess(data);
    }
}
