/*
 * Looks up the signed-in user's gender and publishes it as a GenderChangedEvent on the event bus.
 * It uses either the value held in CommonDeviceInfo or the one from the friend-service user_gender
 * endpoint. Only 1 and 2 count as known, and a server answer of either is written back into
 * CommonDeviceInfo. Each path through requestUserGender posts exactly one event.
 */
package com.zaltatro.fanxing.core.modul.user.manager;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.user.event.GenderChangedEvent;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgCenterBaseApi;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/** Asks the friend service for the signed-in user's gender and posts it (GenderChangedEvent) once known. */
public class UserGenderManager {
    /**
     * Single eagerly created instance; the class keeps no state of its own.
     */
    private static final UserGenderManager INSTANCE = new UserGenderManager();

    public static UserGenderManager getInstance() {
        return INSTANCE;
    }

    /** A known gender is posted at once; otherwise the server's, which is also kept; on failure the stored one. */
    public void requestUserGender() {
        int known = CommonDeviceInfo.getGender();
        // Any other value, such as 0, goes to the server instead.
        if (known == 1 || known == 2) {
            post(known);
            return;
        }
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/user_gender")
                .get()
                .param("kugouId", CommonDeviceInfo.getUserId())
                .param("app", MsgCenterBaseApi.getAppName())
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A missing gender field reads as 0, and 0 or any other unknown value is
                        // posted but not stored, so listeners can receive an event carrying 0.
                        int gender = data.optInt("gender", 0);
                        if (gender == 1 || gender == 2) {
                            CommonDeviceInfo.setGender(gender);
                        }
                        post(gender);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // A failed lookup still posts the locally held value, so listeners get an
                        // event on failure too.
                        post(CommonDeviceInfo.getGender());
                    }
                });
    }

    private void post(int gender) {
        EventBusHolder.getInstance().post(new GenderChangedEvent(gender));
    }
}
