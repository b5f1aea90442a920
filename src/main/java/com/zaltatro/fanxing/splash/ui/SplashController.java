/*
 * Starts the splash refresh at most once until release: start asks SplashImageManager to prepare,
 * which notifies its waiting callbacks, and release clears the flag so start runs again.
 */
package com.zaltatro.fanxing.splash.ui;

import android.util.Log;

public class SplashController {
    private boolean started;

    public void start() {
        if (started) {
            return;
        }
        started = true;
        SplashImageManager.getInstance().prepare();
        Log.i("SplashController", "splash ad refresh started");
    }

    public boolean isStarted() {
        return started;
    }

    public void release() {
        started = false;
    }
}
