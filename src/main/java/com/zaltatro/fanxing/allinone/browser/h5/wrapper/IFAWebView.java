package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * Minimal web view contract whose only operation is loading a URL.
 */
public interface IFAWebView {

    void loadUrl(String url);
}
