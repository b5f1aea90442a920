/*
 * Fetches the signed-in user's watch-to-earn gift state with one GET. The user's id and token come
 * from ServiceFacade at call time. The reply is parsed into an EntryRoomGiftEntity before it
 * reaches the callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gift.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.entity.EntryRoomGiftEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Today's watch-to-earn gift of the signed-in user (an EntryRoomGiftEntity). */
public class EntryRoomGiftProtocol {
    /**
     * The config key is resolved to the request address by HttpRequestBuilder, not written here.
     */
    private static final FxConfigKey ENTRY_ROOM_GIFT = new FxConfigKey("api.fx.entry_room_gift");

    /**
     * The context is accepted but not kept, so one instance may be reused for any number of
     * requests.
     */
    public EntryRoomGiftProtocol(Context context) {
    }

    public void request(ResponseCallback callback) {
        HttpRequestBuilder.create().url(ENTRY_ROOM_GIFT).get()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("token", ServiceFacade.getToken())
                .execute(callback, EntryRoomGiftEntity.class);
    }
}
