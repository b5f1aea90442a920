/*
 * Hands out one shared LocationProvider that answers from the fix saved by the live hall
 * LocationHelper rather than starting a new lookup. Each call reports its answer and finishes
 * before startLocate returns.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import com.zaltatro.fanxing.allinone.adapter.location.LocationProvider;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LocationHelper;

public class LiveHallHolder {
    private static final LocationProvider PROVIDER = new LocationProvider() {
        @Override
        public void startLocate(LocationListener listener, String tag) {
            LocationHelper helper = LocationHelper.getInstance(AppConfig.getContext());
            // An empty GPS string means both saved coordinates are 0. In that case it reports a
            // null location with code -1, then finishes with false.
            if (helper.getGpsData().isEmpty()) {
                listener.onLocation(null, -1);
                listener.onFinished(false);
                return;
            }
            LocationInfo info = new LocationInfo();
            info.city = helper.getCity();
            // The saved doubles are narrowed to float here.
            info.latitude = (float) helper.getLatitude();
            info.longitude = (float) helper.getLongitude();
            listener.onLocation(info, 0);
            listener.onFinished(true);
        }
    };

    public static LocationProvider getLocationProvider() {
        return PROVIDER;
    }
}
