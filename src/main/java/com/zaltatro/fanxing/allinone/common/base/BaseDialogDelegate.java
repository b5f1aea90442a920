/*
 * Builds an Android Dialog around a content view that subclasses supply, and sets its window size,
 * gravity, cancelability and full-screen flag. createDialog must run first: until then dialog is
 * null, isShowing is false, and dismissDialog and onDestroy do nothing. Messages to the owner go
 * through the optional Handler.Callback.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialogDelegate {
    protected final Activity activity;
    protected final Handler.Callback callback;
    /**
     * Null until createDialog runs; each call replaces it with a new Dialog.
     */
    protected Dialog dialog;

    public BaseDialogDelegate(Activity activity) {
        this(activity, null);
    }

    public BaseDialogDelegate(Activity activity, Handler.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Builds a fresh view on every call. A subclass supplies the view by overriding
     * createContentView, and createDialog needs it to be non-null.
     */
    protected View getContentView() {
        return createContentView();
    }

    protected View createContentView() {
        return null;
    }

    protected void createDialog(int width, int height, boolean cancelable) {
        // Shorthand for a dialog anchored to the bottom of the screen, without the full-screen
        // flag.
        createDialog(width, height, Gravity.BOTTOM, cancelable, false);
    }

    protected void createDialog(int width, int height, int gravity, boolean cancelable, boolean fullScreen) {
        dialog = new Dialog(activity);
        // Window features must be requested before content is set, so this step comes ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = getContentView();
        // A view can have only one parent. Detaching it lets a cached view move from an earlier
        // dialog into this one instead of failing in setContentView.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the content view's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        // Width, height and gravity are written into the window's attributes and applied by
        // setAttributes. Width and height take pixel sizes or LayoutParams constants such as
        // MATCH_PARENT.
        window.setAttributes(params);
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (shouldListenDismiss()) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismiss(dialogInterface);
                }
            });
        }
    }

    protected boolean shouldListenDismiss() {
        return false;
    }

    protected boolean isDialogMode() {
        return false;
    }

    protected void onDialogDismiss(DialogInterface dialogInterface) {
    }

    public boolean sendMessage(Message msg) {
        return callback != null && callback.handleMessage(msg);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    public void onDestroy() {
        dismissDialog();
    }
}
