/*
 * Loads the latest recent visitors and marks them read. Both calls identify the user with kugouId
 * taken from ServiceFacade.getTimestamp and token taken from ServiceFacade.getText.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgLatestRecentVisitorEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class RecentVisitorProtocol {
    private static final String LATEST_URL = "https://service.example/mfx-user/visitor/latest";
    private static final String READ_URL = "https://service.example/mfx-user/visitor/read";

    /**
     * The callback parses the GET reply as MsgLatestRecentVisitorEntity.
     */
    public static void request(ApiListCallback callback) {
        HttpRequestBuilder.create()
                .url(LATEST_URL)
                .get()
                .param("kugouId", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .execute(callback, MsgLatestRecentVisitorEntity.class);
    }

    /**
     * A POST with the same two parameters that passes no callback, so its outcome is not reported
     * to anyone.
     */
    public static void reportRead() {
        HttpRequestBuilder.create()
                .url(READ_URL)
                .post()
                .param("kugouId", ServiceFacade.getTimestamp())
                .param("token", ServiceFacade.getText())
                .execute(null);
    }
}
