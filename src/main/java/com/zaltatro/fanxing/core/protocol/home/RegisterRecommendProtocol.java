/*
 * Sends a city id, city name and result size to the register-recommendation endpoint, with the
 * loading dialog turned off. The reply goes to the caller's list callback through
 * BaseProtocol.requestList.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.modul.livehall.entity.RegisterRecommendList;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class RegisterRecommendProtocol  extends BaseProtocol {

  public RegisterRecommendProtocol(Context context) {
    super(context);

  }

	@Override
	protected FxConfigKey getConfigKey() {
		return HttpConfigKeys.REGISTER_RECOMMEND;
	}


  /**
   * 获取注册推荐列表数据
   */
  public void requestRecommendList(int cityId, String cityName, int size, ApiListCallback<RegisterRecommendList> callback) {
    JSONObject json = new JSONObject();
    try {
      // putOpt skips null values, so a null cityName is omitted while the int fields are always
      // present. Any exception here is printed, and the request still goes out.
      json.putOpt("cityId", cityId);
      json.putOpt("cityName", cityName);
      json.putOpt("size", size);
    } catch (Exception e) {
      e.printStackTrace();
    }
    setShowDialog(false);
    super.requestList("", json, callback);
  }

}
