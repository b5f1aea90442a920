/*
 * Shared instance that stores the application context and answers login state by asking
 * CommonDeviceInfo.isLogin.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.content.Context;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class ShortVideoEntryManager {
    private static final ShortVideoEntryManager INSTANCE = new ShortVideoEntryManager();

    private Context context;

    public static ShortVideoEntryManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Does not read the stored context, so it works before init as well.
     */
    public boolean isLoggedIn() {
        return CommonDeviceInfo.isLogin();
    }
}
