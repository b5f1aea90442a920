/*
 * Singleton that fetches the room tag list over HTTP and keeps the parsed JSONArray in memory.
 * load() and loadTags() start the same request, and only a successful reply changes the stored
 * array.
 */
package com.zaltatro.fanxing.allinone.watch.tag;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagManager {
    private static final String URL = "https://fx.service.example/fxservice/room/tag/list";
    private static final TagManager INSTANCE = new TagManager();
    private JSONArray tags;

    public static TagManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        HttpRequestBuilder.create().url(URL).get().execute(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Accepts either a bare array or an object that holds it under "list"; e.g.
                    // {"list":[...]} gives the inner array, and an object without that key gives
                    // null.
                    tags = data.trim().startsWith("[") ? new JSONArray(data) : new JSONObject(data).optJSONArray("list");
                } catch (Exception e) {
                    // Data that cannot be parsed clears the array rather than keeping the earlier
                    // tags.
                    tags = null;
                }
            }

            // A failed request leaves the previously loaded tags in place.
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }

    public void loadTags() {
        load();
    }
}
