/*
 * Button handler for the headline dialog: OK closes it, enters the room through
 * HeadlineViewHolder.enterRoom and logs a click statistic, while cancel is the send-gift action.
 * Sending needs a login; without one the holder asks for it and nothing else happens. When
 * FitSupportConfig is enabled, sending goes through a second confirm dialog handled by
 * ConfirmSendGiftListener. Otherwise the coin check and the event post happen here directly.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeDialogBuilder;

class HeadlineDialogListener implements com.zaltatro.fanxing.allinone.common.utils.DialogUtils.DialogClickListener {

    final HeadlineClickListener owner;

    @Override
    public void onOKClick(DialogInterface dialog) {
        // A null dialog is allowed here, so entering the room does not depend on having a dialog
        // to close.
        if (dialog != null) {
            dialog.dismiss();
        }
        HeadlineViewHolder.enterRoom(owner.holder, owner.headline);
        Statistics.onEvent(owner.holder.getHostActivity(), FAStatisticsKey.fx_headline_click_enter_room.getKey(),
                owner.headline.type);
    }

    // The cancel button sends the headline gift
    @Override
    public void onCancelClick(DialogInterface dialog) {
        if (FitSupportConfig.isEnabled()) {
            if (!ServiceFacade.isLoggedIn()) {
                owner.holder.requestLogin();
                return;
            }
            String s = "\u662f\u5426\u786e\u8ba4\u9001\"" + LiveRoomConfig.getStarNickName() + "\"\u4e0a\u5934\u6761";
            // The outer dialog is closed and the send statistic is logged right after this confirm
            // dialog opens, before the user answers it.
            DialogUtils.showConfirmDialog(owner.holder.getHostActivity(), null, s, "\u786e\u5b9a", "\u53d6\u6d88",
                new ConfirmSendGiftListener(
                    this));
        } else {
            if (!ServiceFacade.isLoggedIn()) {
                owner.holder.requestLogin();
                return;
            }
            int i = owner.headline.coin;
            long j = ServiceFacade.getRatio();
            if (j < i) {
                // Not enough coins: open recharge with the price rounded up to the next 100000
                j = owner.headline.coin / 100000 + 1;
                j *= 100000;
                RechargeDialogBuilder.with(owner.holder.activity).setEnabled(true).setAmount(j)
                        .setSource(4).show();
                return;
            } else {
                // This posts the same event with the same arguments as ConfirmSendGiftListener, so
                // coin 250000 sends 3 as the second value.
                HeadlineEvent headlineEvent = new HeadlineEvent(
                    315, owner.headline.coin / 100000 + 1, owner.headline.type, null);
                EventBusHolder.getInstance().post(headlineEvent);
            }
        }
        dialog.dismiss();
        Statistics.onEvent(owner.holder.getHostActivity(), FAStatisticsKey.fx_headline_click_send_gift.getKey(),
                owner.headline.type);
    }

    HeadlineDialogListener(HeadlineClickListener owner) {
        this.owner = owner;
    }
}
