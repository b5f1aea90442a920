/*
 * Tests the party room's delegates inside the room activity. enter() clears the click throttle,
 * opens a party room through the video delegate test's helper, and waits for the name and online
 * count from the stub server. push() hands socket messages for a given room id straight to the
 * listener manager. The tests cover the online count and its room filter, following the star whose
 * ids came through the router, and the audience list's mic invite and profile card. They also
 * check that a card drops stale data when a load fails, and the activity tip's link, fade and
 * background colour.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The party room's top bar, audience list, profile card and activity tip, as the room screen makes them. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomDelegatesTest extends WithStubServer {
    private ActivityController<FALiveRoomInOneActivity> room;
    private FALiveRoomInOneActivity activity;

    @Before
    public void enter() throws Exception {
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        room = PrVideoDelegateTest.openParty(0, 0);
        activity = room.get();
        // Both values present means the room's info has been served and bound before any test
        // runs.
        runUntil(() -> "周末派对".equals(text(R.id.party_room_name)) && "128".equals(text(R.id.party_room_online_count)));
    }

    @After
    public void leave() {
        room.pause().stop().destroy();
        CommonDeviceInfo.clearLogin();
    }

    private String text(int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returns null while the view is absent, so runUntil can poll before the bar exists.
        return view == null ? null : view.getText().toString();
    }

    private static void push(int cmd, long roomId, String content) {
        SocketMessage message = new SocketMessage(cmd, content);
        // The room id lets listeners ignore messages for other rooms; the online count test relies
        // on this.
        message.roomId = roomId;
        SocketListenerManager.dispatch(message);
    }

    private static void click(View view) {
        // Clears AbilityHelper's last click time so back-to-back taps are not taken as repeats.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        view.performClick();
    }

    @Test
    public void theTopBarShowsTheRoomAndItsOnlineCountFromTheSocket() {
        // 23456 shows as 2.3万: divided by ten thousand and cut to one decimal.
        push(304701, 30001, "{\"content\":{\"size\":23456}}");
        // Room 30002 is not this room, so its count of 7 must leave the shown count alone.
        push(304701, 30002, "{\"content\":{\"size\":7}}");
        assertEquals("2.3万", text(R.id.party_room_online_count));
    }

    @Test
    public void followFollowsTheStarWhoseIdsTheRouterHandedIn() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId(777);
        user.setKugouId(778);
        CommonDeviceInfo.setUserInfo(user);
        // The router only starts an intent; of the ids passed here, 50001 is the one the follow
        // request sends.
        FALiveRoomRouter.obtain().setIsPartyRoom(true)
                .setLiveRoomListEntity(MobileLiveRoomEntityHelper.createPartyRoomEntity(30001, "", 2, 60001, 50001, "Host")).enter(activity);
        // Building an activity from the started intent runs the party room the router asked for.
        ActivityController<FALiveRoomInOneActivity> party = Robolectric.buildActivity(FALiveRoomInOneActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        try (Replies follow = new Replies("/api/fx/follow/add", "{}")) {
            click(party.get().findViewById(R.id.party_room_follow_btn));
            runUntil(() -> follow.served() == 1);
            // The follow request names 50001 as userId.
            assertTrue(follow.lastRequest(), follow.lastRequest().contains("userId=50001"));
        } finally {
            party.pause().stop().destroy();
        }
    }

    @Test
    public void theAudienceListInvitesOnlyOnceOnTheMicAndOpensAProfileCard() throws Exception {
        click(activity.findViewById(R.id.party_room_online_entry));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.fa_refreshable_view);
        runUntil(() -> rows.getAdapter().getItemCount() == 2);
        // measure(0, 0) and a fixed 720 by 800 layout make the list create its row views, so
        // getChildAt finds them.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 800);
        click(rows.getChildAt(0).findViewById(R.id.party_audience_invite_mic));
        // Before push success is set, the invite fails and shows an error toast.
        assertEquals("操作失败，稍后再试", ShadowToast.getTextOfLatestToast());

        // With pushes succeeding, a second tap on the same row sends the invite, so the failed try
        // did not use it up.
        PartyRoomHelper.setPushSuccess(true);
        click(rows.getChildAt(0).findViewById(R.id.party_audience_invite_mic));
        runUntil(() -> "已发送连麦邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发送连麦邀请", ShadowToast.getTextOfLatestToast());

        // Tapping the row itself, not its invite button, opens the profile card, which fills in
        // once its data loads.
        click(rows.getChildAt(0));
        Dialog card = ShadowDialog.getLatestDialog();
        runUntil(() -> "22".equals(((TextView) card.findViewById(R.id.user_card_age)).getText().toString()));
        assertEquals("Seat Two", ((TextView) card.findViewById(R.id.user_card_nickname)).getText().toString());
        assertEquals("@她", ((TextView) card.findViewById(R.id.user_card_at)).getText().toString());
        assertEquals("广州", ((TextView) card.findViewById(R.id.user_card_location)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_card_charm_layout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.user_card_party_rich_layout).getVisibility());
        // INVISIBLE rather than GONE keeps the indicator's space in the card.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.user_card_relation_indicator).getVisibility());
    }

    @Test
    public void aCardReopenedOnAnotherUserDropsThePreviousUsersCharmLevel() throws Exception {
        click(activity.findViewById(R.id.party_room_online_entry));
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.fa_refreshable_view);
        runUntil(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 800);
        click(rows.getChildAt(0));
        Dialog card = ShadowDialog.getLatestDialog();
        runUntil(() -> card.findViewById(R.id.user_card_charm_layout).getVisibility() == View.VISIBLE);

        // The user-data endpoint gives no body inside this block, so loading the second user
        // fails.
        try (Replies failing = new Replies("/platform/multiparty/partyService/user/getUserData", (String) null)) {
            click(rows.getChildAt(1));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The charm level shown for the first user is hidden, not kept, when the second user's
            // load fails.
            assertEquals(View.GONE, card.findViewById(R.id.user_card_charm_layout).getVisibility());
        }
    }

    @Test
    public void anActivityTipFromTheSocketOpensItsPageWithTheRoomAndFades() {
        // A tip with a message, a start colour and a link.
        push(304709, 0, "{\"content\":{\"awardMsg\":\"恭喜获得奖励\",\"bgColorStart\":\"#FF8800\",\"url\":\"https://act.example/p?a=1\"}}");
        View tip = activity.findViewById(R.id.pr_act_tip_award_msg);
        assertEquals("恭喜获得奖励", ((TextView) tip).getText().toString());
        View banner = (View) tip.getParent();
        // After 400 ms of looper time the banner is visible.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        // The link keeps its own query and gets the room id, the party room type and a half-screen
        // flag appended with &.
        assertEquals("https://act.example/p?a=1&roomId=30001&roomType=party&fromroomhalf=1", page.getDataString());

        // A second tip without a link. Six seconds later no banner is visible.
        push(304709, 0, "{\"content\":{\"awardMsg\":\"再来一次\"}}");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(banner.getVisibility() != View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anActivityTipWithOnlyItsStartColourIsDrawnInThatColour() throws Exception {
        push(304709, 0, "{\"content\":{\"awardMsg\":\"恭喜获得奖励\",\"bgColorStart\":\"#FF8800\"}}");
        View banner = (View) activity.findViewById(R.id.pr_act_tip_award_msg).getParent();
        // The banner needs a laid-out width before it can be drawn into a bitmap.
        runUntil(() -> banner.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
        banner.draw(new Canvas(bitmap));
        // With only a start colour given, the top-centre pixel is that colour.
        assertEquals(Color.parseColor("#FF8800"), bitmap.getPixel(banner.getWidth() / 2, 0));
    }
}
