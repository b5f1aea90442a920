/*
 * addBaseParams writes five platform and account fields into the given object in place and returns
 * that same object, so the call can be chained. Values already stored under those names are
 * overwritten.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and account fields every request of the multi-mic service carries. */
public class HttpCommonParams {
    public static JSONObject addBaseParams(JSONObject params) {
        try {
            params.put("std_plat", DeviceInfo.getStdPlat());
            params.put("version", DeviceInfo.getVersion());
            params.put("channel", DeviceInfo.getChannel());
            params.put("appid", DeviceInfo.getAppId());
            params.put("std_kid", ServiceFacade.getKugouId());
        } catch (JSONException e) {
            // A failed put is only printed, and the object is still returned, possibly with only
            // some of the fields set.
            e.printStackTrace();
        }
        return params;
    }
}
