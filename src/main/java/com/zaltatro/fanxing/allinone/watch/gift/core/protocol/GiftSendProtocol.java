/*
 * Posts a gift send with the signed-in user's id and token, the star's ids, the gift, its count
 * and price, the room and the dynamic. The URL comes from getUrl, which LargeGiftSendProtocol
 * overrides to use its own endpoint.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Sends num gifts from the signed-in user to a star, for one of the star's dynamics. */
public class GiftSendProtocol {
    /**
     * The page class from the constructor, passed to every request through setActivity.
     */
    private final Class<? extends Activity> page;

    public GiftSendProtocol(Context context, Class<? extends Activity> page) {
        this.page = page;
    }

    /**
     * Subclasses replace only this endpoint; every send posts the same parameters whichever
     * endpoint is used.
     */
    protected String getUrl() {
        return "https://api-one.example/fxservice/offline_content/gift/send";
    }

    public void send(long starKugouId, long starUserId, int giftId, int num, long price, long roomId, String dynamicId,
            ApiCallback callback) {
        HttpRequestBuilder.create().setUrl(getUrl()).post().setActivity(page)
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("token", CommonDeviceInfo.getToken())
                .param("starKugouId", starKugouId)
                .param("starUserId", starUserId)
                .param("giftId", giftId)
                .param("num", num)
                .param("price", price)
                .param("roomId", roomId)
                .param("dynamicId", dynamicId)
                .execute(callback);
    }
}
