/*
 * A single shared instance whose isSupported check returns false on every call.
 */
package com.zaltatro.fanxing.hook;

public class HookManager {
    private static final HookManager INSTANCE = new HookManager();

    public static HookManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return false;
    }
}
