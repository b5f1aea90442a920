/*
 * A platform WebView presented through the app's IFAWebView types. preload loads a blank page, and
 * each getWebSettings call wraps the platform settings in a new object.
 */
package com.zaltatro.fanxing.allinone.common.browser.h5.wrapper;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.FAWebViewClient;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.IFAWebView;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;

public class FAWebView extends WebView implements IFAWebView {
    private static boolean x5Inited;

    public FAWebView(Context context) {
        super(context);
    }

    public static void setX5Inited(boolean inited) {
        x5Inited = inited;
    }

    public void preload() {
        loadUrl("about:blank");
    }

    public WebSettings getWebSettings() {
        return new WebSettings(getSettings());
    }

    /**
     * This is an overload, not an override. The platform client it installs forwards only
     * shouldOverrideUrlLoading, passing this view, and leaves every other callback at the platform
     * defaults.
     */
    public void setWebViewClient(final FAWebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(FAWebView.this, url);
            }
        });
    }
}
