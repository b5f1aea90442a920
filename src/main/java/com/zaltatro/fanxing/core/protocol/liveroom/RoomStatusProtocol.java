package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.List;

/** Asks for the live status of rooms; the payload is an array of {roomId, status}. */
public class RoomStatusProtocol {

    public RoomStatusProtocol(Context context) {
    }

    public void requestStatus(List<Integer> roomIds, NetCallbacks.JsonArrayCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.ROOM_STATUS).get()
                .param("roomIds", TextUtils.join(",", roomIds))
                .execute(callback);
    }
}
