/*
 * Thin wrapper over the platform android.webkit.WebSettings. Each setter forwards its value
 * unchanged to the wrapped object. The one conversion is the wrapper's own LayoutAlgorithm enum,
 * which is mapped onto the platform enum by constant name. Callers can therefore configure a web
 * view through this type without referring to the platform class.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    /**
     * These constant names must match the platform's LayoutAlgorithm names, because
     * setLayoutAlgorithm converts by name.
     */
    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    /**
     * Every setter uses the wrapped object, so a null settings argument makes each of them throw.
     */
    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setAppCacheEnabled(boolean appCacheEnabled) {
        settings.setAppCacheEnabled(appCacheEnabled);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        settings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // Conversion goes through the name. For example, SINGLE_COLUMN becomes the platform's
        // SINGLE_COLUMN. A name the platform enum lacks makes valueOf throw
        // IllegalArgumentException.
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void setBuiltInZoomControls(boolean builtInZoomControls) {
        settings.setBuiltInZoomControls(builtInZoomControls);
    }

    public void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
        settings.setLoadWithOverviewMode(loadWithOverviewMode);
    }

    public void setSavePassword(boolean savePassword) {
        settings.setSavePassword(savePassword);
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        settings.setUseWideViewPort(useWideViewPort);
    }

    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        settings.setJavaScriptEnabled(javaScriptEnabled);
    }

    public void setAllowFileAccess(boolean allowFileAccess) {
        settings.setAllowFileAccess(allowFileAccess);
    }

    public void setDatabaseEnabled(boolean databaseEnabled) {
        settings.setDatabaseEnabled(databaseEnabled);
    }

    public void setDomStorageEnabled(boolean domStorageEnabled) {
        settings.setDomStorageEnabled(domStorageEnabled);
    }
}
