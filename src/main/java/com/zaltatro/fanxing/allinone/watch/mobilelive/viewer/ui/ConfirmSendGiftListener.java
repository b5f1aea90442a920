/*
 * Handles the confirm dialog shown before a headline gift is sent: OK either opens recharge or
 * posts the send event, and cancel only closes the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeDialogBuilder;

class ConfirmSendGiftListener implements DialogUtils.DialogClickListener {

    final HeadlineDialogListener parent;

    @Override
    public void onOKClick(DialogInterface dialog) {
        // The balance from ServiceFacade.getRatio is compared with the headline price, so a
        // balance equal to the price counts as enough.
        if (ServiceFacade.getRatio() < parent.owner.headline.coin) {
            // Not enough coins: open recharge with the price rounded up to the next 100000
            RechargeDialogBuilder.with(parent.owner.holder.activity).setEnabled(true)
                    .setAmount((long) ((parent.owner.headline.coin / 100000 + 1) * 100000)).setSource(4).show();
        } else {
            // The second argument is the price in units of 100000 plus one, so coin 250000 gives
            // 3. The dialog closes only on this path, so it is left open when recharge opens
            // instead.
            HeadlineEvent headlineEvent = new HeadlineEvent(
                    315, parent.owner.headline.coin / 100000 + 1, parent.owner.headline.type,
                    null);
            EventBusHolder.getInstance().post(headlineEvent);
            dialog.dismiss();
        }
    }

    ConfirmSendGiftListener(HeadlineDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
