/*
 * Issues a GET to the diversion-award endpoint and hands the reply, parsed as
 * DiversionAwardEntity, to the caller's list callback.
 */
package com.zaltatro.fanxing.core.protocol.diversion;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.DiversionAwardEntity;

/** The prize of a diversion campaign; the payload is a DiversionAwardEntity. */
public class DiversionAwardProtocol {

    /**
     * The context is not kept, and construction has no side effects.
     */
    public DiversionAwardProtocol(Context context) {
    }

    /**
     * Fires a new request on each call; nothing is cached or deduplicated here.
     */
    public void load(ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.DIVERSION_AWARD).get().execute(callback, DiversionAwardEntity.class);
    }
}
