/*
 * Asks for the count of new red packets since a given start time and reports the raw response
 * string, or a failure, to a RedPacketCountCallback. The request body carries the start time and
 * the current red packet type. Both outcomes are delivered through runOnMainThread, and network
 * errors are folded into the failure path.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.RedPacketTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketCountProtocol extends BaseProtocol {

  public RedPacketCountProtocol(Context context) {
    super(context, false, true);
  }

  @Override
  protected FxConfigKey getConfigKey() {
    return HttpUrlKeys.RED_PACKET_COUNT;
  }

  public interface RedPacketCountCallback {
    void onSuccess2(String response, long lastUpdateTime);
    void onFailure(Integer code, String errorMsg);
  }

  /**
   * A JSONException while filling the body is only printed; the request still goes out with
   * whatever fields were already added.
   */
  public void requestRedPacketCount(final long startTime, final RedPacketCountCallback callback) {
    JSONObject json = new JSONObject();
    try {
      json.put("startTime", startTime);
      json.put("redPacketType", RedPacketTypes.getRedPacketType());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    setShowDialog(false);
    request(false, "http://api.example/mfx-redpacket-guideflow/cdn/mo/redpacket/newNum_v2", json,
        new ApiCallback() {
          @Override
          public void onSuccess(final String data) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                  // getLastUpdateTime is read when the runnable runs, not when the response
                  // arrives.
                  callback.onSuccess2(data, getLastUpdateTime());
                }
              }
            });
          }

          @Override
          public void onNetworkError() {
            // Turns a network error into an ordinary failure with code 600001, so callers only
            // need to handle onFailure.
            onFail(600001, "当前没有网络,请检查网络设置");
          }

          @Override
          public void onFail(final Integer code, final String errorMsg) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                if (callback != null) {
                  callback.onFailure(code, errorMsg);
                }
              }
            });
          }
        });
  }

  /**
   * Off the main looper the runnable is posted to sUiHandler; on the main looper it runs at once,
   * with no extra post.
   */
  private void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      sUiHandler.post(runnable);
    } else {
      runnable.run();
    }
  }
}
