/*
 * Shows the phone password-recovery web page inside the app in a full-screen web view under a
 * title bar. The web view is set up with JavaScript, DOM storage, database and app cache enabled
 * before the recovery URL loads. Every link stays inside the same view, and the back key walks the
 * web history before closing the page.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.FAWebChromeClient;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.FAWebViewClient;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.IFAWebView;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.UrlConstants;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

@PageInfoAnnotation(id = 731137114)
public class RetrievepwdActivity extends BaseUIActivity {
    private FAWebView webView;

    /**
     * A null context is ignored rather than starting anything.
     */
    public static void start(Context context){
        if(context==null){
            return;
        }
        context.startActivity(new Intent(context, RetrievepwdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setTitle("手机找回密码");
        webView = new FAWebView(this);
        setContentView(webView);
        // Any error while setting up or loading the page is caught and shown as a toast, leaving
        // an empty web view.
        try {
            WebSettings setting = webView.getWebSettings();
            setting.setSavePassword(false);
            setting.setJavaScriptEnabled(true);
            setting.setDomStorageEnabled(true);
            setting.setAppCacheEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setAppCacheMaxSize(8 * 1024 * 1024L);
            // The app cache goes in a private "cache" directory and is capped at 8 MiB (8 * 1024 *
            // 1024 bytes).
            setting.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
            setting.setBuiltInZoomControls(false);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            webView.loadUrl(UrlConstants.getRetrievePasswordUrl());
            webView.setWebViewClient(new FAWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(IFAWebView webView, String s) {
                    webView.loadUrl(s);
                    return true;
                }
            });
            webView.setWebChromeClient(new FAWebChromeClient());
        } catch (Exception e) {
            e.printStackTrace();
            FxToast.show(this, "出错了~,请稍后重试!", 0);
        }
    }


    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the web history, and only when there is none left does the
        // default handling close the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }
}
