package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void a(boolean appCacheEnabled) {
        settings.setAppCacheEnabled(appCacheEnabled);
    }

    public void a(long appCacheMaxSize) {
        settings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void a(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void b(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void d(boolean builtInZoomControls) {
        settings.setBuiltInZoomControls(builtInZoomControls);
    }

    public void f(boolean loadWithOverviewMode) {
        settings.setLoadWithOverviewMode(loadWithOverviewMode);
    }

    public void g(boolean savePassword) {
        settings.setSavePassword(savePassword);
    }

    public void h(boolean useWideViewPort) {
        settings.setUseWideViewPort(useWideViewPort);
    }

    public void i(boolean javaScriptEnabled) {
        settings.setJavaScriptEnabled(javaScriptEnabled);
    }

    public void k(boolean allowFileAccess) {
        settings.setAllowFileAccess(allowFileAccess);
    }

    public void m(boolean databaseEnabled) {
        settings.setDatabaseEnabled(databaseEnabled);
    }

    public void n(boolean domStorageEnabled) {
        settings.setDomStorageEnabled(domStorageEnabled);
    }
}
