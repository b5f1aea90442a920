/*
 * Fetches the red packet configuration by GET from a fixed endpoint and delivers it to an
 * ApiListCallback typed to DynamicRedPacketConfigEntity. The activity class passed to the
 * constructor is stored once and attached to each request from getRedPacketConfig when non-null.
 * The instance is therefore reusable for repeated loads.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketConfigEntity;

public class RedPacketConfigApi {
  private Class<? extends Activity> checkAccountActivityClass;

  private final String url = "https://api.service.example/fxservice/fx_activity_service/red_packet/config";

  public RedPacketConfigApi(Class<? extends Activity> checkAccountActivityClass) {
    this.checkAccountActivityClass = checkAccountActivityClass;
  }

  public void getRedPacketConfig(ApiListCallback<DynamicRedPacketConfigEntity> callback) {
    HttpRequestBuilder request = HttpRequestBuilder
        .create()
        .url(url)
        .urlKey(HttpUrlKeys.RED_PACKET_CONFIG)
        .get();

    // A null activity class leaves the request without one; the request is enqueued either way.
    if (checkAccountActivityClass != null) {
      request.activity(checkAccountActivityClass);
    }
    request.enqueue(callback);
  }

}
