/*
 * Base for dialogs hosted by an activity: a subclass supplies the content view and calls
 * buildDialog to get a title-less dialog with the size and cancel behaviour it asks for.
 * buildDialog only returns the dialog, and hideDialog and onDestroy act on the dialog field, so a
 * subclass must assign it there. onDestroy marks the instance destroyed before hiding.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseViewerDialog {
    protected Activity context;
    protected Object hostLocked;
    protected Dialog dialog;
    private boolean destroyed;

    public BaseViewerDialog(Activity context, Object hostLocked) {
        this.context = context;
        this.hostLocked = hostLocked;
    }

    protected abstract View createContentView();

    protected Dialog buildDialog(int width, int height, boolean cancelable) {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(createContentView());
        d.setCancelable(cancelable);
        // Cancelable also governs dismissal by a touch outside, so both switch together.
        d.setCanceledOnTouchOutside(cancelable);
        Window window = d.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
        // onShowInternal runs each time the dialog shows and does nothing unless a subclass
        // overrides it.
        d.setOnShowListener(dlg -> onShowInternal());
        return d;
    }

    public Activity getHostActivity() {
        return context;
    }

    public boolean isDestroyed() {
        // A missing or finishing host activity also counts as destroyed, even before onDestroy is
        // called.
        return destroyed || context == null || context.isFinishing();
    }

    protected boolean isInMainFrame() {
        return false;
    }

    protected void onShowInternal() {
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        destroyed = true;
        hideDialog();
    }
}
