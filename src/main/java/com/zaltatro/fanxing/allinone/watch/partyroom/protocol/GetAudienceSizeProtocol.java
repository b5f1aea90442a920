/*
 * Asks for a room's audience count with a GET whose only explicit parameter is the room id, under
 * the get_audience_size config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description:观众数量
 */
public class GetAudienceSizeProtocol extends BaseHttpProtocol{
    public GetAudienceSizeProtocol(Context context) {
        super(context);
    }


    /**
     * Unlike GetAudienceListProtocol, no timestamp or user id is added, so repeated calls for one
     * room build the same explicit query.
     */
    public void request(int roomId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/list/getAudienceSize").get()
                .param("roomId", Integer.valueOf(roomId))
                .configKey(new FxConfigKey("api.fx.multi_party.get_audience_size"))
                .execute(responseCallback);
    }
}
