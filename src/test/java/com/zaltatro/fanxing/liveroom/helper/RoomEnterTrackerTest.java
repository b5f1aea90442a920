/*
 * Opens a live room through FlyScreenSenderTest.openRoom and reads the messages Robolectric's
 * ShadowLog captured under the Statistics tag. The enter report must carry rid 20001 and leave the
 * room cached for the list source. After a 300 ms sleep the room controller is paused, stopped and
 * destroyed, and the quit report must have p2=click and a p3 of at least 300.
 */
package com.zaltatro.fanxing.liveroom.helper;

import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The enter and quit reports of a room screen, the quit one with the stay time. */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterTrackerTest extends WithStubServer {
    /**
     * Returns the first Statistics message that starts with the event name, or an empty string, so
     * a missing report fails the contains() checks instead of throwing.
     */
    private static String logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Statistics")) {
            if (item.msg.startsWith(event)) {
                return item.msg;
            }
        }
        return "";
    }

    @Test
    public void enteringAndLeavingAreReportedWithTheStayTime() throws InterruptedException {
        ActivityController<FALiveRoomInOneActivity> room = FlyScreenSenderTest.openRoom();
        assertTrue(logged("fx_guess_you_like_enterroom").contains("rid=20001"));
        assertTrue(RoomEnterTracker.isRoomCached(20001, "list"));
        Thread.sleep(300);
        room.pause().stop().destroy();
        // p3 holds digits only, so the capture group parses as a long and is compared with the 300
        // ms slept above.
        Matcher stay = Pattern.compile("p3=(\\d+)").matcher(logged("fx_guess_you_like_quitroom"));
        assertTrue(stay.find() && Long.parseLong(stay.group(1)) >= 300);
        assertTrue(logged("fx_guess_you_like_quitroom").contains("p2=click"));
    }
}
