/*
 * Shows a real-name certification prompt whose positive button dismisses it and opens the
 * certification page through AppActivityManager. With force set, the dialog cannot be cancelled
 * and has no cancel button.
 */
package com.zaltatro.fanxing.allinone.user.certify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

public class CertifyHelper {
    private static final String CERTIFY_URL = "https://mfanxing.zaltatro.com/cterm/realname_certify/index.html";

    public static void showCertifyDialog(final Activity activity, String message, boolean force) {
        // A missing or finishing activity gets no dialog, so nothing is attached to a closing
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before opening the page keeps the dialog from staying over
                        // the activity when the user comes back.
                        dialog.dismiss();
                        AppActivityManager.openUrl(activity, CERTIFY_URL);
                    }
                });
        // Together with setCancelable(false), a forced prompt leaves the certify button as its
        // only button and ignores back-key dismissal.
        if (!force) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
