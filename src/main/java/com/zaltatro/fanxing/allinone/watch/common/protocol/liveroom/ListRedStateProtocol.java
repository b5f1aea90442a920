/*
 * Sends one GET for the whole batch. The comma-joined id string goes unchanged, so splitting and
 * joining are the caller's job, and cid and streamMode go beside it. The BaseNetCallback gets the
 * reply.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Red packet and play state of the listed stars (kugouIds joined by commas). */
public class ListRedStateProtocol {

    public ListRedStateProtocol(Context context) {
    }

    public void request(String kugouIds, int cid, int streamMode, BaseNetCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.LIST_RED_STATE).get()
                .param("kugouIds", kugouIds)
                .param("cid", cid)
                .param("streamMode", streamMode)
                .execute(callback);
    }
}
