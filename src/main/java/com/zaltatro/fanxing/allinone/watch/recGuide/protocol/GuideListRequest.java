/*
 * Sends a GET to the configured guide-list endpoint with the category id, the page number and the
 * device's kugou id. The reply is parsed as HomeGuideEntity and given to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;

/** One page of recommended stars to follow, for a category; the reply is a HomeGuideEntity. */
public class GuideListRequest {
    private static final FxConfigKey GUIDE_LIST = new FxConfigKey("api.fx.rec_guide.guide_list");

    public GuideListRequest(Context context) {
    }

    public void request(int categoryId, int page, ApiDataCallback callback) {
        // The page number is sent as given; the caller can ask for page + 1 while the reply's
        // hasNextPage() is true.
        HttpRequestBuilder.create().url(GUIDE_LIST).get()
                .param("cid", categoryId)
                .param("page", page)
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .execute(callback, HomeGuideEntity.class);
    }
}
