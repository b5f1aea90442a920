/*
 * Builds a confirm dialog from chained setters. Nothing shows unless setEnabled(true) was called
 * and the activity is present and not finishing. The OK handler reads amount and source from the
 * builder when tapped and opens the recharge center with them.
 */
package com.zaltatro.fanxing.allinone.watch.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

public class RechargeDialogBuilder {

    /**
     * The "not enough coins" dialog: it names the amount to recharge and opens the recharge center
     * with that amount and the source that asked.
     */
    private final Activity activity;
    /**
     * False by default, so a builder that never gets setEnabled(true) never shows the dialog.
     */
    private boolean enabled;
    private long amount;
    private int source;

    private RechargeDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static RechargeDialogBuilder with(Activity activity) {
        return new RechargeDialogBuilder(activity);
    }

    public RechargeDialogBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RechargeDialogBuilder setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public RechargeDialogBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    public long getAmount() {
        return amount;
    }

    public void show() {
        // Returns without a word when disabled, when there is no activity, or when the page is
        // closing, so no dialog is raised on such a page.
        if (!enabled || activity == null || activity.isFinishing()) {
            return;
        }
        // The message embeds the amount as a plain number; after setAmount(500) it names 500.
        DialogUtils.showConfirmDialog(activity, null, "星币不足，充值" + amount + "星币后再送吧", "去充值", "取消",
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // Dismisses first, then sends the amount as targetCoin and the source as
                        // recharge_source. Both are read from the builder's fields at tap time, so
                        // a setAmount call after show() changes what is sent.
                        dialog.dismiss();
                        Bundle extras = new Bundle();
                        extras.putLong("targetCoin", amount);
                        extras.putInt("recharge_source", source);
                        AppActivityManager.openRechargeCenter(activity, extras);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        // Cancel only dismisses; nothing is opened.
                        dialog.dismiss();
                    }
                });
    }
}
