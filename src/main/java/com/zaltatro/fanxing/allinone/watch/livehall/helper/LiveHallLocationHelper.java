/*
 * A lazily built singleton that wraps the live hall LocationHelper store and turns its saved
 * coordinates and city into a LocationTask.LocationInfo. The context is used only on the first
 * getInstance call; later calls return the same instance whatever context they pass.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.livehall.location.LocationHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

public class LiveHallLocationHelper {
    private static LiveHallLocationHelper instance;
    private final LocationHelper store;

    private LiveHallLocationHelper(Context context) {
        store = LocationHelper.getInstance(context);
    }

    public static synchronized LiveHallLocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LiveHallLocationHelper(context);
        }
        return instance;
    }

    /** The last saved fix, or null when none was saved. */
    public LocationTask.LocationInfo getLocationInfo() {
        // Both coordinates at exactly 0 is the store's default and means no fix. A real fix at 0,0
        // would also return null.
        if (store.getLatitude() == 0d && store.getLongitude() == 0d) {
            return null;
        }
        LocationTask.LocationInfo info = new LocationTask.LocationInfo();
        info.latitude = store.getLatitude();
        info.longitude = store.getLongitude();
        info.citycode = store.getCity();
        return info;
    }
}
