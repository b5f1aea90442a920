/*
 * Fetches the user's gray info with a GET carrying the login parameters. Its config key is the
 * shared constant HttpUrlKeys.PARTY_USER_GRAY_INFO rather than a key built in place.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class GetUserGrayInfoProtocol extends BaseHttpProtocol {
    public GetUserGrayInfoProtocol(Context context) {
        super(context);
    }

    /**
     * configKey and get() come before params here; execute, called last, sends the request.
     */
    public void request(ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/user/getUserGrayInfo").configKey(HttpUrlKeys.PARTY_USER_GRAY_INFO).get()
                .params(getLoginParams())
                .execute(responseCallback);
    }
}
