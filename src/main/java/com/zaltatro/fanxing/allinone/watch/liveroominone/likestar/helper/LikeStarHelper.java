/*
 * Reads the like switch and the cap from the online config, then posts likes with the signed-in
 * user's id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Likes for a room's star, given by holding the fans-team button (online config switch and cap). */
public class LikeStarHelper {

    public static boolean isLikeStarEnabled() {
        // A missing key falls back to 1, so likes are on unless the config sets another value.
        return AppConstants.getInt("like_star_enabled", 1) == 1;
    }

    /** The most likes one hold gives. */
    public static int getMaxContinuousCount() {
        // Falls back to 10 when the config has no value.
        return AppConstants.getInt("like_star_max_continuous", 10);
    }

    /**
     * One POST carries the whole count; e.g. a hold that reached 7 sends count 7. The callback's
     * onFail is empty, so the caller hears nothing back.
     */
    public static void sendLikes(int roomId, long starKugouId, int count) {
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/like_star/send").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("roomId", roomId)
                .param("starKugouId", starKugouId)
                .param("count", count)
                .execute(new ApiStringCallback() {
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                });
    }
}
