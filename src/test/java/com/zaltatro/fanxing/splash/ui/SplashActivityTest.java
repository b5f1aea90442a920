/*
 * Checks where SplashActivity sends each kind of launch. A plain launch shows the splash and then
 * opens home with its tabs. Launch extras or a notify_detail link open home at once, with the link
 * handled in a room activity above it. An ldpi screen gets only an exit dialog. On a first install
 * the user enters the first home room, or goes home when parent mode is on or the first home entry
 * has no room. Splash material is cached in preferences as Base64 JSON, and the choice among
 * cached entries depends on their time window, isUsed flag and, for a room entry, whether the room
 * is live.
 */
package com.zaltatro.fanxing.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeStatus;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithStubServer {
    /**
     * setup runs the activity through create, start and resume, as a real launch would.
     */
    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Polls until the splash starts something and returns that intent; the one-slot array lets the
     * lambda hand it back.
     */
    private static Intent next(SplashActivity splash) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void plainLaunchShowsSplashThenHomeWithTabs() throws Exception {
        // Tests that expect home set FX3_ENTER_LIVE_ROOM to 0 first; the first-install test, which
        // leaves it unset, goes into a room instead.
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", 0);
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // Nothing starts during setup: home follows only after the splash has been shown.
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());
        Intent home = next(splash);
        assertEquals(MainFrameActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, home).setup().get();
        // Both the live and mine bottom tabs must be visible on the home frame the intent starts.
        assertTrue(main.findViewById(com.zaltatro.fanxing.R.id.main_bottom_tab_live).isShown());
        assertTrue(main.findViewById(com.zaltatro.fanxing.R.id.main_bottom_tab_mine).isShown());
    }

    @Test
    public void extrasOrNotifyDetailOpenHomeAtOnce() {
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", 0);
        Bundle extras = new Bundle();
        extras.putString("extra_action", "action_open_mv");
        // The extra_datas bundle is passed to the home intent unchanged, with home started during
        // setup, without polling.
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN).putExtra("extra_datas", extras));
        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals("com.zaltatro.fanxing.ACTION_HOME_PAGE", home.getAction());
        assertEquals("action_open_mv", home.getBundleExtra("extra_datas").getString("extra_action"));

        // A VIEW link to the notify_detail path with id 7.
        Intent notify = new Intent(Intent.ACTION_VIEW, Uri.parse("customscheme://com.zaltatro.fanxing/notify_detail?id=7"));
        splash = launch(notify);
        // The push is handled on top of the home screen, which was started first.
        Intent push = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(FxCoreLiveActivity.class.getName(), push.getComponent().getClassName());
        // Home is the second started intent, and the splash finishes after starting both.
        home = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void unsupportedPhoneGetsOnlyTheExitDialog() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        SplashActivity splash = controller.setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so the user can only leave through it.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        // Running the main looper 5 seconds ahead shows that no delayed start is queued behind the
        // dialog.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // CODE_VERSION stays at its default 0, so it is not written on this path.
        assertEquals(0, PreferenceUtil.getInt("CODE_VERSION", 0));
    }

    @Test
    public void splashMaterialIsCachedAndTheEntryInItsWindowChosen() throws Exception {
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", 0);
        launch(new Intent(Intent.ACTION_MAIN));
        String[] cached = new String[1];
        // The first launch fetches splash material and writes it to preferences as Base64 text;
        // polls until that entry is not empty.
        runUntil(() -> !(cached[0] = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("FX3_SPLASH_IMAGE_INFOS_CACHE", "")).isEmpty());
        String json = new String(Base64.decode(cached[0], Base64.DEFAULT), "UTF-8");
        assertTrue(json, json.contains("\"isUsed\":1"));

        // Times are in seconds. Entry a's window ended 10 seconds ago, and b has isUsed 0. Only c,
        // used and running from now-10 to now+100, qualifies, so it is chosen.
        long now = System.currentTimeMillis() / 1000;
        String page = "{\"list\":[{\"imageURL\":\"a\",\"isUsed\":1,\"startTime\":" + (now - 100) + ",\"endTime\":" + (now - 10) + "},"
                + "{\"imageURL\":\"b\",\"isUsed\":0,\"startTime\":0,\"endTime\":" + (now + 100) + "},"
                + "{\"imageURL\":\"c\",\"isUsed\":1,\"startTime\":" + (now - 10) + ",\"endTime\":" + (now + 100) + "}]}";
        // commit writes synchronously, so the next launch reads this list rather than the fetched
        // one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("FX3_SPLASH_IMAGE_INFOS_CACHE", Base64.encodeToString(page.getBytes("UTF-8"), Base64.NO_WRAP)).commit();
        launch(new Intent(Intent.ACTION_MAIN));
        SplashImageEntity chosen = (SplashImageEntity) SplashImageManager.getInstance().getEntity();
        assertNotNull(chosen);
        assertEquals("c", chosen.getImageURL());
    }

    @Test
    public void liveRoomSplashIsKeptOnlyWhileItsRoomIsLive() throws Exception {
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", 0);
        long now = System.currentTimeMillis() / 1000;
        // Same single-entry list, type 2 with a room id, once for each room; only the room the
        // server lists as live should be kept.
        for (long roomId : new long[] {20001, 20009}) {
            String page = "{\"list\":[{\"imageURL\":\"r\",\"isUsed\":1,\"type\":2,\"roomId\":" + roomId
                    + ",\"startTime\":" + (now - 10) + ",\"endTime\":" + (now + 100) + "}]}";
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("FX3_SPLASH_IMAGE_INFOS_CACHE", Base64.encodeToString(page.getBytes("UTF-8"), Base64.NO_WRAP)).commit();
            SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
            // The manager's entity is read only once the splash has finished, after it had time to
            // check the room.
            runUntil(splash::isFinishing);
            assertTrue(splash.isFinishing());
            SplashImageEntity kept = (SplashImageEntity) SplashImageManager.getInstance().getEntity();
            // The stand-in server lists room 20001 as live and knows no room 20009.
            assertEquals(roomId == 20001, kept != null && kept.getRoomId() == roomId);
        }
    }

    @Test
    public void firstInstallEntersTheFirstHomeRoomUnlessParentModeIsOn() throws Exception {
        // Nothing has set FX3_ENTER_LIVE_ROOM here, which the splash treats as a first install and
        // opens the first home room, 20001.
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        Intent room = next(splash);
        assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));

        // With the preference at 1 and young mode entered, the same launch goes home instead of
        // into a room.
        PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", 1);
        YoungModeStatus.onEnter();
        try {
            splash = launch(new Intent(Intent.ACTION_MAIN));
            assertEquals(MainFrameActivity.class.getName(), next(splash).getComponent().getClassName());
        } finally {
            // YoungModeStatus is static, so it is exited even if the assertion fails.
            YoungModeStatus.onExit();
        }
    }

    @Test
    public void firstInstallWhoseFirstHomeEntryIsNoRoomGoesHome() throws Exception {
        // A home list whose first entry is a banner with no room, served only inside the try
        // block.
        String banner = "{\"list\":[{\"uiType\":\"banner\",\"data\":\"{\\\"focusId\\\":1,\\\"title\\\":\\\"新人福利\\\"}\"}]}";
        try (Replies home = new Replies("/mfx-home/cdn/home/list", banner)) {
            SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
            assertEquals(MainFrameActivity.class.getName(), next(splash).getComponent().getClassName());
        }
    }
}
