/*
 * Lazily creates, under the class lock, one LocationHelper from the adapter package, not the live
 * hall one, on the app context, and returns that same instance on every later call.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import com.zaltatro.fanxing.allinone.adapter.location.LocationHelper;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class LocationHelperFactory {
    private static LocationHelper helper;

    public static synchronized LocationHelper getLocationHelper() {
        if (helper == null) {
            helper = new LocationHelper(AppConfig.getAppContext());
        }
        return helper;
    }
}
