/*
 * Sends a POST to a fixed endpoint and hands the reply to the caller's ApiListCallback typed to
 * DynamicCoinDetailEntity. The activity class given to the constructor is kept for the object's
 * lifetime and attached to every request from getMyCoin when it is non-null. One instance can
 * therefore serve repeated calls with the same setting.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicCoinDetailEntity;

public class CoinDetailApi {
  private Class<? extends Activity> checkAccountActivityClass;

  private final String url = "https://api.service.example/fxservice/fx_activity_service/red_packet/myCoin";

  public CoinDetailApi(Class<? extends Activity> checkAccountActivityClass) {
    this.checkAccountActivityClass = checkAccountActivityClass;
  }

  public void getMyCoin(ApiListCallback<DynamicCoinDetailEntity> callback) {
    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url(url)
        .urlKey(HttpUrlKeys.RED_PACKET_MY_COIN)
        .post();

    // A null activity class skips the attachment, but the request is still enqueued.
    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(callback);
  }

}
