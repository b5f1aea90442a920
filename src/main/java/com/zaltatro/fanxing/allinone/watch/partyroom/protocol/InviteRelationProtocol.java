/*
 * Invites another user into a relation in a room by POSTing a relation first id, the target id,
 * the room id and the login parameters under the relation_invite config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description: 邀请关联
 */
public class InviteRelationProtocol extends BaseHttpProtocol {
    public InviteRelationProtocol(Context context) {
        super(context);
    }

    /**
     * firstId goes out as relationFirstId, and roomId, though first in the signature, is added
     * third. post() is chosen after the params and key, before execute sends the request.
     */
    public void request(int roomId,  int firstId, long toKugouId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/relation/inviteRelation")
                .param("relationFirstId", Integer.valueOf(firstId))
                .param("toKugouId", Long.valueOf(toKugouId))
                .param("roomId", Integer.valueOf(roomId))
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.relation_invite"))
                .post()
                .execute(responseCallback);
    }
}
