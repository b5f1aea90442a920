/*
 * Result dialog that reuses CashRedPacketDialog's views to show the money from opened packets.
 * show() swaps the count unit for the money unit, rolls the number to the amount, and uses fixed
 * title and action texts when those fields are empty. Confirming runs the base confirm first and
 * then starts the cash-out router target.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketOpenEntity;
import com.zaltatro.fanxing.router.FARouterManager;

/** What opened cash red packets gave; the action goes to the cash-out page. */
public class CashRedPacketOpenDialog extends CashRedPacketDialog {
    private final int type;

    public CashRedPacketOpenDialog(Activity activity, Handler.Callback callback, int type) {
        super(activity, callback);
        this.type = type;
    }

    /**
     * data must be non-null; tip and hint are shown as they come and may be null.
     */
    public void show(CashRedPacketOpenEntity data, String redPacketId) {
        showDialog();
        titleView.setText(TextUtils.isEmpty(data.title) ? "恭喜获得现金红包" : data.title);
        dialog.findViewById(R.id.num_unit).setVisibility(View.GONE);
        dialog.findViewById(R.id.money_unit).setVisibility(View.VISIBLE);
        rollNumView.rollTo(data.amount);
        tipView.setText(data.tip);
        setHintText(data.hint);
        setActionText(TextUtils.isEmpty(data.actionText) ? "去提现" : data.actionText);
    }

    @Override
    public void onConfirm() {
        // The base confirm runs first; then the cash-out target opens with getContext().
        super.onConfirm();
        FARouterManager.getInstance().startActivity(getContext(), 244989451);
    }
}
