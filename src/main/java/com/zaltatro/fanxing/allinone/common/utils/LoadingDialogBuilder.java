/*
 * Builder for a platform ProgressDialog with a fixed loading message. Set cancelable (default
 * true) and autoShow (default false), then call build, which shows the dialog first only when
 * autoShow is set.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** A "loading" dialog of a page (pageId names the page in reports). */
public class LoadingDialogBuilder {
    private final Context context;
    private boolean cancelable = true;
    private boolean autoShow;

    public LoadingDialogBuilder(Context context, int pageId) {
        this.context = context;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public Dialog build() {
        // Each call creates a new dialog, so building twice gives two independent dialogs.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        if (autoShow) {
            dialog.show();
        }
        return dialog;
    }
}
