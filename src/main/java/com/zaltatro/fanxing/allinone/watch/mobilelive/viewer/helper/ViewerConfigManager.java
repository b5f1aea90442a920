/*
 * Process-wide singleton; load only records that loading happened by setting a private flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

public class ViewerConfigManager {
    private static final ViewerConfigManager INSTANCE = new ViewerConfigManager();
    private boolean loaded;

    public static ViewerConfigManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        loaded = true;
    }
}
