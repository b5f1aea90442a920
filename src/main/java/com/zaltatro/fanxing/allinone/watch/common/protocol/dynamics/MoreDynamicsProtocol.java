/*
 * Builds a request to the more-list endpoint with the dynamic's type, id, owner kugouId, add time
 * and parent id, and hands the reply to the caller's ApiListCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** The other dynamics of the same day as one dynamic (the "more" strip of its row). */
public class MoreDynamicsProtocol {

    public static void loadMoreDynamics(int type, String dynamicId, long kugouId, long addTime, String parentId,
            ApiListCallback<MoreDynamicsEntity> callback) {
        // No HTTP method is chosen here, so the builder's default applies.
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/star_dynamic/v3/moreList")
                .param("type", type)
                .param("dynamicId", dynamicId)
                .param("kugouId", kugouId)
                .param("addTime", addTime)
                .param("parentId", parentId == null ? "" : parentId)
                .execute(callback);
    }
}
