/*
 * Holds a location as longitude, latitude and a city code that starts empty.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

public class LocationTask {

    public static class LocationInfo {
        public double longitude;
        public double latitude;
        public String citycode = "";
    }
}
