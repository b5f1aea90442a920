/*
 * Builds an alert telling the user that permissions were denied and asking them to enable them in
 * settings. Its settings button and cancel button are forwarded to a DialogUtils click listener.
 */
package com.zaltatro.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;

public class PermissionDeniedDialog {
    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean outsideCancelable;
        /**
         * Back-key cancel is allowed by default, while outside touches do not cancel unless
         * enabled.
         */
        private boolean cancelable = true;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder outsideCancelable(boolean value) {
            outsideCancelable = value;
            return this;
        }

        public Builder cancelable(boolean value) {
            cancelable = value;
            return this;
        }

        /**
         * The listener must be non-null because both buttons call it unconditionally, and
         * AlertDialog dismisses itself after either button.
         */
        public Dialog create(final DialogUtils.DialogClickListener listener) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("权限被拒绝，请前往设置开启所需权限")
                    .setCancelable(cancelable)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onOKClick(d);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onCancelClick(d);
                        }
                    })
                    .create();
            // Runs after setCancelable, and Dialog makes itself cancelable when this is set to
            // true, so cancelable(false) with outsideCancelable(true) still ends up cancelable.
            dialog.setCanceledOnTouchOutside(outsideCancelable);
            return dialog;
        }
    }
}
