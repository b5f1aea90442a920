/*
 * Builds a fresh map of the saved city, latitude and longitude, boxed as Double. With no saved
 * fix, the map holds an empty city and 0.0 for both coordinates.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LocationHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveHallParams {

    public static Map<String, Object> getParams() {
        LocationHelper location = LocationHelper.getInstance(AppConfig.getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("city", location.getCity());
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        return params;
    }
}
