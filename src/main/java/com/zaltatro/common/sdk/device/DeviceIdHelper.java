/*
 * Static accessor that returns the device id held by AppConfig.
 */
package com.zaltatro.common.sdk.device;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        return AppConfig.getDeviceId();
    }
}
