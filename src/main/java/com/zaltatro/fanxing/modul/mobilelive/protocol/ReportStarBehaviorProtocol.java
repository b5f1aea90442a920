package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Tells the server that the star used a live-screen feature (behavior, e.g. 14 for large text). */
public class ReportStarBehaviorProtocol {
    public void report(int behavior, ApiCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.REPORT_STAR_BEHAVIOR).post()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("behavior", behavior)
                .execute(callback);
    }
}
