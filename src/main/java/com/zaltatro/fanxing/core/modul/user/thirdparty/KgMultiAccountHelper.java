/*
 * Shows a list dialog of the accounts bound to one phone number, by nickname, and hands the tapped
 * account's userid to a callback. At most one dialog is held: each show dismisses the previous
 * one, and release dismisses the current one.
 */
package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;

import java.util.List;

public class KgMultiAccountHelper {
    private final Activity activity;
    private Dialog dialog;

    public KgMultiAccountHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(final List<KgMultiAccountEntity> accounts, final AccountSelectCallback callback) {
        // For a null or empty list or a finishing activity nothing is shown and the callback is
        // never called.
        if (accounts == null || accounts.isEmpty() || activity.isFinishing()) {
            return;
        }
        // Dismisses an earlier dialog so two are not stacked.
        release();
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).nickname;
        }
        // The which index follows the names array, so accounts.get(which) is the tapped row.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("该手机号绑定了多个账号，请选择")
                .setItems(names, (d, which) -> callback.onSelected(accounts.get(which).userid))
                .show();
    }

    public void showAccounts(List<KgMultiAccountEntity> accounts, AccountSelectCallback callback) {
        show(accounts, callback);
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * onSelected forwards to onAccountSelected, which does nothing unless overridden.
     */
    public abstract static class AccountSelectCallback {
        public void onSelected(long userId) {
            onAccountSelected(userId);
        }

        public void onAccountSelected(long userId) {
        }
    }
}
