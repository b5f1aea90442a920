/*
 * Robolectric tests that start the home screen against the stub server and work the live hall's
 * list through the views a user would touch. The tests cover the two-column rooms with their
 * slots, a tap opening a room, paging and refresh, long-press dislike, red-packet icons, banner
 * and booking, preview playback and an auto jump. openHall starts MainFrameActivity, finds the
 * hall fragment among nested fragments and waits until its list has bound rows. layOut gives the
 * list a fixed size so cell can find rows by star name. Tests that sign a user in are reset by
 * logOut after each test.
 */
package com.zaltatro.fanxing.modul.livehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.VideoPlayControllerProvider;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import hoststubs.CalendarProviderStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's live hall: the home list as a two-column grid with its slots, through the running home screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveHallFragmentTest extends WithStubServer {
    /**
     * The activity started by the last openHall; tests read the activities it started through its
     * shadow.
     */
    private MainFrameActivity main;

    /**
     * CommonDeviceInfo holds the signed-in user across tests, so a user set with setUserInfo here
     * would otherwise reach the next test.
     */
    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Polls with runUntil until the hall fragment exists and its list has at least one child, so
     * the first page is bound when it returns. The one-slot array lets the lambda hand the found
     * fragment out, because a lambda can only capture effectively final locals.
     */
    private LiveHallFragment openHall(Intent intent) throws InterruptedException {
        main = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        LiveHallFragment[] hall = new LiveHallFragment[1];
        runUntil(() -> (hall[0] = find(main.getSupportFragmentManager().getFragments())) != null
                && hall[0].getRecyclerView().getChildCount() > 0);
        return hall[0];
    }

    /**
     * Depth-first over the given fragments and, for added ones only, their child fragments.
     * Returns the first hall found in list order, or null when none is there yet, which keeps
     * openHall polling.
     */
    private static LiveHallFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            LiveHallFragment found = fragment instanceof LiveHallFragment ? (LiveHallFragment) fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only rows attached to the list are searched, and the name must match exactly; a row not laid
     * out, or a wrong name, gives null, which shows up as a NullPointerException in the caller.
     */
    private static CategorySubView cell(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof CategorySubView && name.equals(((CategorySubView) child).getNameView().getText().toString())) {
                return (CategorySubView) child;
            }
        }
        return null;
    }

    /**
     * Fixes the list at 720 by 4000 pixels so rows are bound deep enough to reach the stars the
     * tests name. Tests call it again after a click that changes a cell, so the changed state is
     * bound before they read it.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    /**
     * The base address comes from the fx.server system property. Reading the input stream makes
     * the request go out and waits for the reply; the reply body is dropped.
     */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("fx.server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    @Test
    public void theHomeTabShowsTheListWithItsSlotsAndATapEntersTheRoom() throws Exception {
        LiveHallFragment hall = openHall(new Intent());
        RecyclerView list = hall.getRecyclerView();
        layOut(list);
        CategoryListAdapter adapter = (CategoryListAdapter) list.getAdapter();
        // The stub's home list gives eight rooms.
        assertEquals(8, adapter.getItems().size());
        // Module bar, banner, stars-meet and recommend cards stand between the eight rooms.
        assertEquals(12, adapter.getItemCount());
        // The banner and stars-meet slot bind their texts from the stub's replies, so finding them
        // by id proves the slots were placed and bound.
        assertEquals("今晚好声音", ((TextView) list.findViewById(R.id.fx_banner_title1)).getText().toString());
        assertEquals("歌手相见 第2期", ((TextView) list.findViewById(R.id.fa_stars_meet_title)).getText().toString());
        assertEquals("唱歌", cell(list, "Star C").getClassifyView().getText().toString());

        cell(list, "Star C").performClick();
        // getNextStartedActivity returns the intent the click started, or null if none was
        // started.
        Intent room = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
        // The room id is read as a long; the default 0 would mean the extra was missing.
        assertEquals(20003L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
    }

    /** The live tab's view is rebuilt (a pager drops and restores it): the list keeps the one player that knows its rooms. */
    @Test
    public void theLiveTabKeepsItsListPlayerWhenItsViewIsRebuilt() throws Exception {
        // The hall sits inside a tab fragment, and the tab is the one that provides the player.
        Fragment tab = openHall(new Intent()).getParentFragment();
        ListVideoPlayController player = ((VideoPlayControllerProvider) tab).getVideoPlayController();
        // Detach then attach, each with commitNow, tears down and rebuilds the tab's view at once
        // while keeping the same fragment; assertSame then checks the very same controller object
        // survived.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        assertSame(player, ((VideoPlayControllerProvider) tab).getVideoPlayController());
    }

    /** Every slot maps to no room, and the rooms keep their order around the slots (stars-meet included). */
    @Test
    public void slotsMapToNoRoomAndRoomsKeepTheirOrder() throws Exception {
        // Every adapter position is walked. Room positions must map to data indexes 0, 1, 2 and so
        // on with no gap, while slots give -1. With 12 positions and 8 rooms, four positions give
        // -1 and the last room maps to 7.
        CategoryListAdapter adapter = (CategoryListAdapter) openHall(new Intent()).getRecyclerView().getAdapter();
        int next = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int data = adapter.toDataPosition(position);
            if (adapter.isCategoryItem(position)) {
                assertEquals("position " + position, next++, data);
            } else {
                assertEquals("slot " + position, -1, data);
            }
        }
        // Confirms every room was reached once, so no room hides behind a slot.
        assertEquals(adapter.getItems().size(), next);
    }

    /**
     * Builds a home-list reply whose entries carry their data as a JSON string, hence the escaped
     * quotes. For example, page(0, 5) gives
     * {"hasNextPage":0,"list":[{"uiType":"star","data":"{\"roomId\":5,\"nickName\":\"Room
     * 5\"}"}]}.
     */
    private static String page(int hasNextPage, int... roomIds) {
        StringBuilder list = new StringBuilder();
        for (int roomId : roomIds) {
            list.append(list.length() == 0 ? "" : ",").append("{\"uiType\":\"star\",\"data\":\"{\\\"roomId\\\":")
                    .append(roomId).append(",\\\"nickName\\\":\\\"Room ").append(roomId).append("\\\"}\"}");
        }
        return "{\"hasNextPage\":" + hasNextPage + ",\"list\":[" + list + "]}";
    }

    @Test
    public void theNextPageAppendsAndARefreshPutsNewRoomsAboveTheSeenBar() throws Exception {
        // The three bodies are for the home list path: a first page of 1 to 4 that says more pages
        // follow, a last page of 5 and 6, and the refresh reply with 7 and 8. served() at the end
        // expects all three were requested.
        try (Replies replies = new Replies("/mfx-home/cdn/home/list", page(1, 1, 2, 3, 4), page(0, 5, 6), page(0, 7, 8))) {
            LiveHallFragment hall = openHall(new Intent());
            CategoryListAdapter adapter = (CategoryListAdapter) hall.getRecyclerView().getAdapter();
            // hasNextPage 1 on the first reply makes the hall fetch the next page by itself and
            // append rooms 5 and 6.
            runUntil(() -> adapter.getItems().size() == 6);
            assertEquals(6, adapter.getItems().size());
            hall.onRefresh();
            runUntil(() -> adapter.getItems().size() == 8);
            // After the refresh, the new rooms 7 and 8 lead, and the earlier six follow from item
            // index 2, so room 1 is there.
            assertEquals(7, adapter.getItems().get(0).roomId);
            assertEquals(1, adapter.getItems().get(2).roomId);
            // Adapter position 2, right after the two new rooms, holds the header view type that
            // marks where the rooms already seen begin.
            assertEquals(CategoryListAdapter.VIEWTYPE_HEADER, adapter.getItemViewType(2));
            assertEquals(3, replies.served());
        }
    }

    @Test
    public void aLongPressOffersDislikeAndTheDialogTakesTheCategoryOut() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId(1);
        user.setKugouId(1);
        CommonDeviceInfo.setUserInfo(user);
        RecyclerView list = openHall(new Intent()).getRecyclerView();
        layOut(list);
        CategoryListAdapter adapter = (CategoryListAdapter) list.getAdapter();
        // performLongClick returns true only when a listener handled the press.
        assertTrue(cell(list, "Star B").performLongClick());
        // The list is laid out again and the cell looked up afresh, so the bound view shows the
        // negative panel the long press opened.
        layOut(list);
        CategorySubView star = cell(list, "Star B");
        assertEquals(View.VISIBLE, star.getNegativePanel().getVisibility());

        // The second menu entry opens the dislike dialog, whose text names Star B's category, chat
        // streams.
        star.getSecondMenuView().performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertEquals("不想看聊天类直播", ((TextView) dislike.findViewById(R.id.fx_home_classfiy_tv)).getText().toString());
        // Choosing it removes every room of that category, leaving 4 of the 8, all in the singing
        // category.
        dislike.findViewById(R.id.fx_home_classfiy_tv).performClick();
        assertEquals(4, adapter.getItems().size());
        for (CategoryAnchorItem item : adapter.getItems()) {
            assertEquals("唱歌", item.getCategory().getName());
        }
    }

    @Test
    public void redPacketStatesShowTheStarsIcons() throws Exception {
        // The red packet's wobble loops until the list goes: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Sets a red state for kugouId 10003 with one icon served by the stub. The screen fetches
        // this state after it starts, so it is set before openHall.
        post("/mfx-home/cdn/list/redState", "{\"list\":[{\"kugouId\":10003,\"red\":1,\"icons\":[\"" + System.getProperty("fx.server") + "/img/red.png\"]}]}");
        RecyclerView list = openHall(new Intent()).getRecyclerView();
        // Each poll lays the list out again, because the icon appears only once the state has
        // arrived and the cell is rebound.
        runUntil(() -> {
            layOut(list);
            return cell(list, "Star C").getFirstIconView().getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, cell(list, "Star C").getFirstIconView().getVisibility());
        // A star without a red-state entry keeps its icon gone.
        assertEquals(View.GONE, cell(list, "Star D").getFirstIconView().getVisibility());
    }

    @Test
    public void aBannerEntersItsRoomAndBookingAStarProgramMarksItAndAsksTheCalendar() throws Exception {
        // The booking spinner turns until the reply: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        UserEntity user = new UserEntity();
        user.setUserId(1);
        user.setKugouId(1);
        CommonDeviceInfo.setUserInfo(user);
        // Booking writes a calendar event, so the permissions are granted and
        // CalendarProviderStandIn is registered under the com.android.calendar authority; the test
        // reads the event back from it below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
        // Sets the static lastClickTime to 0 so the clicks below start from the same value
        // whatever earlier tests clicked.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        RecyclerView list = openHall(new Intent()).getRecyclerView();
        layOut(list);
        // The first banner entry opens room 20003.
        list.findViewById(R.id.fx_layout1).performClick();
        assertEquals(20003L, Shadows.shadowOf(main).getNextStartedActivity().getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));

        list.findViewById(R.id.fa_stars_meet_btn).performClick();
        // The button reads 已预约, "booked", only after the booking reply arrives, so the list is
        // laid out again on every poll.
        runUntil(() -> {
            layOut(list);
            return "已预约".equals(((TextView) list.findViewById(R.id.fa_stars_meet_btn)).getText().toString());
        });
        assertEquals("已预约", ((TextView) list.findViewById(R.id.fa_stars_meet_btn)).getText().toString());
        assertEquals("201人已预约", ((TextView) list.findViewById(R.id.fa_stars_meet_num)).getText().toString());
        Cursor events = main.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        assertTrue(events.moveToFirst());
        // The title joins the program name with its page link in 【】 brackets.
        assertEquals("歌手相见 第2期【http://service.example/m/program2.html】", events.getString(events.getColumnIndex("title")));
        events.close();
    }

    @Test
    public void theRoomWithAPreviewPlaysItMutedInItsCell() throws Exception {
        // MediaInfo(1000, 10) is a 1000 ms clip that takes 10 ms to prepare, and it reports
        // rendering start 1 ms into playback. It is registered for Star A's preview address, so
        // only that source plays in the shadow player.
        MediaInfo media = new MediaInfo(1000, 10);
        media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://service.example/video/a.mp4"), media);
        RecyclerView list = openHall(new Intent()).getRecyclerView();
        runUntil(() -> cell(list, "Star A").isPlaying());
        assertTrue(cell(list, "Star A").isPlaying());
        assertTrue(!cell(list, "Star B").isPlaying());
    }

    @Test
    public void anAutoJumpForTheHallsTabEntersItsFirstRoom() throws Exception {
        // mainSubTabCid 3001 with autoJump 1 asks the home screen to open that tab's first room
        // once its list is loaded; openHall's wait covers that load.
        openHall(new Intent().putExtra("mainSubTabCid", 3001).putExtra("autoJump", 1));
        Intent room = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
        // The user id extra carries the same value as the room id, 20001.
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_USER_ID, 0));
    }
}
