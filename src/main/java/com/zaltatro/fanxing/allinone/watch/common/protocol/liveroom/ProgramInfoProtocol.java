/*
 * Fetches a room's program for a given user with a GET carrying roomId and userId, and the request
 * builder parses the reply into ProgramInfoEntity for the list callback. The class holds no
 * fields, so one instance can serve any number of requests.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class ProgramInfoProtocol {

    /** The room's program and the user's booking of it; the payload is a ProgramInfoEntity. */
    public ProgramInfoProtocol(Context context) {
    }

    public void request(long roomId, long userId, ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.PROGRAM_INFO).get()
                .param("roomId", roomId)
                .param("userId", userId)
                .execute(callback, ProgramInfoEntity.class);
    }
}
