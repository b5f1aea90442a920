/*
 * Builds the home-page list request from device, channel and account fields, and parses the reply
 * into UI entities. requestHomeList gathers the parameters, takes a rolling page number from a
 * persisted counter and hands a HomeListCallback to HttpRequestBuilder. The callback's final
 * onSuccess turns the JSON list into HomeListUiEntity items, with each item's data parsed by
 * HomeListDataParser according to its uiType. It then reports the result through either
 * onListLoaded or onFail.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.constant.ExtConstants;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.utils.SystemUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallParams;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListDataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListProtocol {

  public void requestHomeList(final HomeListCallback callback) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("cid", 5005);
    params.put("custom_os", SystemUtils.getCustomOs());
    params.put("device", AppConfig.getDeviceInfo());
    params.put("kugouId", CommonDeviceInfo.getKugouId());
    // Each call advances the persisted counter, so two requests in a row send different page
    // values.
    params.put("page", nextEnterRoomIndex());
    params.put("uiMode", 1);
    params.put("doubleLiveFirst", AppConstants.isDoubleLiveFirst());
    params.put("channel", DeviceInfo.getChannel());
    params.put("appid", AppConstants2.APP_ID);
    params.put("sex", 0);
    params.put("isNew", 0);
    params.put("liveTypeFilter", 0);
    params.put("entranceType", 0);
    params.put("android_id", AppConfig.getAndroidId());
    params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
    params.put("device_model", Build.MODEL);
    params.put("device_brand", Build.BRAND);
    params.put("device_manufacturer", Build.MANUFACTURER);

    // The verification field is sent only when it has content; otherwise the key is left out
    // entirely.
    if (!TextUtils.isEmpty(ExtConstants.getExtVerificationData())) {
      params.put("ext_verification_data", ExtConstants.getExtVerificationData());
    }

    // These are added last, so any LiveHallParams key that matches one set above replaces the
    // earlier value in the HashMap.
    params.putAll(LiveHallParams.getParams());

    HttpRequestBuilder.create().method(1).url(HttpUrlKeys.HOME_LIST).params(params).execute(callback);
  }

  /**
   * 进入房间的索引，达到50后从1重新开始
   */
  private int nextEnterRoomIndex() {
    // The counter cycles through 1 to 49. With 49 stored, the method returns 49 and stores 50; the
    // next call sees 50, resets to 1, stores 2 and returns 1, so 50 itself is never returned. A
    // missing preference starts the cycle at 1.
    int index = PreferenceUtil.getInt("FX3_ENTER_LIVE_ROOM_INDEX", 1);
    if (index >= 50) {
      index = 1;
    }
    PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM_INDEX", index + 1);
    return index;
  }


  /**
   * Subclasses implement only onListLoaded; onSuccess is final, so the parsing and failure mapping
   * below always run first.
   */
  public static abstract class HomeListCallback extends ApiCallback {

    @Override
    public final void onSuccess(String response) {
      // A null or empty body counts as a data error, with the same code and message as malformed
      // JSON.
      if (TextUtils.isEmpty(response)) {
        onFail(200001, "数据异常");
        return;
      }
      boolean hasNextPage = false;
      List<HomeListUiEntity> uiEntities = new ArrayList<>();
      try {
        JSONObject json = new JSONObject(response);
        // Only an integer 1 means another page exists; a missing field or any other value gives
        // false.
        hasNextPage = json.optInt("hasNextPage", 0) == 1;
        // getJSONArray and getJSONObject throw when "list" is missing or an item is not an object.
        // That aborts the whole parse, so one bad item discards every entity built so far.
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject item = jsonArray.getJSONObject(i);
          String uiType = item.optString("uiType");
          // An item without these fields gets fixedPosition 0 and an empty uiType and data string
          // rather than causing a failure.
          int fixedPosition = item.optInt("fixedPosition", 0);
          String data = item.optString("data");

          HomeListUiEntity entity = new HomeListUiEntity();
          entity.setFixedPosition(fixedPosition);
          entity.setUiType(uiType);
          entity.setData(HomeListDataParser.parse(data, uiType));
          uiEntities.add(entity);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        onFail(200001, "数据异常");
        return;
      }

      HomeListProtocolEntity protocolEntity = new HomeListProtocolEntity();
      protocolEntity.setHasNextPage(hasNextPage);
      protocolEntity.setList(uiEntities);
      // This is reached only after every item has parsed, so onListLoaded and onFail never both
      // fire for one response.
      onListLoaded(protocolEntity);
    }

    public abstract void onListLoaded(HomeListProtocolEntity protocolEntity);
  }
}
