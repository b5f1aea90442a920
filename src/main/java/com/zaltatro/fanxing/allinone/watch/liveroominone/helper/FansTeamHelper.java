package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * A star's fans team as the user sees it: count (team size), isMember, the star's level and fans,
 * and newFansInfo when a fans plate waits to be taken.
 */
public class FansTeamHelper {

    public static void requestFansTeamCount(long starKugouId, ApiJsonCallback callback) {
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/fans_team/info")
                .param("starKugouId", starKugouId)
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .get().execute(callback);
    }
}
