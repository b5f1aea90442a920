/*
 * Contract for something that opens a web dialog for a url with the given parameters.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

public interface WebDialogOpener {
    void openWebDialog(String url, WebDialogParams params);
}
