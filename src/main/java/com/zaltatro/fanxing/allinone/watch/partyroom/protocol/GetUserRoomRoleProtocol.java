/*
 * Asks which role the current user holds in the current room, using a GET whose query is built
 * from a JSON object. request puts in the room id from LiveRoomConfig, then addCommonParams adds
 * device and session fields. The object then goes to HttpRequestBuilder under the
 * get_user_room_role config key. The callback is typed to a PhpRetEntity wrapping
 * UserRoomRoleEntity, and no state is kept between calls.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.UserRoomRoleEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:用户在当前房间的角色
 */
public class GetUserRoomRoleProtocol extends BaseHttpProtocol {

    public GetUserRoomRoleProtocol(Context context) {
        super(context);
    }

    /**
     * The room is whichever one LiveRoomConfig reports when this runs. If a put throws
     * JSONException, the trace is printed and the request still goes out with the fields added up
     * to that point.
     */
    public void request(ServiceCallback<PhpRetEntity<UserRoomRoleEntity>> callback){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", LiveRoomConfig.getRoomId());
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/getUserRoomRole").get()
                .params(json)
                .configKey(new FxConfigKey("api.fx.multi_party.get_user_room_role"))
                .execute(callback);
    }

    /**
     * Fills the same fields as the helper in AnswerMicInviteProtocol. The kugouId value goes under
     * both "kugouId" and "pid", the app id under both "appId" and "appid", and "_t" holds the
     * current time in milliseconds, read on each call.
     */
    private static void addCommonParams(JSONObject params) {
        try {
            params.put("std_plat", DeviceInfo.getStdPlat());
            params.put("std_imei", DeviceInfo.getImei());
            params.put("android_id", DeviceInfo.getAndroidId());
            params.put("kugouId", ServiceFacade.getKugouId());
            params.put("pid", ServiceFacade.getKugouId());
            params.put("appId", DeviceInfo.getAppId());
            params.put("appid", DeviceInfo.getAppId());
            params.put("token", ServiceFacade.getToken());
            params.put("platform", DeviceInfo.getPlatform());
            params.put("version", DeviceInfo.getVersion());
            params.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
