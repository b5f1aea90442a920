/*
 * A singleton whose two feature checks both need init to have run; release turns them off again.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.manager;

public class MiniProgramManager {
    private static final MiniProgramManager INSTANCE = new MiniProgramManager();
    private boolean initialized;
    private boolean playCenterEnabled;
    private boolean gameTabAvailable;

    public static MiniProgramManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    /**
     * Before init, or after release, this returns false whatever the feature flag holds.
     */
    public boolean isPlayCenterEnabled() {
        return initialized && playCenterEnabled;
    }

    public boolean isGameTabAvailable() {
        return initialized && gameTabAvailable;
    }
}
