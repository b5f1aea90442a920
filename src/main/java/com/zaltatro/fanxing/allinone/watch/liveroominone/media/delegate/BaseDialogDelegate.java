/*
 * Builds a titleless dialog from the content view a subclass supplies, sizes and places its
 * window, and routes its dismissal to the onDismiss hook. createDialog only returns the dialog.
 * isShowing, dismissDialog and onDestroy act on the dialog field, so a subclass must store the
 * result there for them to reach it. On destroy the dialog is dismissed before the base teardown
 * runs.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

/** A room part shown as a dialog over the room, its content made by createContentView. */
public class BaseDialogDelegate extends BaseViewDelegate {
    protected Dialog dialog;

    public BaseDialogDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
    }

    protected View createContentView() {
        return null;
    }

    /** width and height in px or a LayoutParams constant (-1 match, -2 wrap). */
    public Dialog createDialog(int width, int height, boolean atBottom) {
        return createDialog(width, height, atBottom, true);
    }

    public Dialog createDialog(int width, int height, boolean atBottom, boolean cancelOnTouchOutside) {
        Dialog created = new Dialog(getActivity());
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = createContentView();
        // Subclasses must return a non-null view, because content is dereferenced here. A view
        // still attached to a parent, for instance from an earlier dialog, is detached first,
        // since setContentView with a view that already has a parent throws.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        created.setContentView(content);
        created.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = created.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            // With atBottom true the window is docked at the bottom edge; with false it is
            // centred.
            params.gravity = atBottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(params);
        }
        // Every way the dialog closes (cancel, outside touch, back or dismiss) ends in the
        // onDismiss hook.
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                BaseDialogDelegate.this.onDismiss();
            }
        });
        return created;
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

    protected void onDismiss() {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the base teardown, so a showing dialog does not outlive
        // the activity being destroyed.
        dismissDialog();
        super.onDestroy();
    }
}
