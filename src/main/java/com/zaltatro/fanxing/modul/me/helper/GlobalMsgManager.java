/*
 * Posts a GlobalMsgUpdateEvent on the default EventBus from the main thread, once right away and
 * then every 60 seconds, until onDestroy removes the pending run.
 */
package com.zaltatro.fanxing.modul.me.helper;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

public class GlobalMsgManager {
    public static final GlobalMsgManager INSTANCE = new GlobalMsgManager();
    private static final long UPDATE_INTERVAL = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new GlobalMsgUpdateEvent());
            // The runnable schedules itself again, so the loop lasts until its callbacks are
            // removed.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void startUpdate() {
        // Removing first means a second startUpdate restarts the timer instead of running two
        // loops.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    public void onDestroy() {
        handler.removeCallbacks(updateRunnable);
    }

    public static class GlobalMsgUpdateEvent {
    }
}
