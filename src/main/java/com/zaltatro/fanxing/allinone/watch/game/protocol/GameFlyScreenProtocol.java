/*
 * Posts a game-room fly-screen purchase for the signed-in user, using ServiceFacade's id and
 * token.
 */
package com.zaltatro.fanxing.allinone.watch.game.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** A game room's fly screen, bought as a product at its price. */
public class GameFlyScreenProtocol {
    private static final FxConfigKey GAME_FLY_SCREEN = new FxConfigKey("api.fx.game_fly_screen");

    public GameFlyScreenProtocol(Context context) {
    }

    public void send(String content, int roomId, long amount, int productId, int price, ApiCallback callback) {
        // Sends the text with the room, amount, product id and price exactly as given, with no
        // checks here; the result goes to the callback unchanged.
        HttpRequestBuilder.create().url(GAME_FLY_SCREEN).post()
                .param("kugouId", ServiceFacade.getKugouId())
                .param("token", ServiceFacade.getToken())
                .param("roomId", roomId)
                .param("content", content)
                .param("amount", amount)
                .param("productId", productId)
                .param("price", price)
                .execute(callback);
    }
}
