/*
 * Builds a platform alert dialog with a title, a message and OK/Cancel buttons, and passes each
 * button click to an optional view click listener. The static builder returns a fluent Builder
 * that stores the texts and listeners, and build() creates the dialog from them.
 */
package com.zaltatro.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PermissionTipDialog {
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View.OnClickListener onConfirm;
        private View.OnClickListener onCancel;

        Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder onConfirm(View.OnClickListener listener) {
            this.onConfirm = listener;
            return this;
        }

        public Builder onCancel(View.OnClickListener listener) {
            this.onCancel = listener;
            return this;
        }

        /**
         * Listeners are read when a button is clicked, not when build() runs, so a later onConfirm
         * or onCancel on the same Builder still reaches a dialog that was already built.
         */
        public Dialog build() {
            // Not cancelable, so the back key and taps outside do not close it; only the two
            // buttons do, and AlertDialog dismisses itself after their click.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (onConfirm != null) {
                        // getButton(which) hands the listener the Button view that was tapped,
                        // here the OK button for BUTTON_POSITIVE.
                        onConfirm.onClick(dialog.getButton(which));
                    }
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (onCancel != null) {
                        onCancel.onClick(dialog.getButton(which));
                    }
                }
            });
            return dialog;
        }
    }
}
