package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient subclass that adds nothing, so every callback keeps the platform behaviour.
 */
public class FAWebChromeClient extends WebChromeClient {
}
