package com.zaltatro.fanxing.allinone.sdk.main.browser;

/** How a web dialog shows the page it opens; WebDialogOpener hands it on with the url. */
public class WebDialogParams {
}
