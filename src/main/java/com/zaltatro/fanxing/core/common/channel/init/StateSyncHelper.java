/*
 * Logs whether a user is logged in, as CommonDeviceInfo reports it, together with the force flag;
 * it changes no state.
 */
package com.zaltatro.fanxing.core.common.channel.init;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class StateSyncHelper {

    public static void sync(Activity activity, boolean force) {
        Log.i("StateSyncHelper", "sync login=" + CommonDeviceInfo.isLogin() + " force=" + force);
    }
}
