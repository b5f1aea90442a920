/*
 * Holds the process-wide splash entity and a ready flag, and notifies one-shot callbacks when it
 * becomes ready. setEntity, prepare and onStartupFinished all lead to markReady, which sets the
 * flag for good and runs every callback registered so far.
 */
package com.zaltatro.fanxing.splash.ui;

import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.helper.SplashHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashImageManager {
    private static final SplashImageManager INSTANCE = new SplashImageManager();

    private final List<SplashCallback> callbacks = new ArrayList<>();
    private ISplashImageEntity entity;
    private boolean ready;
    private boolean splashEnabled = true;

    public static SplashImageManager getInstance() {
        return INSTANCE;
    }

    public static void onStartupFinished() {
        // SplashHelper is flagged initialized before prepare notifies the callbacks.
        SplashHelper.setInitialized(true);
        INSTANCE.prepare();
    }

    public synchronized void setEntity(ISplashImageEntity entity) {
        this.entity = entity;
        markReady();
    }

    public synchronized ISplashImageEntity getEntity() {
        return entity;
    }

    public ISplashImageEntity getSplashEntity() {
        return getEntity();
    }

    public void prepare() {
        markReady();
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    /**
     * A callback added after markReady has run waits for the next markReady, so check isReady
     * first; null and duplicates are ignored.
     */
    public synchronized void addCallback(SplashCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(SplashCallback callback) {
        callbacks.remove(callback);
    }

    private void markReady() {
        // Snapshots and clears the list under the lock, then runs the copy, so a callback that
        // adds or removes callbacks does not disturb the loop, and each registration fires once.
        List<SplashCallback> toNotify;
        synchronized (this) {
            ready = true;
            toNotify = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (SplashCallback callback : toNotify) {
            callback.onSplashReady();
        }
    }

    /**
     * ready is left true, so isReady still reports true after release.
     */
    public synchronized void release() {
        callbacks.clear();
        entity = null;
    }

    public interface SplashCallback {
        void onSplashReady();
    }
}
