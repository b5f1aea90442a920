package com.zaltatro.fanxing.allinone.sdk.main.browser;

/** How a web dialog shows the page it opens; WebDialogOpener hands it on with the url. */
public class WebDialogParams {
    /** 1 shows the page as a half-screen dialog over the room. */
    public int display;
    public String url;
    public boolean fullScreen;

    public static WebDialogParams parseParamsByUrl(String url, boolean fullScreen) {
        WebDialogParams params = new WebDialogParams();
        params.url = url;
        params.fullScreen = fullScreen;
        return params;
    }
}
