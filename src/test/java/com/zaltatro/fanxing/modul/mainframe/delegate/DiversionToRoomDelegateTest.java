/*
 * Checks that the first home-screen launch opens the room named by the stub's diversion reply and
 * a second launch opens none. roomOpenedBy polls the activity's started intents and keeps the last
 * room intent, or gives null if none appears before runUntil stops.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiversionToRoomDelegateTest extends WithStubServer {

    private static Intent roomOpenedBy(MainFrameActivity home) throws InterruptedException {
        Intent[] room = new Intent[1];
        runUntil(() -> {
            // Each poll drains all started intents, skipping those that are not the live room.
            for (Intent next; (next = Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
                if (FALiveRoomInOneActivity.class.getName().equals(next.getComponent().getClassName())) {
                    room[0] = next;
                }
            }
            return room[0] != null;
        });
        return room[0];
    }

    @Test
    public void theFirstLaunchEntersTheServersRoomAndLaterLaunchesDoNot() throws Exception {
        // The stub's diversion reply names room 30001 with source "3".
        DiversionPrizeDialogTest.store("/mfx-home/cdn/diversion/room", "{\"roomId\":30001,\"diversionSource\":\"3\"}");
        ActivityController<MainFrameActivity> first = Robolectric.buildActivity(MainFrameActivity.class).setup();
        Intent room = roomOpenedBy(first.get());
        // Here the room id extra is a String, unlike the long used by the hall's own taps.
        assertEquals("30001", room.getStringExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID));
        first.destroy();
        ActivityController<MainFrameActivity> second = Robolectric.buildActivity(MainFrameActivity.class).setup();
        // For the second launch the condition never holds, so the null result the assertion wants
        // comes once runUntil stops waiting.
        assertNull(roomOpenedBy(second.get()));
        second.destroy();
    }
}
