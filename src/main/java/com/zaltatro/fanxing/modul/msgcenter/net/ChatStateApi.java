/*
 * Asks the server for the chat state toward one target user with a GET whose only parameter is
 * that user's id. The reply is parsed as CheckChatStateEntity and handed to callback, and tag is
 * attached to the request.
 */
package com.zaltatro.fanxing.modul.msgcenter.net;

import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;

public class ChatStateApi {

    public static void requestChatState(Class<?> tag, long userId, ApiListCallback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/checkChatState")
                .get()
                .param("targetUserId", userId)
                .tag(tag)
                .execute(callback, CheckChatStateEntity.class);
    }
}
