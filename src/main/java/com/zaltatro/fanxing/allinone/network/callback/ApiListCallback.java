/*
 * Handles a delivered response in two ways. A bare top-level array, or the "list" array of a
 * top-level object, is parsed into typed entities and passed to onListSuccess with a total. A
 * top-level object as a whole is parsed into onSuccess(T). All three success methods do nothing by
 * default.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** An ApiCallback whose data is parsed into the entity type the protocol names (or the type argument). */
public abstract class ApiListCallback<T extends BaseEntity> extends ApiCallback {

    @Override
    public void onSuccess(String data) {
    }

    public void onSuccess(T data) {
    }

    public void onListSuccess(int totalCount, List<T> list) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deliver(String data, Type type) throws Exception {
        Type t = type != null ? type : typeArgument(ApiListCallback.class);
        Gson gson = new Gson();
        JSONObject json = data.startsWith("{") ? new JSONObject(data) : null;
        JSONArray array = json != null ? json.optJSONArray("list") : data.startsWith("[") ? new JSONArray(data) : null;
        if (array != null && t != null) {
            List<T> list = gson.fromJson(array.toString(), TypeToken.getParameterized(List.class, t).getType());
            // The total comes from "total", then "count", then the list size; a bare array always
            // reports its size.
            onListSuccess(json != null ? json.optInt("total", json.optInt("count", list.size())) : list.size(),
                    list != null ? list : new ArrayList<T>());
        }
        // Runs after onListSuccess on each delivery that gets this far, receiving null when the
        // text was a bare array or no type is known.
        onSuccess(t == null || json == null ? null : (T) gson.fromJson(data, t));
    }
}
