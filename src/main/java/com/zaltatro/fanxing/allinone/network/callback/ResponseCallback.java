/*
 * Delivers the data in up to two forms. An object payload is parsed into T for onSuccess(T), and
 * its "list" array, or a top-level array, is parsed into List<T> for onSuccess(List<T>). A
 * subclass overrides whichever form it expects.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/** A ServiceCallback too: the protocols that take a ServiceCallback are handed these (the cash-out page). */
public abstract class ResponseCallback<T> extends ServiceCallback<T> {

    public void onSuccess(T result) {
    }

    public void onSuccess(List<T> list) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deliver(String data, Type type) throws Exception {
        Type t = type != null ? type : typeArgument(ResponseCallback.class);
        Gson gson = new Gson();
        // With no type known, the raw text is handed over as T without parsing; the cast is
        // unchecked because of erasure.
        if (t == null) {
            onSuccess((T) data);
            return;
        }
        JSONArray array = data.startsWith("[") ? new JSONArray(data) : null;
        // An object calls both overloads when it has a "list" array. Text starting with neither
        // bracket, e.g. "5" or text with leading spaces, reaches no onSuccess at all.
        if (array == null && data.startsWith("{")) {
            onSuccess((T) gson.fromJson(data, t));
            array = new JSONObject(data).optJSONArray("list");
        }
        if (array != null) {
            onSuccess((List<T>) gson.fromJson(array.toString(), TypeToken.getParameterized(List.class, t).getType()));
        }
    }
}
