/*
 * Builds and sends the GET request for the new-user recommended video list, with a fixed cid plus
 * the channel, custom OS and device id as parameters. It hands the parsed
 * NewUserRecommendedVideoListEntity, or the failure, to the caller's callback;
 * RecommendVideoManager.loadRecommendedVideos is the caller that filters and plays the result.
 */
package com.zaltatro.fanxing.modul.newuser.recommend;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.newuser.entity.NewUserRecommendedVideoListEntity;

/**
 * 新人推荐视频
 *
 */
public class RecommendedVideoApi {

    /**
     * 新人推荐视频列表
     */
    public static void requestRecommendList(ApiListCallback<NewUserRecommendedVideoListEntity> callback) {
        // Each call builds a new request. The callback goes straight to enqueue, so success,
        // failure and network-error handling all belong to the caller.
        HttpRequestBuilder.instance()
                .url("http://live.example/mlive-home/cdn/index/musicRecommend")
                .withKey(HttpUrlKeys.RECOMMEND_URL_KEY)
                .param("cid", 5001)
                .param("channel", AppConfig.channel())
                .param("custom_os", DeviceUtils.getCustomOs())
                .param("device", DensityUtils.getDeviceId(AppConfig.getAppContext()))
                .method("GET")
                .enqueue(callback);
    }

}
