package com.zaltatro.fanxing.dynamic.loader;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.io.File;

/** Where a downloaded plugin's files (native libraries) live: the app's plugin folder. */
public class PluginLoader {
    public static String getPluginPath(String pluginName) {
        return new File(AppConfig.getContext().getDir("plugins", 0), pluginName).getAbsolutePath();
    }
}
