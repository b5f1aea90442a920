/*
 * Shows an account-state alert with a single acknowledge button whose title depends on whether the
 * account is frozen. Nothing is shown for a null or finishing activity.
 */
package com.zaltatro.fanxing.allinone.user.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class AccountStateDialog {

    public static void show(Activity activity, String message, boolean frozen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(frozen ? "账号已冻结" : "账号状态异常")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
