/*
 * init ignores the activity and posts a ThirdLoginEvent with fixed arguments to the default
 * EventBus through the main looper, so the post runs on the main thread rather than inside init.
 */
package com.zaltatro.fanxing.thirdparty.huawei.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginEvent;

import de.greenrobot.event.EventBus;

public class HuaweiAccountHelper {
    private static final HuaweiAccountHelper INSTANCE = new HuaweiAccountHelper();

    public static HuaweiAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ThirdLoginEvent(0, 42, null, null, null, null));
            }
        });
    }
}
