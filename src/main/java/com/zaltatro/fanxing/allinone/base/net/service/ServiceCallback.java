/*
 * Adapts the base network callback to typed results. A failure becomes a NetResponse with a null
 * body. Data that arrives is converted to T and wrapped with code 200 and an empty message before
 * onSuccess is called.
 */
package com.zaltatro.fanxing.allinone.base.net.service;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;

import java.lang.reflect.Type;

public abstract class ServiceCallback<T> extends BaseNetCallback {
    public void onSuccess(NetResponse<T> response) {
    }

    public void onFailure(NetResponse<T> response) {
    }

    @Override
    public void onFail(Integer errorCode, String errorMsg) {
        // A null error code is reported as -1.
        onFailure(new NetResponse<T>(errorCode == null ? -1 : errorCode, errorMsg, null));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(String data, Type type) throws Exception {
        // When no explicit type is given, the target comes from
        // typeArgument(ServiceCallback.class).
        Type target = type != null ? type : typeArgument(ServiceCallback.class);
        // With no target type, the raw string itself is passed as the body. A Gson parse failure
        // leaves deliver as an exception, and onSuccess is not called.
        T body = target == null ? (T) data : (T) new Gson().fromJson(data, target);
        onSuccess(new NetResponse<T>(200, "", body));
    }
}
