package com.zaltatro.fanxing.allinone.adapter.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestType;
    private Callback callback;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public PermissionRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (activity == null) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestType);
                if (callback != null) {
                    callback.onDenied();
                }
                return;
            }
        }
        if (callback != null) {
            callback.onGranted();
        }
    }
}
