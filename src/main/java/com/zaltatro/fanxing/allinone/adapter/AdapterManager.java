/*
 * One shared instance hands out a single MicTokenCallback. It logs each received token's channel
 * and expiry time, and gives the token code an HttpRequestBuilder from HttpRequestBuilder.create()
 * for its requests.
 */
package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomLogger;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicTokenCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** The app's side of the live parts: here, the helper the mic token cache tells of new tokens. */
public class AdapterManager {
    private static final AdapterManager INSTANCE = new AdapterManager();

    /**
     * Built together with the instance, so every getMicTokenCallback call returns this same
     * object.
     */
    private final MicTokenCallback micTokenCallback = new MicTokenCallback() {
        @Override
        public void onTokenReceived(MicTokenEntity token) {
            PartyRoomLogger.log("mic-token", "token for channel " + token.channelId + " until " + token.expireTime);
        }

        @Override
        public HttpRequestBuilder getRequestAgent() {
            return HttpRequestBuilder.create();
        }
    };

    public static AdapterManager getInstance() {
        return INSTANCE;
    }

    public MicTokenCallback getMicTokenCallback() {
        return micTokenCallback;
    }
}
