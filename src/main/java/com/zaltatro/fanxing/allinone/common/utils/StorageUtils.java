/*
 * Returns a named folder under the app's external files dir, or under internal files when external
 * storage is unavailable, creating it when it does not exist.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
