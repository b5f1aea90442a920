package com.zaltatro.fanxing.allinone.watch.common.protocol.config;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/** Holds the server's protocol config (key -> value), refreshed from the config endpoint. */
public class ProtocolConfigManager {
  private static final ProtocolConfigManager INSTANCE = new ProtocolConfigManager();
  private JSONObject config = new JSONObject();
  private long updateTime;
  /** A refresh already on its way is not sent again, forced or not. */
  private boolean loading;

  public static ProtocolConfigManager getInstance() {
    return INSTANCE;
  }

  public void refresh(boolean force) {
    if (loading || !force && System.currentTimeMillis() - updateTime < 10 * 60 * 1000L) {
      return;
    }
    loading = true;
    HttpRequestBuilder.create().url(HttpUrlKeys.PROTOCOL_CONFIG).get().execute(new ApiJsonCallback() {
      @Override
      public void onSuccess(JSONObject json) {
        config = json;
        updateTime = System.currentTimeMillis();
      }

      @Override
      public void onFail(Integer errorCode, String errorMsg) {
      }

      @Override
      public void onFinish() {
        loading = false;
      }
    });
  }
}
