/*
 * Requests one page of the red packet square list, optionally near a location, and hands the
 * parsed HotRecommendEntity or a failure to a RedPacketSquareCallback. The body carries paging,
 * the area code, the red packet type and a fixed luckyRoom flag. Rounded coordinates are added
 * when both are known. Results and errors reach the caller through runOnMainThread, with network
 * errors mapped to a failure code.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.RedPacketTypes;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketSquareProtocol extends BaseProtocol {

  public RedPacketSquareProtocol(Context context) {
    super(context, false, true);
  }

  @Override
  protected FxConfigKey getConfigKey() {
    return HttpUrlKeys.RED_PACKET_SQUARE;
  }

  public interface RedPacketSquareCallback {
    void onSuccess3(HotRecommendEntity entity, long lastUpdateTime);
    void onFailure(Integer code, String errorMsg);
  }

  public void requestRedPacketSquare(String gaodeCode, double longitude, double latitude, int page, int pageSize, final RedPacketSquareCallback callback) {
    JSONObject json = new JSONObject();
    try {
      json.put("page", page);
      json.put("pageSize", pageSize);
      // With a null gaodeCode, JSONObject.put removes the key, so the area code is simply absent
      // from the body.
      json.put("gaodeCode", gaodeCode);
      json.put("redPacketType", RedPacketTypes.getRedPacketType());
      json.put("luckyRoom", 1);
      // Coordinates are sent only when both are real numbers; passing NaN for either one leaves
      // both out.
      if (!Double.isNaN(longitude) && !Double.isNaN(latitude)) {
        // The format uses two decimals with a fixed '.' separator, so the output does not depend
        // on the device locale. For example, 116.4074 becomes "116.41", and 0.5 becomes ".50"
        // because # allows an empty integer part. The values are sent as strings, not numbers.
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        json.put("longitude", df.format(longitude));
        json.put("latitude", df.format(latitude));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    setShowDialog(false);
    request(false, "http://bj.api.example/mfanxing-home/cdn/redpacket-square/list_v2", json,
        new ApiListCallback<HotRecommendEntity>() {

          @Override
          public void onSuccess(final HotRecommendEntity entity) {
            runOnMainThread(new Runnable() {
              @Override
              public void run() {
                if (callback != null) {
                  // getLastUpdateTime is read at delivery time inside the runnable, and a null
                  // callback drops the result.
                  callback.onSuccess3(entity, getLastUpdateTime());
                }
              }
            });
          }

          @Override
          public void onNetworkError() {
            // Network errors take the same route as server failures, using code 600001.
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

  private void runOnMainThread(Runnable runnable) {
    // Posts to sUiHandler when called off the main looper, and runs the runnable directly when
    // already on it.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      sUiHandler.post(runnable);
    } else {
      runnable.run();
    }
  }
}
