/*
 * Shows a dialog with a single text field and hands the trimmed entry to an OnVerifyListener when
 * the user confirms. The dialog is built on the first show and reused after that.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

public class CaptchaHelper {
    private final Activity activity;
    private final OnVerifyListener listener;
    private Dialog dialog;

    public CaptchaHelper(Activity activity, OnVerifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // Because the dialog is built only once, the typed text stays in the field between shows.
        if (dialog == null) {
            final EditText input = new EditText(activity);
            input.setHint("请输入图中验证码");
            // Confirm passes the trimmed text as ticket and System.nanoTime in hex as randStr, so
            // 255 becomes "ff". Cancel only closes the dialog.
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("安全验证")
                    .setView(input)
                    .setPositiveButton("确定", (d, which) -> listener.onVerifyResult(input.getText().toString().trim(),
                            Long.toHexString(System.nanoTime())))
                    .setNegativeButton("取消", null)
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnVerifyListener {
        void onVerifyResult(String ticket, String randStr);
    }
}
