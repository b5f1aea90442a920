/*
 * Process-wide singleton; preload only records that preloading was requested by setting a private
 * flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

public class ViewerResourceManager {
    private static final ViewerResourceManager INSTANCE = new ViewerResourceManager();
    private boolean preloaded;

    public static ViewerResourceManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        preloaded = true;
    }
}
