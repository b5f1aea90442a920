/*
 * Tests the watch-time gift entry of a live room. open builds the entry_room_gift reply per test,
 * so each test sets the required watch time itself. It then opens the room through
 * FlyScreenSenderTest.openRoom and waits until the reply has been served and the entry is visible.
 * The first test signs in and advances main-looper time, following the entry from counting to a
 * reward dialog and then the room tip. The second test covers a guest and checks that saved
 * progress follows the account. leave clears the login and both preference keys, so no state
 * passes from one test to the next.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The watch-to-earn gift of a single star's room: counting the watch time, taking the gift, the new-gift tip after. */
@RunWith(RobolectricTestRunner.class)
public class HangTakeGiftDelegateTest extends WithStubServer {
    /**
     * Reassigned by each open, so leave, and the second test's own teardown calls, always end the
     * room opened last.
     */
    private ActivityController<FALiveRoomInOneActivity> room;

    @After
    public void leave() {
        room.pause().stop().destroy();
        CommonDeviceInfo.clearLogin();
        // These two keys are removed so that what one test saved cannot change the next test's bar
        // or tip.
        PreferenceUtils.remove(RuntimeEnvironment.getApplication(), "key_take_gift_info");
        PreferenceUtils.remove(RuntimeEnvironment.getApplication(), "is_show_gift_tips");
    }

    /**
     * The reply carries the given roomDuration as the watch time needed, watchTime 0, the current
     * time, and one gift with quantity 2.
     */
    private FALiveRoomInOneActivity open(int roomDuration) throws Exception {
        try (Replies gift = new Replies("/api/fx/entry_room_gift", "{\"activitySwitch\":1,\"roomDuration\":" + roomDuration
                + ",\"watchTime\":0,\"timestamp\":" + System.currentTimeMillis() + ",\"giftList\":[{\"giftName\":\"小心心\",\"giftQty\":2}]}")) {
            room = FlyScreenSenderTest.openRoom();
            // The reply exists only inside this block, so the wait also requires served() above 0
            // before the block closes.
            runUntil(() -> gift.served() > 0 && room.get().findViewById(R.id.fa_live_room_hang_gift).getVisibility() == View.VISIBLE);
        }
        return room.get();
    }

    private static String text(FALiveRoomInOneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void watchingFillsTheBarAndTakingTheGiftShowsItAndTheWarehouseTip() throws Exception {
        FlyScreenSenderTest.logIn(0);
        // Requires 90 with nothing watched yet. The entry dialog shows this as 2 minutes left, so
        // a part minute counts as a whole one.
        FALiveRoomInOneActivity activity = open(90);
        View entry = activity.findViewById(R.id.fa_live_room_hang_gift);
        assertEquals("观看有礼", text(activity, R.id.fx_room_hang_take_gift_status));
        entry.performClick();
        assertEquals("再看直播 2分钟 可领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fx_room_hang_entry_reward_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Advancing the main looper 95 simulated seconds carries the count past the 90 needed, and
        // the status label changes to its ready text.
        ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS);
        assertEquals("领礼物", text(activity, R.id.fx_room_hang_take_gift_status));
        entry.performClick();
        // Taking the gift goes through a request, so the reward dialog is awaited rather than read
        // right after the tap.
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fx_room_hang_entry_reward_sub) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你获得", ((TextView) reward.findViewById(R.id.fx_room_hang_entry_reward_title)).getText().toString());
        assertEquals("小心心x2", ((TextView) reward.findViewById(R.id.fx_room_hang_entry_item_count)).getText().toString());
        assertEquals("已发放至 [礼物-仓库] ，3日有效", ((TextView) reward.findViewById(R.id.fx_room_hang_entry_reward_sub)).getText().toString());
        // Confirming the reward dialog brings up the room tip that points to the gift warehouse.
        // The tip is polled because it appears after the click.
        reward.findViewById(R.id.fx_room_hang_entry_reward_ok).performClick();
        runUntil(() -> "请在礼物栏-仓库查看新礼物".equals(text(activity, R.id.fa_live_room_tips)));
        assertEquals("请在礼物栏-仓库查看新礼物", text(activity, R.id.fa_live_room_tips));
    }

    @Test
    public void aGuestIsSentToLoginAndTheCountStartsAgainForAnotherAccount() throws Exception {
        // With nobody signed in, the entry shows its login label, and a tap starts LoginActivity
        // instead of opening a dialog.
        FALiveRoomInOneActivity activity = open(600);
        assertEquals("登录领礼", text(activity, R.id.fx_room_hang_take_gift_status));
        activity.findViewById(R.id.fa_live_room_hang_gift).performClick();
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        // The room is ended here before open replaces the controller, because leave only ends the
        // last one.
        room.pause().stop().destroy();

        FlyScreenSenderTest.logIn(0);
        // Watching 50 of the 100 needed, then leaving and coming back as the same user, shows
        // progress 50. The count is kept across rooms.
        activity = open(100);
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        room.pause().stop().destroy();
        activity = open(100);
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.fx_room_hang_take_gift_progress)).getProgress());
        room.pause().stop().destroy();

        // Another user id and kugou id start the bar at 0, so saved progress belongs to one
        // account.
        UserEntity other = new UserEntity();
        other.setUserId(50009);
        other.setKugouId(60009);
        CommonDeviceInfo.setUserInfo(other);
        activity = open(100);
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.fx_room_hang_take_gift_progress)).getProgress());
    }
}
