/*
 * Hands the data text to onSuccess unchanged and ignores the type argument; onSuccess does nothing
 * unless a subclass overrides it.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import java.lang.reflect.Type;

public abstract class ApiStringCallback extends BaseNetCallback {

    public void onSuccess(String data) {
    }

    @Override
    public void deliver(String data, Type type) {
        onSuccess(data);
    }
}
