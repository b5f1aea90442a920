package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowTipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomTipsView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

/** The talent show's announcements in the room: who steps onto the stage (on the room's tip line). */
public class TalentShowPanel extends BaseDelegate {
    private final boolean starSide;

    public TalentShowPanel(Activity activity, LiveMediaController liveMediaController, boolean starSide) {
        super(activity, liveMediaController);
        this.starSide = starSide;
    }

    public void onStarEntering(String multiId, Class<? extends Activity> page) {
        TalentShowSocketEntity entity = UserHelper.getTalentShowEntity(starSide);
        String name = entity == null ? "" : MicStarHelper.getNickName(starSide, entity.kugouId);
        RoomTipsView.TipInfo tip = new RoomTipsView.TipInfo();
        tip.message = (TextUtils.isEmpty(name) ? "主播" : name) + " 登场才艺秀";
        tip.duration = 3000;
        tip.type = 20;
        EventBusHolder.getDefault().post(new ShowTipEvent(tip));
        MicStarHelper.logDebug("star entering " + multiId + " on " + page.getSimpleName());
    }

    /** The stream went back to the room's own star; nothing of the stage is announced there. */
    public void onChangeToHStream() {
        MicStarHelper.logDebug("stream back to the room's star");
    }

    public void showEntering(String multiId, Class<? extends Activity> page) {
        onStarEntering(multiId, page);
    }

    /** The star's screen went to the background: the stage announcements wait. */
    public void pause() {
        MicStarHelper.logDebug("talent show panel paused");
    }
}
