/*
 * Tests the home screen's big gift entry: its visibility after start, a tap entering the first
 * home-list room, how each ConfigReadyEvent with the gift-state reply and the login state decides
 * whether it shows, and a taken-gift event clearing it. showEntry starts the home screen and waits
 * until the entry shows, so every test begins with it visible. close signs out and destroys the
 * screen after each test.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ProtocolConfigManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GetEntryRoomGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EntryRoomGiftDelegateTest extends WithStubServer {
    private ActivityController<MainFrameActivity> home;
    private View entry;

    /** The home screen with its gift entry shown: the config fetch at the splash end makes it eligible. */
    @Before
    public void showEntry() throws Exception {
        // The entry's frames loop for ever.
        ShadowChoreographer.setPaused(true);
        // A config reply of an earlier test, dropped with its looper, would leave the fetch marked as on its way.
        ReflectionHelpers.setField(ProtocolConfigManager.getInstance(), "loading", false);
        // The config fetch at the end of the splash runs during setup, and its reply makes the
        // entry visible a little later.
        home = Robolectric.buildActivity(MainFrameActivity.class).setup();
        entry = home.get().findViewById(R.id.fx_home_big_entry_view);
        runUntil(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entry.getVisibility());
    }

    @After
    public void close() {
        CommonDeviceInfo.clearLogin();
        home.destroy();
    }

    /**
     * Drains the started intents and returns the first live-room one, dropping any others; null
     * when none was started.
     */
    private static Intent roomStartedBy(MainFrameActivity main) {
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            if (FALiveRoomInOneActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aTapEntersTheFirstRoomOfTheHomeList() {
        entry.performClick();
        Intent room = roomStartedBy(home.get());
        assertEquals(20001L, room.getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
        // The room is opened with referer code 2158.
        assertEquals(2158, room.getIntExtra("KEY_FROM_OUT_REFERER", 0));
    }

    @Test
    public void theGiftStateDecidesTheEntryAndATakenGiftClearsIt() throws Exception {
        String noGifts = "{\"activitySwitch\":1,\"giftList\":[]}";
        // The gift path gets the activity switched off first, then switched on with an empty gift
        // list.
        try (Replies gift = new Replies("/api/fx/entry_room_gift", "{\"activitySwitch\":0}", noGifts)) {
            // Each ConfigReadyEvent makes the entry ask for the gift state again and follow the
            // answer.
            EventBus.getDefault().post(new ConfigEvents.ConfigReadyEvent());
            runUntil(() -> entry.getVisibility() == View.GONE);
            assertEquals("activity off", View.GONE, entry.getVisibility());
            // Logged out, an empty gift list still shows it; the home list fails here, so its rooms stay.
            EventBus.getDefault().post(new ConfigEvents.ConfigReadyEvent());
            runUntil(() -> entry.getVisibility() == View.VISIBLE);
            assertEquals("logged out", View.VISIBLE, entry.getVisibility());
            // Signed in, an empty gift list hides the entry, while signed out it shows; the next
            // two steps switch between the two cases.
            UserEntity user = new UserEntity();
            user.setUserId(1001);
            CommonDeviceInfo.setUserInfo(user);
            EventBus.getDefault().post(new ConfigEvents.ConfigReadyEvent());
            runUntil(() -> entry.getVisibility() == View.GONE);
            assertEquals("logged in, no gifts", View.GONE, entry.getVisibility());
            CommonDeviceInfo.clearLogin();
            EventBus.getDefault().post(new ConfigEvents.ConfigReadyEvent());
            runUntil(() -> entry.getVisibility() == View.VISIBLE);
            assertEquals("logged out again", View.VISIBLE, entry.getVisibility());
        }
        // The live room's entry posts this once the gift is taken: the entry goes, with its rooms.
        EventBus.getDefault().post(new GetEntryRoomGiftEvent());
        // Checked with no wait, because the entry hides while the event is being posted.
        assertEquals(View.GONE, entry.getVisibility());
        entry.performClick();
        // A click on the hidden entry still runs its handler, and no room starts, so its rooms
        // were cleared as well as hidden.
        assertNull(roomStartedBy(home.get()));
    }
}
