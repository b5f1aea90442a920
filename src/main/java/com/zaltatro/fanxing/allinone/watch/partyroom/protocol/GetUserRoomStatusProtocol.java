/*
 * Fetches the current user's room status with a GET carrying only the inherited login parameters,
 * under the get_user_room_status config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class GetUserRoomStatusProtocol extends BaseHttpProtocol {

    public GetUserRoomStatusProtocol(Context context) {
        super(context);
    }

    /**
     * No room id is sent; the login parameters are the only values this request supplies.
     */
    public void request(ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/room/getUserRoomStatus").get()
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.get_user_room_status"))
                .execute(responseCallback);
    }
}
