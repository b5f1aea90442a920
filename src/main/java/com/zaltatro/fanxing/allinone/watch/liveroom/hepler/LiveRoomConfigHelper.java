/*
 * Fetches the room config once per load call and keeps it as JSON in a singleton; init starts the
 * first load.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

public class LiveRoomConfigHelper {
    private static final String URL = "https://fx.service.example/fxservice/room/config";
    private static final LiveRoomConfigHelper INSTANCE = new LiveRoomConfigHelper();
    /**
     * Null until a load succeeds, and again after a body that is not a JSON object; getConfig
     * returns it as is.
     */
    private JSONObject config;

    public static LiveRoomConfigHelper getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.load();
    }

    public void load() {
        HttpRequestBuilder.create().url(URL).get().execute(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    config = new JSONObject(data);
                } catch (Exception e) {
                    config = null;
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }

    public JSONObject getConfig() {
        return config;
    }
}
