/*
 * Builds the shared request body and headers for multi-mic HTTP calls, rebuilding them on every
 * call from the current user, device and app state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.HttpCommonParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class CommonRequestParams {

	public static JSONObject getCommonParams() {
		return buildParams(UserHelper.getRid());
	}

	private static JSONObject buildParams(int rid) {
		JSONObject params = HttpCommonParams.addBaseParams(new JSONObject());
		try {
			// android_id is added only if the base params lack it, and std_rid only when rid is
			// positive; on an exception the params built so far are still returned.
			if (params.opt("android_id") == null) {
				params.putOpt("android_id", DeviceInfo.getAndroidId());
			}

			if (rid > 0) {
				params.putOpt("std_rid", rid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	public static Header[] getHeaders() {
		// The values are read at call time, so each request carries the current ones.
		Header[] headers = {
				new BasicHeader("kgid", String.valueOf(ServiceFacade.getTimestamp())),
				new BasicHeader("token", ServiceFacade.getText()),
				new BasicHeader("appid", String.valueOf(AppConfig.getAppId()))
		};

		return headers;
	}

}
