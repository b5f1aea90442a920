/*
 * Posts a video id and its mentioned users to a fixed endpoint and reduces the reply to the
 * two-method ShortVideoAtCallback. onSuccess ignores the body, while server failures and network
 * errors both end in onFailure. A null callback is allowed: the request is still sent and the
 * result is dropped.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class ShortVideoAtApi {
  public static void addShortVideoAt(String videoId, String atUsers, ShortVideoAtCallback callback) {
    HttpRequestBuilder
        .create()
        .url("https://api1.service.example/fxservice/offline_content/at/addShortVideoAtInfo")
        .urlKey(HttpUrlKeys.SHORT_VIDEO_AT_ADD)
        .post()
        .param("videoId", videoId)
        .param("atUsers", atUsers)
        .enqueue(new ApiCallback() {
          @Override
          public void onSuccess(String body) {
            if (callback != null) {
              callback.onSuccess();
            }
          }

          @Override
          public void onFail(Integer code, String errorMsg) {
            if (callback != null) {
              callback.onFailure();
            }
          }

          @Override
          public void onNetworkError() {
            // Routes network errors through onFail with code -1, so they reach the caller's
            // onFailure in the same way as server errors.
            onFail(-1, "网络错误");
          }
        });
  }
  public interface ShortVideoAtCallback {
    void onSuccess();

    void onFailure();
  }
}
