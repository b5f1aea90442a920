package com.zaltatro.fanxing.allinone.adapter;

import android.os.Build;

/** Which app and which Android the code runs in. */
public class VersionAdapter {
    public static boolean isMainApp() {
        return AdapterRegistry.isMainApp();
    }

    /** Before KitKat, view positions are read in window coordinates. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
