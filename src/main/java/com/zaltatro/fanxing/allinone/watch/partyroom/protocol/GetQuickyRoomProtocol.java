/*
 * Requests a quicky room with a bare GET: no parameters are set, only the get_quicky_room config
 * key, and the response goes to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class GetQuickyRoomProtocol extends BaseHttpProtocol {
    public GetQuickyRoomProtocol(Context context) {
        super(context);
    }


    /**
     * The callback is the only argument, so nothing the caller supplies shapes the query.
     */
    public void request(ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/room/getQuickyRoom").get()
                .configKey(new FxConfigKey("api.fx.multi_party.get_quicky_room"))
                .execute(responseCallback);
    }
}
