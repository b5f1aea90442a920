/*
 * Fetches data about one user as seen by another, with a GET carrying both ids under the
 * get_user_data config key. PrUserDataEntity.class is passed to execute with the callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserDataEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class GetUserDataProtocol extends BaseHttpProtocol {

    public GetUserDataProtocol(Context context) {
        super(context);
    }

    /**
     * Both ids come from the caller. kugouId is not read from ServiceFacade here, unlike in
     * MicOperateProtocol.requestWithTarget.
     */
    public void request(long kugouId, long toKugouId, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/user/getUserData").get()
                .param("kugouId", Long.valueOf(kugouId))
                .param("toKugouId", Long.valueOf(toKugouId))
                .configKey(new FxConfigKey("api.fx.multi_party.get_user_data"))
                .execute(responseCallback, PrUserDataEntity.class);
    }
}
