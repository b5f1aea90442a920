package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.lang.ref.WeakReference;

public class MainFrameHelper {
    private static WeakReference<Activity> mainFrame = new WeakReference<>(null);

    /** Another process changed the signed-in user: the user is read again from the shared store. */
    public static void syncUserState(Context context) {
        CommonDeviceInfo.reloadUser();
    }

    public static void attach(Activity activity) {
        mainFrame = new WeakReference<>(activity);
    }
}
