/*
 * Single-permission shortcut that delegates to PermissionManager.hasPermissions with one name.
 */
package com.zaltatro.common.permission;

import android.content.Context;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return PermissionManager.hasPermissions(context, permission);
    }
}
