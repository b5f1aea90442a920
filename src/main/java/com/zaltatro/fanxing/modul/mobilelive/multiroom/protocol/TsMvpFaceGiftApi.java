/*
 * Sends one GET request for a talent show's face gifts. It carries the shared multi-room params
 * plus multiId, goes to the URL registered under MULTI_MIC_MVP_FACE_GIFTS and hands the parsed
 * list to the callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol.CommonRequestParams;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.entity.TsMvpFaceGiftEntity;
import java.util.List;

public class TsMvpFaceGiftApi {

    /** The face effects of a talent show's end (winner and losers). */
    public static void requestFaceGifts(String multiId, ApiDataCallback<List<TsMvpFaceGiftEntity>> callback) {
        HttpRequestBuilder.newBuilder()
                .setParams(CommonRequestParams.getCommonParams())
                .addParam("multiId", multiId)
                .setRequestKey(HttpUrlKeys.MULTI_MIC_MVP_FACE_GIFTS)
                .get()
                .execute(callback);
    }
}
