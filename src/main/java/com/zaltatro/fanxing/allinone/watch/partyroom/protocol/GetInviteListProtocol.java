/*
 * Loads a room's invite list with a GET that sends the room id plus the login parameters inherited
 * from BaseHttpProtocol, under the get_invite_list config key.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description: 邀请列表
 */
public class GetInviteListProtocol extends BaseHttpProtocol {

    public GetInviteListProtocol(Context context) {
        super(context);
    }

    /**
     * getLoginParams is merged after roomId. No entity class is passed to execute, unlike the
     * audience list request.
     */
    public void request(int roomId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/list/getInviteList").get()
                .param("roomId", Integer.valueOf(roomId))
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.get_invite_list"))
                .execute(responseCallback);
    }
}
