/*
 * Requests a room's gift list by kind and turns the reply into typed entries. request sends type,
 * roomId and refresh (as 1 or 0) as GET parameters. The Callback's deliver then takes the raw
 * payload, finds the array, parses it with Gson and passes the entries to onGiftListLoaded.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The gifts of a room of a kind (type); refresh skips a cached list. */
public class GiftListProtocol {
    private static final FxConfigKey ROOM_GIFT_LIST = new FxConfigKey("api.fx.room_gift_list");

    /** Gets the list's entries (under "list"), parsed into the type argument. */
    public abstract static class Callback<T> extends BaseNetCallback {
        public abstract void onGiftListLoaded(List<T> list);

        @Override
        public void deliver(String data, Type type) throws Exception {
            Type entry = type != null ? type : typeArgument(Callback.class);
            // A payload starting exactly with '{' is read as an object: {"list":[...]} yields its
            // array, and a missing or non-array key yields null. Anything else, such as [...],
            // must parse as a bare array or deliver throws.
            JSONArray array = data.startsWith("{") ? new JSONObject(data).optJSONArray("list") : new JSONArray(data);
            // Missing array or entry type gives an empty list, so onGiftListLoaded never receives
            // null. TypeToken.getParameterized builds List<entry> at run time because T itself is
            // erased.
            List<T> list = array == null || entry == null ? new ArrayList<T>()
                    : new Gson().<List<T>>fromJson(array.toString(), TypeToken.getParameterized(List.class, entry).getType());
            onGiftListLoaded(list);
        }
    }

    public GiftListProtocol(Context context) {
    }

    public void request(int type, boolean refresh, int roomId, Callback<?> callback) {
        HttpRequestBuilder.create().url(ROOM_GIFT_LIST).get()
                .param("type", type)
                .param("refresh", refresh ? 1 : 0)
                .param("roomId", roomId)
                .execute(callback);
    }
}
