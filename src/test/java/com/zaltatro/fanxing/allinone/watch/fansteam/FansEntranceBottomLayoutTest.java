/*
 * Tests the fans-team button of a live room built through Robolectric as FALiveRoomInOneActivity
 * with the ids 20001 and 10001. setUp pauses the Choreographer, clears AppConstants and calls
 * FlyScreenSenderTest.logIn(0); tearDown takes every room entered through pause, stop and destroy
 * and then clears the login. Replies for one path at a time come from WithStubServer.Replies, and
 * the main looper is driven either by runUntil against real time or by run in 50 ms steps.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The room's fans-team button: its state, the plate bubble and dialog, a tap against a hold. */
@RunWith(RobolectricTestRunner.class)
public class FansEntranceBottomLayoutTest extends WithStubServer {
    /**
     * count 88, isMember 0 and a new plate with plateId 1, intimacy level 0 and name 小甜; the first
     * test expects the count 88, the remind bubble and a dialog title starting 小甜0 from it.
     */
    private static final String INFO = "{\"count\":88,\"isMember\":0,\"newFansInfo\":{\"plateId\":1,\"intimacyLevel\":0,\"plateName\":\"小甜\"}}";

    @Before
    public void setUp() {
        // With frames paused they come only as the clock moves, so a looping animation doesn't
        // keep the looper busy.
        ShadowChoreographer.setPaused(true);
        AppConstants.release();
        FlyScreenSenderTest.logIn(0);
    }

    /**
     * Every room entered, kept so tearDown can shut each one down.
     */
    private final List<ActivityController<FALiveRoomInOneActivity>> rooms = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<FALiveRoomInOneActivity> room : rooms) {
            room.pause().stop().destroy();
        }
        CommonDeviceInfo.clearLogin();
    }

    private FALiveRoomInOneActivity enter() {
        Intent intent = new Intent().putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, "20001")
                .putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
        // setup takes the room through create, start, resume and visible before it is returned.
        rooms.add(Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup());
        return rooms.get(rooms.size() - 1).get();
    }

    /**
     * A single touch at (10, 10) stamped with the current uptime; a down and an up sent back to
     * back make a press of almost no length.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** The clock moves in 50 ms steps, so each delayed tick runs at its own time. */
    private static void run(long millis) {
        // Example: run(2000) idles 40 steps of 50 ms, while run(30) still idles one full step,
        // since the loop runs while less than millis has passed.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The info reply sets the count and bubble, a tap opens the plate dialog, and confirming takes
     * plate 1, hides the bubble and brings the count to full alpha.
     */
    @Test
    public void theButtonShowsTheTeamAndATapOffersTheWaitingPlate() throws Exception {
        FALiveRoomInOneActivity room;
        FansEntranceBottomLayout entrance;
        // The info reply is served only inside this block; closing it points the app back at the
        // default server.
        try (Replies info = new Replies("/platform_business_service/fans_team/info", INFO)) {
            room = enter();
            entrance = room.findViewById(R.id.fa_live_room_fans_entrance);
            TextView count = entrance.findViewById(R.id.fans_entrance_count);
            runUntil(() -> "88".equals(count.getText().toString()));
            // The count is dimmed to 0.65 alpha here and checked at full alpha once the plate is
            // taken.
            assertEquals(0.65f, count.getAlpha(), 0.001f);
        }
        // Checked after the reply server has closed, so the bubble comes from the one info reply.
        View bubble = room.findViewById(R.id.fa_live_room_fans_remind);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(((TextView) bubble.findViewById(R.id.fans_plate_remind_tips)).getText().toString().contains("粉丝牌待领取"));

        // A down and an up at once make a short tap, which opens the plate dialog.
        touch(entrance, MotionEvent.ACTION_DOWN);
        touch(entrance, MotionEvent.ACTION_UP);
        Dialog plate = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) plate.findViewById(R.id.fans_plate_dialog_title)).getText().toString().startsWith("小甜0"));
        // Confirming sends takePlate, whose query or body must carry plateId=1, and once served
        // the bubble is gone.
        try (Replies take = new Replies("/platform_business_service/fans_team/takePlate", "{}")) {
            plate.findViewById(R.id.fans_plate_dialog_confirm).performClick();
            runUntil(() -> take.served() == 1 && bubble.getVisibility() == View.GONE);
            assertTrue(take.lastRequest().contains("plateId=1"));
        }
        assertEquals(1f, ((TextView) entrance.findViewById(R.id.fans_entrance_count)).getAlpha(), 0.001f);
    }

    /**
     * A hold ticks likes every few hundred ms up to the configured cap and sends them on release
     * without a click; a cancelled press gives no click; with likes off the same press clicks.
     */
    @Test
    public void aHoldTicksLikesUpToTheCapAndSendsThemWhileOnlyAShortPressClicks() throws Exception {
        // Caps a continuous hold at 3 likes through the config preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("like_star_max_continuous", "3").commit();
        FALiveRoomInOneActivity room = enter();
        FansEntranceBottomLayout entrance = room.findViewById(R.id.fa_live_room_fans_entrance);
        // One-element arrays so the listener and lambda can change the counts.
        int[] clicks = {0};
        int[] progress = {0};
        try (Replies likes = new Replies("/platform_business_service/like_star/send", "{}")) {
            // Starts the heart animation on hold, records each progress count and on release stops
            // it and sends the last count for room 20001.
            entrance.setProgressListener(new FansEntranceBottomLayout.HoldListener() {
                @Override
                public void onProgress(View v, int n) {
                    progress[0] = n;
                }

                @Override
                public void onHoldStart() {
                    entrance.startHeartDance();
                }

                @Override
                public void onHoldEnd() {
                    entrance.stopHeartDance();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.helper.LikeStarHelper.sendLikes(20001, 10001, progress[0]);
                }
            });
            entrance.setOnClickListener(v -> clicks[0]++);
            touch(entrance, MotionEvent.ACTION_DOWN);
            run(300);
            // 300 ms into the hold the first like has ticked and the tip shows.
            assertEquals(1, progress[0]);
            assertEquals(View.VISIBLE, entrance.findViewById(R.id.fans_entrance_tip).getVisibility());
            run(2000);
            // 2000 ms more stops at the cap of 3 and goes no higher.
            assertEquals(3, progress[0]);
            // The press is timed by the wall clock.
            Thread.sleep(300);
            // Releasing after the long hold gives no click and one request carrying count=3.
            touch(entrance, MotionEvent.ACTION_UP);
            assertEquals(0, clicks[0]);
            runUntil(() -> likes.served() == 1);
            assertTrue(likes.lastRequest().contains("count=3"));
        }

        touch(entrance, MotionEvent.ACTION_DOWN);
        run(400);
        // A 400 ms press ended by cancel gives no click.
        touch(entrance, MotionEvent.ACTION_CANCEL);
        assertEquals(0, clicks[0]);
        // With likes off, the same 400 ms press ended by an up becomes an ordinary click.
        entrance.setLikeStarEnabled(false);
        touch(entrance, MotionEvent.ACTION_DOWN);
        run(400);
        touch(entrance, MotionEvent.ACTION_UP);
        assertEquals(1, clicks[0]);
    }
}
