/*
 * A singleton whose tab check is MiniProgramManager's game-tab check, so it stays false until that
 * manager's init has run.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.manager;

public class MiniProgramTabManager {
    private static final MiniProgramTabManager INSTANCE = new MiniProgramTabManager();

    public static MiniProgramTabManager getInstance() {
        return INSTANCE;
    }

    public boolean isTabEnabled() {
        return MiniProgramManager.getInstance().isGameTabAvailable();
    }
}
