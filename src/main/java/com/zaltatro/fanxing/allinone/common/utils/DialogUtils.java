/*
 * Builds AlertDialog confirm dialogs with a positive button and an optional negative one, and
 * routes the clicks to a DialogClickListener. Each show variant creates a cancelable dialog and
 * shows it at once.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtils {

    /**
     * Both callbacks dismiss by default, so an implementation that overrides one must dismiss the
     * dialog itself if it should close.
     */
    public interface DialogClickListener {
        default void onOKClick(DialogInterface dialog) {
            dialog.dismiss();
        }

        default void onCancelClick(DialogInterface dialog) {
            dialog.dismiss();
        }
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, boolean cancelable, final DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        // An empty or null title leaves the dialog untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // An empty ok label falls back to the system OK text.
        builder.setPositiveButton(TextUtils.isEmpty(ok) ? context.getText(android.R.string.ok) : ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a click only dismisses the dialog.
                        if (listener != null) {
                            listener.onOKClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        // A null cancel label leaves out the negative button, while an empty one shows it with the
        // system Cancel text.
        if (cancel != null) {
            builder.setNegativeButton(TextUtils.isEmpty(cancel) ? context.getText(android.R.string.cancel) : cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancelClick(dialog);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }
        AlertDialog dialog = builder.create();
        // Touching outside cancels only when the dialog is cancelable, so the two settings stay in
        // step.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Package-private; it shows the dialog and returns it, so a caller can create and display in
     * one expression.
     */
    static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence ok, CharSequence cancel,
            DialogClickListener listener) {
        return show(createConfirmDialog(context, null, message, ok, cancel, true, listener));
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, DialogClickListener listener) {
        return show(createConfirmDialog(context, title, message, ok, cancel, true, listener));
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, DialogClickListener listener) {
        return show(createConfirmDialog(context, title, message, ok, cancel, true, listener));
    }
}
