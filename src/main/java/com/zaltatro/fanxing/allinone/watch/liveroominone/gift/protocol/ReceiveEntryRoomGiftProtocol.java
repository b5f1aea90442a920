/*
 * Claims the gift with one POST made under the user's id and token. The raw reply goes to the
 * caller's ApiCallback, which reads the delayFlag from it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gift.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Takes today's watch-to-earn gift; the reply says whether it is handed out later ({"delayFlag"}). */
public class ReceiveEntryRoomGiftProtocol {
    private static final FxConfigKey RECEIVE_ENTRY_ROOM_GIFT = new FxConfigKey("api.fx.receive_entry_room_gift");

    /**
     * Each call posts again, so the caller decides whether a second claim is sent.
     */
    public void request(ApiCallback callback) {
        HttpRequestBuilder.create().url(RECEIVE_ENTRY_ROOM_GIFT).post()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("token", ServiceFacade.getToken())
                .execute(callback);
    }
}
