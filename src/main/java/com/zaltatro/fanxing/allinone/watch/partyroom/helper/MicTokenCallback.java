/*
 * The contract the host app implements to receive fetched mic tokens and to supply an
 * HttpRequestBuilder.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;

public interface MicTokenCallback {

    /**
     * 请求到token
     */
    void onTokenReceived(MicTokenEntity token);

    HttpRequestBuilder getRequestAgent();

}
