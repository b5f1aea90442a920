/*
 * hasPermissions defers entirely to PermissionManager. onPermissionResult only writes the given
 * list to the info log under a fixed tag.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.util.Log;

import com.zaltatro.common.permission.PermissionManager;

import java.util.List;

public class PermissionCheckHelper {

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionManager.hasPermissions(context, permissions);
    }

    /** Logs which of the asked permissions the system granted or denied. */
    public static void onPermissionResult(Context context, List<String> permissions) {
        // The list prints through List.toString, for example [android.permission.CAMERA].
        Log.i("PermissionCheckHelper", "permission result: " + permissions);
    }
}
