package com.zaltatro.fanxing.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;

/**
 * A dialog built on first use from the subclass's createView, with show and hide hooks. The hide
 * hook follows the content leaving the window, so a subclass may set its own dismiss listener.
 */
public abstract class BaseDialog extends BaseDialogDelegate {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    protected abstract View createView();

    @Override
    protected View getContentView() {
        return createView();
    }

    /** Builds the dialog at the bottom of the window, width and height in pixels. */
    protected void initDialog(int width, int height, boolean cancelable) {
        createDialog(width, height, cancelable);
        dialog.setOnShowListener(this::onShow);
        getContentView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                onHide(dialog);
            }
        });
    }

    protected void onShow(DialogInterface dialogInterface) {
    }

    protected void onHide(DialogInterface dialogInterface) {
    }

    public boolean isActivityFinished() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
