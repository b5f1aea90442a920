/*
 * Parses a page payload as a JSON object. It reads the has-next flag and the list array under the
 * keys given at construction, turns the array into a list of the element type with Gson, and
 * passes both to onSuccess in one call. The element type is the caller's type or, failing that,
 * the subclass's type argument.
 */
package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Reads a page payload: the list under listKey and the has-next flag (1/0 or true/false) under hasNextKey. */
public abstract class ListCallback<T> extends BaseNetCallback {
    private final String hasNextKey;
    private final String listKey;

    public ListCallback(String hasNextKey, String listKey) {
        this.hasNextKey = hasNextKey;
        this.listKey = listKey;
    }

    public abstract void onSuccess(boolean hasNextPage, List<T> list);

    public boolean isFromCache() {
        return false;
    }

    @Override
    public void deliver(String data, Type type) throws Exception {
        Type t = type != null ? type : typeArgument(ListCallback.class);
        JSONObject json = new JSONObject(data);
        Object flag = json.opt(hasNextKey);
        // A Boolean flag is used as is. Any other value counts as true only when it reads as the
        // integer 1, so a missing key, 0 or 2 all give false.
        boolean hasNext = flag instanceof Boolean ? (Boolean) flag : json.optInt(hasNextKey) == 1;
        JSONArray array = json.optJSONArray(listKey);
        // A missing or non-array list key gives an empty list rather than null, so onSuccess can
        // iterate without a check.
        List<T> list = array == null ? new ArrayList<T>()
                : new Gson().<List<T>>fromJson(array.toString(), TypeToken.getParameterized(List.class, t).getType());
        onSuccess(hasNext, list);
    }
}
