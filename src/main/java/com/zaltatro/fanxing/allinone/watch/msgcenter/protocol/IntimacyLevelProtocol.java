/*
 * Fetches the intimacy level rules with a GET that has no parameters, and lets the callback parse
 * the reply as IntimacyLevelRootEntity.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.IntimacyLevelRootEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class IntimacyLevelProtocol {
    private static final String URL = "https://service.example/fxservice/fx_friend_service/intimacy/levelRules";

    public static void request(ApiListCallback callback) {
        HttpRequestBuilder.create()
                .url(URL)
                .get()
                .execute(callback, IntimacyLevelRootEntity.class);
    }
}
