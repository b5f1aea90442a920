/*
 * Thin wrappers for confirm, text and custom dialogs. showConfirmDialog, showDialog and
 * showCustomDialog pass straight to DialogUtils or DialogHelper and return their result.
 * createDialog builds on DialogUtils2's base builder, places the window at an x/y offset, and
 * routes two button views to a DialogClickListener without showing the dialog.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** DialogHelper's dialogs under the name the party and talent-show parts use. */
public class DialogUtils3 {
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, DialogUtils.DialogClickListener listener) {
        return DialogUtils.showConfirmDialog(context, title, message, ok, cancel, listener);
    }

    /** A dialog (not shown yet) of the content at (x, y), width by height; the two buttons go to the listener. */
    public static Dialog createDialog(Context context, View content, int okId, int cancelId, int x, int y, int width,
            int height, boolean cancelable, int gravity, final DialogUtils.DialogClickListener listener) {
        // cancelable controls both back-press cancel and cancel on outside touch. A zero width,
        // height or gravity falls back to WRAP_CONTENT or CENTER inside DialogUtils2.
        final Dialog dialog = DialogUtils2.createDialog(context, content, width, height, gravity, cancelable, cancelable, 0);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // x and y are offsets from the position that gravity gives.
        lp.x = x;
        lp.y = y;
        dialog.getWindow().setAttributes(lp);
        // id is final so each click handler knows which button it belongs to. If okId equals
        // cancelId, the second binding replaces the first, and that view still reports onOKClick
        // because id == okId.
        for (final int id : new int[] {okId, cancelId}) {
            View button = id == 0 ? null : content.findViewById(id);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Neither callback dismisses the dialog; the listener decides whether it
                        // closes.
                        if (id == okId) {
                            listener.onOKClick(dialog);
                        } else {
                            listener.onCancelClick(dialog);
                        }
                    }
                });
            }
        }
        return dialog;
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, boolean cancelable, DialogUtils.DialogClickListener listener) {
        return DialogHelper.showDialog(context, title, message, ok, cancel, cancelable, listener);
    }

    public static Dialog showCustomDialog(Context context, View content, int okId, int cancelId, int width, int yOffset,
            DialogUtils.DialogClickListener listener) {
        return DialogHelper.showCustomDialog(context, content, okId, cancelId, width, yOffset, listener);
    }
}
