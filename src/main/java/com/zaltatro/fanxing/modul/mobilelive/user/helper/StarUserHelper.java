/*
 * Resets the star flag and, for a signed-in user only, refreshes the live user state without a
 * callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class StarUserHelper {
    private static boolean star;

    public static void init(Activity activity) {
        star = false;
        if (CommonDeviceInfo.isLogin()) {
            MobileLiveUserHelper.refresh();
        }
    }
}
