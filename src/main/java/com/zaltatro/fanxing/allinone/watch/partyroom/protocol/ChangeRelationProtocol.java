/*
 * Starts or cancels a relation with another user by POSTing a change type and the target's id
 * under the relation_change config key. The meaning of each changeType value is left to the
 * caller.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 *      发起/取消 关联
 */

public class ChangeRelationProtocol extends BaseHttpProtocol {
    public ChangeRelationProtocol(Context context) {
        super(context);
    }

    /**
     * configKey is set before the params here, unlike in the other protocols. Both are on the
     * builder before execute sends the request.
     */
    public void request(int changeType, long toKugouId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/relation/changeRelation").post()
                .configKey(new FxConfigKey("api.fx.multi_party.relation_change"))
                .param("changeType", Integer.valueOf(changeType))
                .param("toKugouId", Long.valueOf(toKugouId))
                .execute(responseCallback);
    }
}
