/*
 * Performs mic seat operations through one POST endpoint under the mic_operate config key. request
 * sends the location, operation type and room id. requestWithTarget sends the same three plus a
 * target user's id and the current user's id from ServiceFacade. Both hand the result to a raw
 * ServiceCallback, and neither keeps state.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 *     麦位相关操作
 */
public class MicOperateProtocol extends BaseHttpProtocol {

    public MicOperateProtocol(Context context) {
        super(context);
    }


    /**
     * Sends no user id, so location, operateType and roomId are the only explicit fields. roomId
     * is a long here, while most other protocols take an int.
     */
    public void request(int operateType, int location, long roomId, ServiceCallback callback) {
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/micOperate").post()
                .param("location", Integer.valueOf(location))
                .param("operateType", Integer.valueOf(operateType))
                .param("roomId", Long.valueOf(roomId))
                .configKey(new FxConfigKey("api.fx.multi_party.mic_operate"))
                .execute(callback);
    }
    /**
     * kugouId is read from ServiceFacade at call time, so it reflects whoever is signed in when
     * this runs. targetKugouId comes from the caller, and both are boxed before being added.
     */
    public void requestWithTarget(int operateType, long targetKugouId, int location, long roomId, ServiceCallback callback) {
        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/micOperate").post()
                .param("location", Integer.valueOf(location))
                .param("operateType", Integer.valueOf(operateType))
                .param("roomId", Long.valueOf(roomId))
                .param("targetKugouId", Long.valueOf(targetKugouId))
                .param("kugouId", Long.valueOf(ServiceFacade.getKugouId()))
                .configKey(new FxConfigKey("api.fx.multi_party.mic_operate"))
                .execute(callback);
    }
}
