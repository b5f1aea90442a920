/*
 * Gets one device location through the platform LocationManager and reports it to a
 * LocationListener. requestLocation first answers from the last known GPS or network fix. Only
 * when neither exists does it register a one-shot update on an enabled provider, kept in pending
 * so stopLocation can cancel it. Results carry longitude and latitude only; the city and district
 * codes stay empty.
 */
package com.zaltatro.fanxing.allinone.adapter.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationHelper {
    private final Context context;
    private android.location.LocationListener pending;

    public interface LocationListener {
        void onLocated(LocationResult result, int errorCode);

        void onError(boolean isInitFailed);
    }

    public static class LocationResult {
        public float longitude;
        public float latitude;
        public String cityCode = "";
        public String districtCode = "";
    }

    public LocationHelper(Context context) {
        // Keeps the application context, so a helper that lives longer than an activity does not
        // hold on to that activity.
        this.context = context.getApplicationContext();
    }

    public boolean hasPermission() {
        // Either the fine or the coarse location permission counts as granted.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation(final LocationListener listener, String tag) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission()) {
            // onError(true) means the location service is missing; a missing permission reports
            // false, the same as having no enabled provider.
            listener.onError(manager == null);
            return;
        }
        // GPS is tried before network. The first non-null last fix is returned with errorCode 0,
        // however old it is.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocated(toResult(last), 0);
                return;
            }
        }
        // Example: with GPS off and network on, the network provider is used; with both off,
        // provider is null and onError(false) follows.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onError(false);
            return;
        }
        // Cancels any earlier pending request, so this helper keeps at most one registered
        // listener.
        stopLocation();
        pending = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Clears pending first, since a one-shot update needs no removal after it fires.
                pending = null;
                listener.onLocated(toResult(location), 0);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                stopLocation();
                listener.onError(false);
            }
        };
        // Passing the main looper means the update callbacks, and so the listener calls, run on
        // the main thread.
        manager.requestSingleUpdate(provider, pending, Looper.getMainLooper());
    }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && pending != null) {
            manager.removeUpdates(pending);
        }
        // pending is cleared even when the location service is missing.
        pending = null;
    }

    private static LocationResult toResult(Location location) {
        LocationResult result = new LocationResult();
        // The double coordinates are narrowed to float, which keeps about seven significant
        // digits.
        result.longitude = (float) location.getLongitude();
        result.latitude = (float) location.getLatitude();
        return result;
    }
}
