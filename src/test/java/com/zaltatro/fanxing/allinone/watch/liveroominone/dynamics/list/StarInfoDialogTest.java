/*
 * Drives the live room activity under Robolectric to test the star info sheet that a tap on the
 * room title opens. Before each test, enter builds room 20001 with kugou id 10001. After each
 * test, leave ends that activity and clears the login, so every test starts on a new activity with
 * nobody signed in. All three tests start from openDynamics. It waits for the fragment tagged
 * star_info and then for its dynamics page of PAGE_TYPE 1 to hold three rows, at least one of them
 * laid out. Only then does it return the page, so tests can reach into its views at once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The star's sheet of the live room: its header and the star's dynamics with their rules. */
@RunWith(RobolectricTestRunner.class)
public class StarInfoDialogTest extends WithStubServer {
    private ActivityController<FALiveRoomInOneActivity> controller;
    private FALiveRoomInOneActivity room;

    @Before
    public void enter() {
        // The last click time is static and outlives a test. It is reset here, and again before a
        // second tap on the same view, so neither tap is taken as too close to the one before.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        Intent intent = new Intent().putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, "20001")
                .putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L).putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_NAME, "Star A");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the first click.
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        room = controller.get();
    }

    @After
    public void leave() {
        // The activity is taken through the rest of its lifecycle before the next test builds
        // another. clearLogin undoes FlyScreenSenderTest.logIn, whose user info would otherwise
        // carry over to later tests.
        controller.pause().stop().destroy();
        CommonDeviceInfo.clearLogin();
    }

    private LiveRoomDynamicsFragment openDynamics() throws Exception {
        room.findViewById(R.id.fa_live_room_title).performClick();
        // The sheet fragment is not looked up right after the click. The test waits until one is
        // added under the star_info tag.
        runUntil(() -> room.getSupportFragmentManager().findFragmentByTag("star_info") != null);
        StarInfoDialog sheet = (StarInfoDialog) room.getSupportFragmentManager().findFragmentByTag("star_info");
        // A child count above zero means the RecyclerView has laid out at least one row. The photo
        // test reads row 0 by index, so it needs that row to exist.
        runUntil(() -> list(sheet) != null && list(sheet).getAdapter().getItemCount() == 3 && list(sheet).getChildCount() > 0);
        for (Fragment page : sheet.getChildFragmentManager().getFragments()) {
            // Among the sheet's child fragments, PAGE_TYPE 1 picks the star's dynamics.
            // LiveRoomDynamicsFragment pages with another PAGE_TYPE are passed over.
            if (page instanceof LiveRoomDynamicsFragment && page.getArguments().getInt("PAGE_TYPE") == 1) {
                return (LiveRoomDynamicsFragment) page;
            }
        }
        throw new AssertionError("no dynamics page");
    }

    /**
     * Returns null until the type-1 page exists and has a view. This lets runUntil poll it before
     * the page is created.
     */
    private static RecyclerView list(StarInfoDialog sheet) {
        for (Fragment page : sheet.getChildFragmentManager().getFragments()) {
            if (page instanceof LiveRoomDynamicsFragment && page.getView() != null && page.getArguments().getInt("PAGE_TYPE") == 1) {
                return page.getView().findViewById(R.id.fa_pager_content);
            }
        }
        return null;
    }

    @Test
    public void theTitleOpensTheSheetWithTheFansTeamAndTheStarsDynamics() throws Exception {
        LiveRoomDynamicsFragment dynamics = openDynamics();
        View sheet = dynamics.getParentFragment().getView();
        // The fans team count is filled in only after its data arrives, so the text is polled
        // instead of read once.
        runUntil(() -> "1.2".equals(((TextView) sheet.findViewById(R.id.fa_liveroom_dynamic_tv_fans_team_cnt)).getText().toString()));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.fa_liveroom_dynamic_tv_fans_team_label).getVisibility());
        RecyclerView rows = dynamics.getView().findViewById(R.id.fa_pager_content);
        // The adapter and the fragment's parsed detail both hold three items, so each row stands
        // for one entry of the list.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(3, dynamics.getDynamicsDetail().list.size());
    }

    @Test
    public void privatePhotosAskForLoginOrFansLevelAndRedPacketStatesRedrawTheRow() throws Exception {
        LiveRoomDynamicsFragment dynamics = openDynamics();
        RecyclerView rows = dynamics.getView().findViewById(R.id.fa_pager_content);
        // Goes two ViewGroup levels into the first row's multi-image container to reach its first
        // image view. The casts depend on that layout's nesting.
        View photo = ((android.view.ViewGroup) ((android.view.ViewGroup) rows.getChildAt(0)
                .findViewById(R.id.fa_dynamics_item_multi_imageview)).getChildAt(0)).getChildAt(0);

        // With nobody signed in, the tap starts another activity. The test checks only that one
        // was started.
        photo.performClick();
        assertNotNull(Shadows.shadowOf(room).getNextStartedActivity());

        FlyScreenSenderTest.logIn(0);
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        // Signed in, the same tap opens a dialog instead of starting an activity.
        photo.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Scrolls to the last of the three rows so that its view is attached. redPacketButton
        // looks only at the laid-out children.
        rows.scrollToPosition(2);
        // The row is redrawn only in reaction to this event on the shared bus. The button text is
        // polled because the redraw is not done within the post.
        EventBusHolder.getDefault().post(new DynamicsLikeEvent(DynamicsLikeEvent.STATE_RECEIVED, "d103", 1, true, false));
        runUntil(() -> "已领取".equals(redPacketButton(rows)));
        assertEquals("已领取", redPacketButton(rows));
    }

    @Test
    public void aTabChosenBeforeLeavingTheAppIsStillShownOnReturn() throws Exception {
        LiveRoomDynamicsFragment dynamics = openDynamics();
        ViewPager pager = dynamics.getParentFragment().getView().findViewById(R.id.fa_liveroom_star_info_view_pager);
        // Pausing, stopping, then restarting keeps the same activity instance, so the pager
        // reference stays valid. After the restart, the pager must still be on item 2.
        pager.setCurrentItem(2);
        controller.pause().stop();
        controller.restart().start().resume();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Returns the text of the first attached row that has a red packet button, or null if no
     * laid-out row has one. Rows that have scrolled out are not children, so they are never seen.
     */
    private static String redPacketButton(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView button = rows.getChildAt(i).findViewById(R.id.fa_dynamics_tv_red_packet_receive_btn);
            if (button != null) {
                return button.getText().toString();
            }
        }
        return null;
    }
}
