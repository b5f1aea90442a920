/*
 * The two outcomes of a permission request: granted or denied.
 */
package com.zaltatro.fanxing.allinone.adapter.permission.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
