/*
 * A lazily built singleton over a private SharedPreferences file on the application context, so it
 * holds no activity. Coordinates are saved as longs holding a double's raw bits, and a missing key
 * decodes to 0.0. getGpsData gives "" when both coordinates are 0, which LiveHallHolder treats as
 * no fix. encode yields UTF-8 Base64 with no line breaks, or "" for null or empty input.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LocationHelper {
    private static LocationHelper instance;
    private final SharedPreferences prefs;

    private LocationHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fa_live_hall_location", Context.MODE_PRIVATE);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public String getCity() {
        return prefs.getString("city", "");
    }

    public double getLatitude() {
        return Double.longBitsToDouble(prefs.getLong("latitude", Double.doubleToLongBits(0d)));
    }

    public double getLongitude() {
        return Double.longBitsToDouble(prefs.getLong("longitude", Double.doubleToLongBits(0d)));
    }

    public String getGpsData() {
        if (getLatitude() == 0d && getLongitude() == 0d) {
            return "";
        }
        // e.g. 30.5 and 114.25 give "30.5,114.25".
        return getLatitude() + "," + getLongitude();
    }

    public static String encode(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
