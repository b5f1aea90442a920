/*
 * A contract for an asynchronous locator: it reports LocationInfo with a code through onLocation,
 * and onFinished tells whether it succeeded.
 */
package com.zaltatro.fanxing.allinone.adapter.location;

public interface LocationProvider {
    class LocationInfo {
        public String province;
        public String city;
        public float latitude;
        public float longitude;
    }

    interface LocationListener {
        void onLocation(LocationInfo locationInfo, int code);

        void onFinished(boolean success);
    }

    void startLocate(LocationListener listener, String tag);
}
