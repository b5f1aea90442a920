/*
 * Singleton that loads the song sheet once the user is logged in. init() loads at once when logged
 * in; otherwise it sets pendingLoad so a caller can check hasPendingLoad and call load after
 * login. release clears the host and the pending flag.
 */
package com.zaltatro.fanxing.core.modul.songsheet;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.lang.ref.WeakReference;

public class SongSheetController {
    private static final SongSheetController INSTANCE = new SongSheetController();
    /**
     * A weak reference, so this singleton does not keep the host activity alive.
     */
    private WeakReference<Activity> host;
    private boolean pendingLoad;

    public static SongSheetController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public void init() {
        if (CommonDeviceInfo.isLogin()) {
            load();
        } else {
            pendingLoad = true;
        }
    }

    public boolean hasPendingLoad() {
        return pendingLoad;
    }

    public void load() {
        // The flag is cleared on every load, whether the load came from init or from a caller.
        pendingLoad = false;
        Log.i("SongSheetController", "load song sheet for " + CommonDeviceInfo.getKugouId());
    }

    public void release() {
        host = null;
        pendingLoad = false;
    }
}
