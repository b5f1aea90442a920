/*
 * Fetches the relation gift list between the user and another user in a room. It sends a GET with
 * the room id, the target id and the login parameters under the relation_get_gift_list config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description: 获取两两之间关联的关系列表
 */
public class GetRelationGiftListProtocol extends BaseHttpProtocol{
    public GetRelationGiftListProtocol(Context context) {
        super(context);
    }


    /**
     * get() is called after params and configKey, just before execute. The method has to be set
     * before execute sends the request.
     */
    public void request(int roomId,long toKugouId,  ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/relation/getRelationGiftList")
                .param("roomId", Integer.valueOf(roomId))
                .param("toKugouId", Long.valueOf(toKugouId))
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.relation_get_gift_list"))
                .get()
                .execute(responseCallback);
    }
}
