package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room info; the JSON payload goes to the callback as a string. Subclasses are the room's other
 * GET requests: a path under the room service's base URL, or an absolute URL once setNeedBaseUrl(false).
 */
public class LiveRoomProtocol {
    private static final String BASE_URL = "http://service.example";
    private boolean needBaseUrl = true;

    public LiveRoomProtocol(Context context) {
    }

    public void request(boolean refresh, ApiCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.LIVE_ROOM_INFO).get()
                .param("refresh", refresh ? 1 : 0)
                .execute(callback);
    }

    /** The room's info for a room and live type; a cached reply is allowed unless refreshing. */
    public void request(boolean allowLoadCache, int roomId, int liveType, ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("liveType", liveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet(!allowLoadCache, null, params, callback);
    }

    /** The replay of a room's song; the same request as PlaybackInfoRequest. */
    public void requestPlaybackInfo(Context context, long roomId, long kugouId, String playuuid, String songName,
            String songHash, int playType, String source, int roomType, com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback callback) {
        new PlaybackInfoRequest(context).request(context, roomId, kugouId, playuuid, songName, songHash, playType, source, roomType, callback);
    }

    protected void setNeedBaseUrl(boolean need) {
        needBaseUrl = need;
    }

    /** The key naming the request's URL when it is given none. */
    protected FxConfigKey getConfigKey() {
        return HttpUrlKeys.LIVE_ROOM_INFO;
    }

    protected void requestGet(boolean refresh, String url, JSONObject params, ResponseCallback callback) {
        HttpRequestBuilder request = HttpRequestBuilder.create().get().params(params).param("refresh", refresh ? 1 : 0);
        if (url != null) {
            request.url(needBaseUrl ? BASE_URL + url : url);
        } else {
            request.url(getConfigKey());
        }
        request.execute(callback);
    }
}
