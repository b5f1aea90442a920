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

/**
 * Handles the headline dialog's two buttons. OK enters the room; cancel posts a headline gift
 * event aimed at the current user.
 */
class HeadlineDialogClickListener implements DialogUtils.DialogClickListener {
    final /* synthetic */ HeadlineClickListener this$1;

    HeadlineDialogClickListener(HeadlineClickListener headlineClickListener) {
        this.this$1 = headlineClickListener;
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.DialogUtils.DialogClickListener
    public void onOKClick(DialogInterface dialogInterface) {
        HeadlineDialogHost.access$25200(this.this$1.host, this.this$1.headlineEntity);
        Statistics.onEvent(this.this$1.host.getHostContext(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), this.this$1.headlineEntity.type);
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.DialogUtils.DialogClickListener
    public void onCancelClick(DialogInterface dialogInterface) {
        UserEntity userInfo = CommonDeviceInfo.getUserInfo();
        // The gift count is coin / 100000 + 1, so an integer coin of 250000 gives 3 and 0 gives 1.
        // The target is the current user by user id and kugou id; the logo falls back to "" without user info.
        HeadlineEvent sendGiftEvent = new HeadlineEvent(315, (this.this$1.headlineEntity.coin / 100000) + 1, this.this$1.headlineEntity.type, new GiftTarget(CommonDeviceInfo.getUserId(), CommonDeviceInfo.getKugouId(), CommonDeviceInfo.getNickName(), userInfo != null ? userInfo.getUserLogo() : ""));
        EventBus.getDefault().post(sendGiftEvent);
        // Only this path dismisses the dialog itself, after the event is posted.
        dialogInterface.dismiss();
        Statistics.onEvent(this.this$1.host.getHostContext(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), this.this$1.headlineEntity.type);
    }
}
