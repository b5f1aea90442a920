/*
 * Drives the room activity under Robolectric and checks the floating box of running mini programs.
 * enter() builds the room while the running-apps endpoint answers with two apps: one with a logo
 * only, and one text widget with two lines. It then waits until the anchor holds one box. Each
 * test reads the box's flipper cards, the collection dialog, or the widget instance found among
 * the media controller's delegates. leave() tears down the controller that enter() assigns, so
 * every test must call enter() first.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The room's floating box of running mini programs: its cards, the collection, enlarging, removal. */
@RunWith(RobolectricTestRunner.class)
public class MPSuspendWidgetTest extends WithStubServer {
    /**
     * Two apps in server order: the first has a logo only, and the second declares widgetType 2
     * with a float frame of two texts. The tests expect the flipper to open on the second app's
     * first text and the collection to list that app first.
     */
    private static final String RUNNING = "{\"list\":[{\"miniAppId\":\"a1\",\"name\":\"抽奖\",\"logo\":\"http://service.example/img/a1.png\"},"
            + "{\"miniAppId\":\"b2\",\"name\":\"点歌\",\"widgetType\":2,\"floatFrame\":{\"texts\":[\"第一句\",\"第二句\"]}}]}";

    /**
     * Assigned by enter() and ended by leave(), which assumes enter() has run.
     */
    private ActivityController<FALiveRoomInOneActivity> controller;

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private FALiveRoomInOneActivity enter() throws Exception {
        Intent intent = new Intent().putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, "20001").putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 10001L);
        // The running-apps reply is served only inside this block, so the wait below must finish
        // before the replies are closed.
        try (Replies running = new Replies("/platform_business_service/mini_program/running", RUNNING)) {
            controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
            FALiveRoomInOneActivity room = controller.get();
            ViewGroup anchor = room.findViewById(R.id.fa_live_room_mp_anchor);
            // The box is added after the running list arrives, not during setup. Exactly one child
            // means both apps share a single box.
            runUntil(() -> anchor.getChildCount() == 1);
            return room;
        }
    }

    /**
     * Reads the title of whichever card the flipper shows at this moment, so the result depends on
     * the idle() calls that come before it.
     */
    private static String title(ViewFlipper flipper) {
        return ((TextView) flipper.getCurrentView().findViewById(R.id.mp_suspend_card_title)).getText().toString();
    }

    private static void idle() {
        // Advances main-looper time by 300 ms so the UI updates posted after adds, removals and
        // the zoom tap have run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theRoomsRunningAppsFloatAndTheCollectionClosesOne() throws Exception {
        FALiveRoomInOneActivity room = enter();
        ViewGroup box = (ViewGroup) ((ViewGroup) room.findViewById(R.id.fa_live_room_mp_anchor)).getChildAt(0);
        ViewFlipper flipper = box.findViewById(R.id.mp_suspend_flipper);
        // The first card shows the text widget's first line, not an app name.
        assertEquals("第一句", title(flipper));
        View icons = flipper.getCurrentView().findViewById(R.id.mp_suspend_icons);
        // Visible while two apps run; below it turns GONE once one of them is closed.
        assertEquals(View.VISIBLE, icons.getVisibility());

        icons.performClick();
        // Tapping the icons opens the collection as a dialog, and getLatestDialog returns the one
        // shown last.
        Dialog collection = ShadowDialog.getLatestDialog();
        ViewGroup list = collection.findViewById(R.id.mp_floating_list);
        assertEquals(2, list.getChildCount());
        assertEquals("点歌", ((TextView) list.getChildAt(0).findViewById(R.id.mp_floating_item_name)).getText().toString());
        // Closes the first row's app, which leaves only the logo-only app on the card.
        list.getChildAt(0).findViewById(R.id.mp_floating_item_close).performClick();
        idle();
        assertEquals("抽奖", title(flipper));
        assertEquals(View.GONE, flipper.getCurrentView().findViewById(R.id.mp_suspend_icons).getVisibility());

        // Zoom moves this same box out of the anchor into the movable layout; the check compares
        // by identity.
        box.findViewById(R.id.mp_suspend_zoom_button).performClick();
        idle();
        assertEquals(box, ((ViewGroup) room.findViewById(R.id.suspend_movable_layout)).getChildAt(0));
    }

    @Test
    public void aLockedStarBoxTakesOnlyItsAppGameGuessesAndDebugRunsKeepTheirCards() throws Exception {
        FALiveRoomInOneActivity room = enter();
        ViewGroup box = (ViewGroup) ((ViewGroup) room.findViewById(R.id.fa_live_room_mp_anchor)).getChildAt(0);
        ViewFlipper flipper = box.findViewById(R.id.mp_suspend_flipper);
        // Filled by scanning the delegates, where the last match wins. If none matches it stays
        // null and the calls below throw.
        MPSuspendWidget widget = null;
        for (Object part : room.getLiveMediaController().getDelegates()) {
            if (part instanceof MPSuspendWidget) {
                widget = (MPSuspendWidget) part;
            }
        }
        // A debug-run entry whose float frame has contentType 1 and a title. As the assertion
        // shows, its card shows a fixed text instead of that title.
        MPRunningEntity guess = new Gson().fromJson("{\"miniAppId\":\"g3\",\"name\":\"竞猜\",\"devDebug\":true,\"floatFrame\":{\"contentType\":1,\"title\":\"谁会赢\"}}",
                MPRunningEntity.class);
        widget.addRunningEntity(guess);
        idle();
        assertEquals("竞猜中", title(flipper));
        // Removing the debug entry, and then another app, both leave the guess card showing.
        widget.removeEntityById("g3");
        idle();
        assertEquals("竞猜中", title(flipper));
        widget.removeEntityById("b2");
        idle();
        assertEquals("竞猜中", title(flipper));

        // commit() writes synchronously, and release() drops the cached constants, so the widget
        // built next reads a1 as the locked app.
        room.getSharedPreferences("fx_online_config", Context.MODE_PRIVATE).edit().putString("mp_locked_app_id", "a1").commit();
        com.zaltatro.fanxing.allinone.common.constant.AppConstants.release();
        // A separate widget on its own detached anchor, built with its last flag true. With a1
        // locked it makes no card for the guess entry, so it has no visible view.
        MPSuspendWidget star = new MPSuspendWidget(room, room.getLiveMediaController(), null,
                new com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor(new android.widget.FrameLayout(room)), null, true);
        star.addRunningEntity(guess);
        idle();
        assertTrue(star.getVisibleView() == null);
    }

    @Test
    public void anAppStartedAfterAResetFloatsInANewBox() throws Exception {
        FALiveRoomInOneActivity room = enter();
        ViewGroup anchor = room.findViewById(R.id.fa_live_room_mp_anchor);
        MPSuspendWidget widget = null;
        for (Object part : room.getLiveMediaController().getDelegates()) {
            if (part instanceof MPSuspendWidget) {
                widget = (MPSuspendWidget) part;
            }
        }
        // After the reset the test reads the anchor's last child, where a box made for the new app
        // is expected to be appended.
        widget.onReset();
        widget.addRunningEntity(new Gson().fromJson("{\"miniAppId\":\"c3\",\"name\":\"投票\"}", MPRunningEntity.class));
        idle();
        ViewGroup box = (ViewGroup) anchor.getChildAt(anchor.getChildCount() - 1);
        assertEquals("投票", title(box.findViewById(R.id.mp_suspend_flipper)));
    }
}
