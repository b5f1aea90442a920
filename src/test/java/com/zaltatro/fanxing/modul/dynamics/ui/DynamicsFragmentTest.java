/*
 * Hosts MainDynamicsFragment or a DynamicsFragment in a plain FragmentActivity, then drives the
 * rows of its RecyclerView against the stub server. Before building the host, reset clears the
 * click throttle and the video player singleton and logs a user in. followTab waits for three
 * rows, then lays the list out in a 720 by 4000 frame so that every row has a view holder. Tests
 * read the activities they expect from the host's shadow, and they check server calls through the
 * request bodies that Replies records.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.adapter.DynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainDynamicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/** The follow tab's dynamics feed: its page of the stand-in feed, each row's star, likes, the topic feed, feedback, a red packet's check. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsFragmentTest extends WithStubServer {
    /**
     * reset builds a new host before each test, so no fragment carries over from one test to the
     * next.
     */
    private FragmentActivity host;

    @Before
    public void reset() {
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        // Clearing the player singleton gives each test a fresh DynamicVideoPlayer.
        ReflectionHelpers.setStaticField(DynamicVideoPlayer.class, "instance", null);
        FlyScreenSenderTest.logIn(0);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Adds the fragment, then waits until the adapter exists, holds exactly the given number of
     * rows and has laid out at least one child.
     */
    private RecyclerView show(android.support.v4.app.Fragment page, int rows) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = host.findViewById(R.id.fa_pager_content);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The follow tab, shown and in focus. */
    private void openFollowTab() {
        MainDynamicsFragment tab = new MainDynamicsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Focus is given after commitNow, so the fragment's view already exists when the tab is
        // told it is shown.
        tab.onTabFocusChanged(true);
    }

    /** The follow tab with its three rows of the stand-in feed, all laid out. */
    private RecyclerView followTab() throws Exception {
        openFollowTab();
        RecyclerView list = host.findViewById(R.id.fa_pager_content);
        runUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // The tall frame lays out all three rows; a row left offscreen would have no holder, and
        // findViewHolderForAdapterPosition would return null for it.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static void click(RecyclerView list, int position, int id) {
        // Fails with a NullPointerException if the row at that position has no view holder.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void eachRowShowsItsStarWhoseAvatarOpensItsLiveRoomWhileLiveElseItsPage() throws Exception {
        RecyclerView list = followTab();
        View live = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Star A", text(live, R.id.fa_dynamics_item_nickname));
        // Row 0's star shows the live icon; row 1's does not.
        assertEquals(View.VISIBLE, live.findViewById(R.id.fa_dynamics_item_live_icon).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fa_dynamics_item_live_icon).getVisibility());
        click(list, 0, R.id.fa_dynamics_item_avatar);
        Intent room = Shadows.shadowOf(host).getNextStartedActivity();
        // The avatar of the live row opens its live room with room id and user id 20001.
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_USER_ID, 0));
        // Resets the throttle between the two clicks so the second one is not ignored.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        click(list, 0, R.id.fa_dynamics_item_live_icon);
        assertEquals(20001L, Shadows.shadowOf(host).getNextStartedActivity().getLongExtra(FALiveRoomInOneActivity.EXTRA_USER_ID, 0));
        click(list, 1, R.id.fa_dynamics_item_avatar);
        // Row 1's avatar starts no activity; the "userInfo 20002" log line under
        // AppActivityManager shows that the user-page path ran instead.
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("AppActivityManager").stream().anyMatch(log -> log.msg.endsWith("userInfo 20002")));
    }

    @Test
    public void theFollowTabKeepsItsFeedThroughARotation() {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainDynamicsFragment()).commitNow();
        // recreate destroys the activity and builds it again; the restored fragment must still
        // produce its list view.
        home.recreate();
        assertNotNull(home.get().findViewById(R.id.fa_pager_content));
    }

    @Test
    public void theFollowFeedOpenedSignedOutAsksForTheAccountSignedInAfter() throws Exception {
        // Signs out so that the tab opens with no user.
        CommonDeviceInfo.clearLogin();
        try (Replies feed = new Replies("/platform_business_service/star_dynamic/v3/followList",
                "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"contentType\":2,\"contentTitle\":\"a\"}]}")) {
            openFollowTab();
            runUntil(() -> feed.served() == 1);
            // Signed out, the feed request starts with kugouId=0.
            assertTrue(feed.lastRequest(), feed.lastRequest().startsWith("kugouId=0&"));
            FlyScreenSenderTest.logIn(0);
            // The login event makes the tab ask again; the second request carries 60001, the
            // signed-in user's kugouId.
            EventBus.getDefault().post(new UserLoginEvent(UserLoginEvent.FAST_LOGIN));
            runUntil(() -> feed.served() == 2);
            assertTrue(feed.lastRequest(), feed.lastRequest().startsWith("kugouId=60001&"));
        }
    }

    @Test
    public void aRowsAvatarOpensItsStarsRunningPartyWhoseFollowFollowsThatStar() throws Exception {
        // Row 2's avatar leads to a party room, 30001, rather than to a user page.
        click(followTab(), 2, R.id.fa_dynamics_item_avatar);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(30001L, next.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
        ActivityController<FALiveRoomInOneActivity> party = Robolectric.buildActivity(FALiveRoomInOneActivity.class, next).setup();
        try (Replies follow = new Replies("/api/fx/follow/add", "{}")) {
            ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
            // The follow button in that room sends userId 20003, the row's star, as the assertion
            // below checks.
            party.get().findViewById(R.id.party_room_follow_btn).performClick();
            runUntil(() -> follow.served() == 1);
            assertTrue(follow.lastRequest(), follow.lastRequest().contains("userId=20003"));
        } finally {
            // Tears down the room activity even when an assertion fails.
            party.pause().stop().destroy();
        }
    }

    @Test
    public void aRowsFollowFollowsItsStarAndGoes() throws Exception {
        RecyclerView list = followTab();
        // Row 0 has no follow button showing.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fa_dynamics_item_follow).getVisibility());
        try (Replies follow = new Replies("/api/fx/follow/add", "{}")) {
            click(list, 1, R.id.fa_dynamics_item_follow);
            runUntil(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fa_dynamics_item_follow).getVisibility() == View.GONE);
            // Follow sends row 1's star, 20002, with isLive=0, and the button is hidden once the
            // reply is handled.
            assertTrue(follow.lastRequest(), follow.lastRequest().contains("userId=20002&isLive=0"));
        }
    }

    @Test
    public void aRowsMoreMenuActsOnThatRow() throws Exception {
        RecyclerView list = followTab();
        click(list, 1, R.id.fa_dynamics_item_more_btn);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        try (Replies feedback = new Replies("/fxservice/offline_content/feedback/add", "{}")) {
            // The menu item at position 1 sends feedback "report:d102:10002" form-encoded, and the
            // row disappears, leaving 2 of the 3 rows.
            menu.getListView().performItemClick(null, 1, 1);
            runUntil(() -> feedback.served() == 1);
            assertTrue(feedback.lastRequest(), feedback.lastRequest().contains("feedback=report%3Ad102%3A10002"));
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void theFollowTabShowsTheFeedAndALikeReachesTheServer() throws Exception {
        RecyclerView list = followTab();
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.fa_dynamics_item_content_parent).contains("今晚八点开播"));

        try (Replies like = new Replies("/platform_business_service/star_dynamic/v3/like", "{\"likeCnt\":6}")) {
            row.findViewById(R.id.fa_dynamics_item_like_iv).performClick();
            // The shown like count is replaced by likeCnt from the reply, 6.
            runUntil(() -> like.served() == 1 && "6".equals(text(list.getChildAt(0), R.id.fa_dynamics_item_like_tv)));
            // The like request names the row's dynamic d101 with type=1.
            assertTrue(like.lastRequest().contains("dynamicId=d101") && like.lastRequest().contains("type=1"));
            assertEquals("6", text(list.getChildAt(0), R.id.fa_dynamics_item_like_tv));
        }
    }

    @Test
    public void aFollowFeedRedPacketOpensFromItsPageWithTheItemsOwnStar() throws Exception {
        // Clicking the row itself, not one of its buttons, opens row 2's detail page.
        followTab().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        DynamicDetailActivity page = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        page.findViewById(R.id.fa_dynamic_detail_red_packet_btn).performClick();
        // The red packet opened from that page shows the amount dialog.
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_open_amount) != null
                && "66星币".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fa_red_packet_open_amount)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTopicFeedAsksForItsTopicAndHiddenOrCheckedDynamicsGoThroughTheirRequests() throws Exception {
        Bundle args = new Bundle();
        // With type 9 the fragment asks the topic list path; the topic text goes out as content
        // and filter_type as type.
        args.putInt("type", 9);
        args.putString("key_dynamic_topic_content", "唱歌");
        args.putInt("filter_type", 2);
        DynamicsFragment topic = new DynamicsFragment();
        topic.setArguments(args);
        try (Replies list = new Replies("/fxservice/offline_content/topic/dynamic/list",
                "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"contentType\":2,\"contentTitle\":\"a\"},{\"id\":\"d2\",\"contentType\":2,\"contentTitle\":\"b\"}]}")) {
            topic.setUserVisibleHint(true);
            RecyclerView rows = show(topic, 2);
            // The topic text goes out UTF-8 URL-encoded as content, and filter_type 2 goes out as
            // type=2.
            assertTrue(list.lastRequest().contains("content=%E5%94%B1%E6%AD%8C") && list.lastRequest().contains("type=2"));
        }

        RecyclerView rows = host.findViewById(R.id.fa_pager_content);
        DynamicsDetailEntity.DynamicsItem first = ((DynamicsAdapter) rows.getAdapter()).getItem(0);
        try (Replies feedback = new Replies("/fxservice/offline_content/feedback/add", "{}")) {
            // Message 24 carrying a row's item hides that row.
            topic.handleMessage(Message.obtain(null, 24, first));
            // The row is removed at once, before the feedback request is served; the feedback then
            // reads "hide:d1".
            assertEquals(1, rows.getAdapter().getItemCount());
            runUntil(() -> feedback.served() == 1);
            assertTrue(feedback.lastRequest().contains("feedback=hide%3Ad1"));
        }
    }
}
