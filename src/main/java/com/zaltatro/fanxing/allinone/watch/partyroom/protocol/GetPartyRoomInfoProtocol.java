/*
 * Fetches one party room's info with a GET keyed only by the room id, under the
 * get_party_room_info config key, and hands the response to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description:小窝房间信息
 */
public class GetPartyRoomInfoProtocol extends BaseHttpProtocol {

    public GetPartyRoomInfoProtocol(Context context) {
        super(context);
    }

    /**
     * No login parameters are added here, unlike in GetInviteListProtocol. The room id is the only
     * explicit query value.
     */
    public void request(int roomId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/room/getPartyRoomInfo").get()
                .param("roomId", Integer.valueOf(roomId))
                .configKey(new FxConfigKey("api.fx.multi_party.get_party_room_info"))
                .execute(responseCallback);
    }
}
