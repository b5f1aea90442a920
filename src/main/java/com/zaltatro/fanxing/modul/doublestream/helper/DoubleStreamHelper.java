/*
 * Static state and dialogs for the scan flow: the public static fields hold the last scanned
 * account and result, and init puts them all back to defaults. Both login dialogs open the login
 * screen under request code 5700, the same code AuthHelper.onActivityResult checks. The fields are
 * shared by the whole process, so every caller sees the same values until init runs again.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;

public class DoubleStreamHelper {
    public static boolean enabled;
    public static long scannedKugouId;
    public static String scannedNickName;
    public static RScanResultEntity scanResult;

    /**
     * Defaults: disabled, id 0, no nickname and no scan result.
     */
    public static void init() {
        enabled = false;
        scannedKugouId = 0;
        scannedNickName = null;
        scanResult = null;
    }

    /**
     * A null nickName becomes empty so the message never shows the word null; the dialog is shown
     * before it is returned, so the caller gets a live dialog it can dismiss.
     */
    public static Dialog showLoginTipDialog(final Activity activity, String nickName, boolean doubleStream, boolean certify) {
        String name = nickName == null ? "" : nickName;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("\u8bf7\u5148\u767b\u5f55\u8d26\u53f7" + name)
                .setPositiveButton("\u53bb\u767b\u5f55", (d, which) -> {
                    // Dismisses first, then opens login; the Activity gets the answer in
                    // onActivityResult under code 5700.
                    d.dismiss();
                    AppActivityManager.startLoginActivity(activity, 5700);
                })
                .setNegativeButton("\u53d6\u6d88", (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Same shape as showLoginTipDialog, with the nickname placed inside the message.
     */
    public static Dialog showSwitchAccountDialog(final Activity activity, String nickName, boolean doubleStream, boolean certify) {
        String name = nickName == null ? "" : nickName;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("\u5f53\u524d\u8d26\u53f7\u4e0e\u626b\u7801\u8d26\u53f7" + name + "\u4e0d\u4e00\u81f4\uff0c\u8bf7\u5207\u6362\u8d26\u53f7")
                .setPositiveButton("\u5207\u6362\u8d26\u53f7", (d, which) -> {
                    d.dismiss();
                    AppActivityManager.startLoginActivity(activity, 5700);
                })
                .setNegativeButton("\u53d6\u6d88", (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    public static void handleScanResult(Activity activity, Intent data) {
        // Logs the id already held in scannedKugouId.
        Log.i("DoubleStreamHelper", "scan result kugouId=" + scannedKugouId);
    }

    /**
     * Unlike the two dialogs above this one is not returned, so the caller cannot dismiss it; its
     * button or the back key closes it.
     */
    public static void showScanSuccess(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("\u626b\u7801\u6210\u529f\uff0c\u8bf7\u5728\u7535\u8111\u4e0a\u7ee7\u7eed\u64cd\u4f5c")
                .setPositiveButton("\u786e\u5b9a", (d, which) -> d.dismiss())
                .show();
    }
}
