package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

public class DeviceUtils {

    /** The maker's system build the phone runs. */
    public static String getCustomOs() {
        return Build.MANUFACTURER;
    }
}
