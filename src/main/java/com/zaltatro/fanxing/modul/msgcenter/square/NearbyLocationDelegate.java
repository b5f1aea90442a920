/*
 * Asks for location permission once for the host activity, gets a location fix from the live-hall
 * location provider, and uploads the province, city and coordinates through the message network
 * API. Control runs from refreshLocation to requestLocation, then the permission callback, then
 * reportNearbyLocations and finally uploadLocation, and each stage returns early once the host is
 * invalid. The sentLocation flag is shared across these steps so that repeat refreshes do not ask
 * again, and only a denial clears it.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.location.LocationProvider;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionRequest;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.LocationRequestHelper;
import com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgNetApi;

public class NearbyLocationDelegate extends BaseActivityTracker {
    private final LocationProvider locationHelper;
    /**
     * Set to true before the permission request is made, not after it succeeds, so any further
     * refresh while a request is pending or after it was granted does nothing.
     */
    private boolean sentLocation;

    public NearbyLocationDelegate(Activity activity) {
        super(activity);
        this.sentLocation = false;
        this.locationHelper = LiveHallHolder.getLocationProvider();
    }

    public void refreshLocation() {
        if (isHostInvalid()) {
            return;
        }
        requestLocation();
    }

    private void requestLocation() {
        if (this.sentLocation) {
            return;
        }
        this.sentLocation = true;
        LocationRequestHelper.with(getActivity()).location().setRequestType(4).setCallback(new PermissionRequest.Callback() {
            @Override
            public void onGranted() {
                if (NearbyLocationDelegate.this.isHostInvalid()) {
                    return;
                }
                NearbyLocationDelegate.this.reportNearbyLocations();
            }

            @Override
            public void onDenied() {
                // Clearing the flag here is what lets a later refreshLocation call ask for the
                // permission again.
                NearbyLocationDelegate.this.sentLocation = false;
            }
        }).request();
    }

    /**
     * Public and unguarded by sentLocation, so a direct call starts a new location fix every time
     * without a permission check.
     */
    public void reportNearbyLocations() {
        this.locationHelper.startLocate(new LocationProvider.LocationListener() {
            @Override
            public void onLocation(LocationProvider.LocationInfo locationInfo, int code) {
                // A null fix is dropped, and onFinished is empty, so a failed fix is not retried
                // and sentLocation stays true.
                if (NearbyLocationDelegate.this.isHostInvalid() || locationInfo == null) {
                    return;
                }
                NearbyLocationDelegate.this.uploadLocation(locationInfo.province, locationInfo.city, locationInfo.latitude, locationInfo.longitude);
            }

            @Override
            public void onFinished(boolean success) {
            }
        }, "");
    }

    private void uploadLocation(String province, String city, float latitude, float longitude) {
        // Reporting can be switched off through ServiceFacade, in which case the fix is discarded;
        // the host activity's class is passed as the request's first argument.
        if (!ServiceFacade.isReportEnabled() || isHostInvalid()) {
            return;
        }
        MsgNetApi.reportLocation(getActivity().getClass(), province, city, latitude, longitude, new ApiStringCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }
}
