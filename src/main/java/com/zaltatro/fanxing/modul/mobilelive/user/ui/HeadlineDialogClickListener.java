/*
 * Handles the two buttons of the headline dialog. OK enters the headline's room through
 * HeadlineDialogHost. Cancel posts a gift-sending HeadlineEvent on the default EventBus and then
 * dismisses the dialog. Each button logs a statistics event keyed by the headline type, and both
 * read the shared headlineEntity through owner.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import de.greenrobot.event.EventBus;

class HeadlineDialogClickListener implements DialogUtils.DialogClickListener {
    final HeadlineClickListener owner;

    HeadlineDialogClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.DialogUtils.DialogClickListener
    public void onOKClick(DialogInterface dialogInterface) {
        // Room entry runs first, so the statistics event is logged only after enterRoom returns.
        HeadlineDialogHost.enterRoom(this.owner.host, this.owner.headlineEntity);
        Statistics.onEvent(this.owner.host.getHostContext(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), this.owner.headlineEntity.type);
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.DialogUtils.DialogClickListener
    public void onCancelClick(DialogInterface dialogInterface) {
        UserEntity userInfo = CommonDeviceInfo.getUserInfo();
        // The gift count is coin / 100000 + 1, so an integer coin of 250000 gives 3 and 0 gives 1.
        // The target is the current user by user id and kugou id; the logo falls back to "" without user info.
        HeadlineEvent sendGiftEvent = new HeadlineEvent(315, (this.owner.headlineEntity.coin / 100000) + 1, this.owner.headlineEntity.type, new GiftTarget(CommonDeviceInfo.getUserId(), CommonDeviceInfo.getKugouId(), CommonDeviceInfo.getNickName(), userInfo != null ? userInfo.getUserLogo() : ""));
        // The event goes out before the dialog is dismissed, so subscribers called on the posting
        // thread run while it is still showing.
        EventBus.getDefault().post(sendGiftEvent);
        dialogInterface.dismiss();
        Statistics.onEvent(this.owner.host.getHostContext(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), this.owner.headlineEntity.type);
    }
}
