/*
 * Builds and shows the security-verification alert dialog. getVerifyDialog creates it, or returns
 * null when the activity is null or finishing. showVerifyDialog builds it with no listener, logs
 * the login type and shows it. The other methods only forward to these two.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public class VerifyDialogHelper {

    /**
     * Returns an unshown dialog with a single positive button that passes clicks to listener; the
     * caller must check for null and show it.
     */
    public static Dialog getVerifyDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // No dialog is built for a null or finishing activity, so callers receive null instead.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("当前账号存在风险，请先完成安全验证后再登录")
                .setPositiveButton("知道了", listener)
                .create();
    }

    public static void showVerifyDialog(Activity activity, int loginType) {
        // With a null listener the positive button simply dismisses the dialog.
        Dialog dialog = getVerifyDialog(activity, null);
        if (dialog != null) {
            // The log line is written only when a dialog was actually built.
            Log.i("VerifyDialogHelper", "show verify dialog, loginType=" + loginType);
            dialog.show();
        }
    }

    public static Dialog getHelper(Activity activity, DialogInterface.OnClickListener listener) {
        return getVerifyDialog(activity, listener);
    }

    public static Dialog getDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return getVerifyDialog(activity, listener);
    }

    public static void show(Activity activity, int loginType) {
        showVerifyDialog(activity, loginType);
    }

    public static void showDialog(Activity activity, int loginType) {
        showVerifyDialog(activity, loginType);
    }
}
