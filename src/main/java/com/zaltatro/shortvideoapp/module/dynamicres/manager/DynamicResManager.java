/*
 * One shared instance remembers the channel passed to init until clear sets it back to null; each
 * init replaces the earlier value, and getChannel gives null before any init.
 */
package com.zaltatro.shortvideoapp.module.dynamicres.manager;

public class DynamicResManager {
    private static final DynamicResManager INSTANCE = new DynamicResManager();

    private String channel;

    public static DynamicResManager getInstance() {
        return INSTANCE;
    }

    public void init(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void clear() {
        channel = null;
    }
}
