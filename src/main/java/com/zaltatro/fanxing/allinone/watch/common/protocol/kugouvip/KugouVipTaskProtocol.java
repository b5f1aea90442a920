/*
 * Fetches a task state with a plain GET to the HttpUrlKeys endpoint, and the request builder
 * parses the reply into the entity class before the list callback gets it. The constructor keeps
 * nothing from its Context.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.kugouvip;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** The user's partner-VIP task state; the payload is a KugouVipTaskEntity. */
public class KugouVipTaskProtocol {

    public KugouVipTaskProtocol(Context context) {
    }

    public void request(ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.KUGOU_VIP_TASK).get().execute(callback, KugouVipTaskEntity.class);
    }
}
