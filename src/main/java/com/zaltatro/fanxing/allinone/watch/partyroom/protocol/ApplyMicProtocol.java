/*
 * Asks for a mic seat in a room by POSTing the room id, an apply type and a seat location under
 * the apply_mic config key, and passes the result to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * Description:申请上麦
 */
public class ApplyMicProtocol extends BaseHttpProtocol {

    public ApplyMicProtocol(Context context) {
        super(context);
    }

    /**
     * These are not final. request sends applyType as given and does not compare it with these
     * values.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;

    /**
     * All three values are boxed and sent unchanged; no range check is made on location or
     * applyType.
     */
    public void request(long roomId, int applyType, int location, ResponseCallback responseCallback){
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/applyMic").post()
                .param("roomId", Long.valueOf(roomId))
                .param("applyType", Integer.valueOf(applyType))
                .param("location", Integer.valueOf(location))
                .configKey(new FxConfigKey("api.fx.multi_party.apply_mic"))
                .execute(responseCallback);
    }
}
