/*
 * Fetches the signed-in user's boss team info with a GET that carries the user's kugouId and
 * token. Success data goes to the given callback's deliver with BossTeamInfoEntity as the type.
 * Server failures and network errors are passed straight through.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class BossTeamProtocol {
    private static final String URL = "https://fx.service.example/fxservice/bossteam/user/myTeamInfo";

    /**
     * callback must be non-null, since every outcome is forwarded to it without a check.
     */
    public static void request(final ApiListCallback callback) {
        HttpRequestBuilder.create()
                .url(URL)
                .get()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("token", CommonDeviceInfo.getToken())
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The entity class is passed explicitly as the type deliver should
                            // parse into.
                            callback.deliver(data, BossTeamInfoEntity.class);
                        } catch (Exception e) {
                            // Code -2 marks a local parse or delivery error rather than a server
                            // code; e.getMessage() may be null.
                            callback.onFail(-2, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // The server's own code and message are kept unchanged.
                        callback.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
