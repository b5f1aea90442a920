/*
 * Passes the response text to onSuccess either unchanged or parsed with Gson. The choice depends
 * on the type passed in or, when that is null, on the type typeArgument returns; a missing type or
 * String leaves the text unparsed.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class ApiDataCallback<T> extends BaseNetCallback {

    public abstract void onSuccess(T data);

    @SuppressWarnings("unchecked")
    @Override
    public void deliver(String data, Type type) {
        Type t = type != null ? type : typeArgument(ApiDataCallback.class);
        if (t == null || t == String.class) {
            onSuccess((T) data);
        } else {
            onSuccess((T) new Gson().fromJson(data, t));
        }
    }
}
