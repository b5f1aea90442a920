/*
 * A fluent wrapper that asks for runtime permissions through PermissionRequester and maps its
 * granted and denied actions onto a two-method Callback. Set the permissions, the type and the
 * callback, then call request(). The lists of granted or denied permission names are not passed
 * on.
 */
package com.zaltatro.fanxing.allinone.adapter.permission;

import android.app.Activity;

import com.zaltatro.common.permission.PermissionAction;
import com.zaltatro.common.permission.PermissionRequester;

import java.util.List;

public class PermissionRequest {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    /**
     * Starts empty, so a request() without permissions() passes an empty array.
     */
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
        // With no activity, nothing is asked and the callback, if there is one, is told denied at
        // once.
        if (activity == null) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        PermissionRequester.of(activity).permissions(permissions).onGranted(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> granted) {
                // The callback may be null, in which case the result is simply dropped.
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }).onDenied(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> denied) {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }).start();
    }
}
