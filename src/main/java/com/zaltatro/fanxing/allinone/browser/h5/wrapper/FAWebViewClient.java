package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * Base client whose URL hook returns false, so every URL loads in the view unless a subclass
 * overrides it.
 */
public class FAWebViewClient {

    public boolean shouldOverrideUrlLoading(IFAWebView webView, String url) {
        return false;
    }
}
