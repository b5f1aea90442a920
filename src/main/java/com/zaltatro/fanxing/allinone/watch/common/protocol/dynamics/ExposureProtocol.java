/*
 * Posts the exposure list as JSON text along with the signed-in user's kugouId. The reply is not
 * read and failures are dropped.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONArray;

/** Tells the server which dynamics were shown (at most 30 a call). */
public class ExposureProtocol {

    /**
     * exposures must be non-null. The 30-per-call limit is not checked here, so callers must keep
     * each list within it.
     */
    public static void reportExposure(JSONArray exposures) {
        HttpRequestBuilder.create().setUrl("https://api1.service.example/platform_business_service/star_dynamic/v3/exposure").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("list", exposures.toString())
                .execute(new ApiStringCallback() {
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }
}
