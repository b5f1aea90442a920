/*
 * Fetches the signed-in user's own relation list with a GET that carries only the inherited login
 * parameters, under the relation_get_myself_list config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description: 获取自己的关系列表
 */
public class GetMyselfRelationListProtocol extends BaseHttpProtocol {
    public GetMyselfRelationListProtocol(Context context) {
        super(context);
    }


    /**
     * The chain sets params and configKey before get(), the reverse of most of the other
     * protocols. execute still comes last, and that call sends the request.
     */
    public void request(ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/relation/getMyselfRelationList").params(getLoginParams())
        .configKey(new FxConfigKey("api.fx.multi_party.relation_get_myself_list")).get().execute(responseCallback);
    }
}
