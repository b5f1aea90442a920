/*
 * Wraps an Activity so that with(activity).location() yields a PermissionRequest preset with the
 * fine and coarse location permissions. The caller carries on with the returned request; each call
 * builds a new helper and a new request.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.Manifest;
import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionRequest;

public class LocationRequestHelper {
    private final Activity activity;

    private LocationRequestHelper(Activity activity) {
        this.activity = activity;
    }

    public static LocationRequestHelper with(Activity activity) {
        return new LocationRequestHelper(activity);
    }

    public PermissionRequest location() {
        return new PermissionRequest(activity).permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
