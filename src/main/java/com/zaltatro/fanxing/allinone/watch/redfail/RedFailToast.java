/*
 * Keeps one ProgressDialog per page, built lazily on the first show() and reused after that. Each
 * message method dismisses the dialog before posting its toast, so the progress and the message
 * never sit on screen together. Only show() checks the activity; while it is null or finishing,
 * show() does nothing at all.
 */
package com.zaltatro.fanxing.allinone.watch.redfail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/** A page's "signing in" progress; the outcome replaces it with a short (success) or long (warning, error) toast. */
public class RedFailToast {
    private final Activity activity;
    private final int type;
    private ProgressDialog dialog;

    /**
     * Package-private, so pages get instances through RedFailToastFactory's builder; type is read
     * only by the debug log line in show().
     */
    RedFailToast(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void show() {
        // A finishing activity's window may already be gone, so no dialog is built or shown for
        // it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built once and kept for later calls; it is cancelable, so Back can close it before any
        // outcome arrives.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("正在登录...");
            dialog.setCancelable(true);
        }
        Log.d("RedFailToast", "signing in, login type " + type);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if show() never ran or the dialog is already closed, so the message methods
        // can call it every time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showSuccessMessage(String message) {
        dismiss();
        FxToast.show(activity, message, 0);
    }

    public void showWarningMessage(String message) {
        dismiss();
        FxToast.show(activity, message, 1);
    }

    public void showErrorMessage(String message) {
        dismiss();
        FxToast.show(activity, message, 1);
    }
}
