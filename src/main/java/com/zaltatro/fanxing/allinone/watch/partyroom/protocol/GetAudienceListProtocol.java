/*
 * Fetches a room's audience list with a GET carrying the room id, a user id and a millisecond
 * timestamp, under the get_audience_list config key. PrAudienceListEntity.class goes to execute
 * along with the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrAudienceListEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description:观众列表
 */
public class GetAudienceListProtocol extends BaseHttpProtocol {
    public GetAudienceListProtocol(Context context) {
        super(context);
    }

    /**
     * _t is read from the clock on each call, so two requests for the same room and user still
     * carry different query strings. roomId is an int here, while some other protocols take a
     * long.
     */
    public void request(int roomId, long kugouId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/list/getAudienceList").get()
                .param("roomId", Integer.valueOf(roomId))
                .param("kugouId", Long.valueOf(kugouId))
                .param("_t", Long.valueOf(System.currentTimeMillis()))
                .configKey(new FxConfigKey("api.fx.multi_party.get_audience_list"))
                .execute(responseCallback, PrAudienceListEntity.class);
    }
}
