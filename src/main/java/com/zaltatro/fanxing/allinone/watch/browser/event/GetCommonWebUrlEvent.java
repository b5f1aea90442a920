package com.zaltatro.fanxing.allinone.watch.browser.event;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

/** Asks the room to open url in a web dialog shown as params say. */
public class GetCommonWebUrlEvent {
    public final String url;
    public final WebDialogParams params;

    public GetCommonWebUrlEvent(String url, WebDialogParams params) {
        this.url = url;
        this.params = params;
    }
}
