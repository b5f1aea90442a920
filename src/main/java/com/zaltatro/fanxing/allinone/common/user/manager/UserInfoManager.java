/*
 * Does nothing when signed out. Otherwise it sends a UserInfoProtocol request with the kugouId, 1
 * and the token, and on success stores the coin value the reply reports. Failures are ignored and
 * leave the old balance.
 */
package com.zaltatro.fanxing.allinone.common.user.manager;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.protocol.user.UserInfoProtocol;

import org.json.JSONObject;

/** Reads the signed-in user's info again and keeps the star-coin balance it reports. */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfo() {
        if (!CommonDeviceInfo.isLogin()) {
            return;
        }
        new UserInfoProtocol(AppConfig.getContext()).request(CommonDeviceInfo.getKugouId(), 1, CommonDeviceInfo.getToken(),
                new UserInfoProtocol.Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Login is checked again because the user may sign out before the reply
                        // arrives. The has check stops a reply without coin from storing optInt's
                        // default of 0.
                        if (response != null && response.has("coin") && CommonDeviceInfo.isLogin()) {
                            CommonDeviceInfo.setCoin(response.optInt("coin"));
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
    }
}
