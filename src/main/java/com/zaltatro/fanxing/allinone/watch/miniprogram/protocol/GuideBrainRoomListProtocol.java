package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomListEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** The guide-brain rooms and the server's polling interval; the payload is a GuideBrainRoomListEntity. */
public class GuideBrainRoomListProtocol {

    public void request(ApiDataCallback<GuideBrainRoomListEntity> callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.GUIDE_BRAIN_ROOM_LIST).get().execute(callback);
    }
}
