package com.zaltatro.fanxing.dynamic.micsdk;

import com.zaltatro.fanxing.dynamic.loader.PluginLoader;
import com.zaltatro.fanxing.dynamic.service.FxDynamicPlugin;

import java.io.File;

/**
 * The mic SDK plugin (its native libraries, downloaded after install). It counts as loaded once its
 * folder holds files; load takes a present download into use. No plugin server is reached from here.
 */
public class MicSdkPluginManager {
    private static boolean loaded;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void load(Runnable onLoaded) {
        String[] files = new File(PluginLoader.getPluginPath(FxDynamicPlugin.MICSDK.getPluginName())).list();
        loaded = files != null && files.length > 0;
        if (loaded && onLoaded != null) {
            onLoaded.run();
        }
    }
}
