/*
 * Posts a fly-screen message for a room to the endpoint named by a config key. The signed-in
 * user's id and token are read from ServiceFacade at each call and sent along with the room,
 * amount and text. The ApiCallback gets the reply, and no entity class is given.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** A fly screen through the room service (the path when the guard service's endpoint is off). */
public class FlyScreenProtocol {
    private static final FxConfigKey ROOM_FLY_SCREEN = new FxConfigKey("api.fx.room_fly_screen");

    public FlyScreenProtocol(Context context) {
    }

    public void send(int roomId, long amount, String content, ApiCallback callback) {
        HttpRequestBuilder.create().url(ROOM_FLY_SCREEN).post()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("token", ServiceFacade.getToken())
                .param("roomId", roomId)
                .param("amount", amount)
                .param("content", content)
                .execute(callback);
    }
}
