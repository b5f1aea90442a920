package com.zaltatro.fanxing.dynamic.service;

/** The plugins the app downloads after install. */
public enum FxDynamicPlugin {
    MICSDK("micsdk");

    private final String pluginName;

    FxDynamicPlugin(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }
}
