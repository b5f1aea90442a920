package com.zaltatro.fanxing.core.protocol.room;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** A random live room for the VIP tips bar; the payload is a RandomRoomEntity. */
public class RandomRoomProtocol {

    public RandomRoomProtocol(Context context) {
    }

    public void request(ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.RANDOM_ROOM).get().execute(callback, RandomRoomEntity.class);
    }
}
