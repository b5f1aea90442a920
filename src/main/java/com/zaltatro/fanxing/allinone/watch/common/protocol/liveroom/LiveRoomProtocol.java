package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Live room info; the JSON payload goes to the callback as a string. */
public class LiveRoomProtocol {

  public LiveRoomProtocol(Context context) {
  }

  public void request(boolean refresh, ApiCallback callback) {
    HttpRequestBuilder.create().url(HttpUrlKeys.LIVE_ROOM_INFO).get()
        .param("refresh", refresh ? 1 : 0)
        .execute(callback);
  }
}
