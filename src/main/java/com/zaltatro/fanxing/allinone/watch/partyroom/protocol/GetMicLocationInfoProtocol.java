/*
 * Fetches mic location info for a room with a GET keyed by the room id, under the
 * get_mic_location_info config key. The callback is typed to a PhpRetEntity wrapping
 * MicLocationInfoEntity, so the caller receives the result in that shape rather than through a
 * separate class argument.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class GetMicLocationInfoProtocol extends BaseHttpProtocol {

    public GetMicLocationInfoProtocol(Context context) {
        super(context);
    }

    /**
     * roomId is boxed and sent unchanged. No login parameters are merged here.
     */
    public void request(int roomId, ServiceCallback<PhpRetEntity<MicLocationInfoEntity>> callback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/getMicLocationInfo").get()
                .param("roomId", Integer.valueOf(roomId))
                .configKey(new FxConfigKey("api.fx.multi_party.get_mic_location_info"))
                .execute(callback);
    }
}
