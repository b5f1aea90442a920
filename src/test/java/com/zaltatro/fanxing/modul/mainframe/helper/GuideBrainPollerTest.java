package com.zaltatro.fanxing.modul.mainframe.helper;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideBrainPollerTest extends WithStubServer {
    private static final String DISABLED = "{\"disabled\":true,\"intervalSecond\":3,\"brains\":{},\"info\":[{}]}";

    private static void setConfig(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Whether the poller's own next poll is scheduled (other tasks on the main looper do not count). */
    private static boolean pollPending(GuideBrainPoller poller) {
        try {
            Field handler = GuideBrainPoller.class.getDeclaredField("handler");
            Field poll = GuideBrainPoller.class.getDeclaredField("pollRunnable");
            handler.setAccessible(true);
            poll.setAccessible(true);
            return ((Handler) handler.get(poller)).hasCallbacks((Runnable) poll.get(poller));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the clock run to just before the next poll is due (it must still wait), then until the callback has heard size replies. */
    private static void nextPoll(GuideBrainPoller poller, long dueMs, List<String> heard, int size) throws Exception {
        ShadowLooper.idleMainLooper(dueMs - 100, MILLISECONDS);
        assertTrue(pollPending(poller));
        runUntil(() -> heard.size() == size);
        assertEquals(size, heard.size());
    }

    @Test
    public void pollingGoesOnAtTheServersIntervalAndTheSwitchesPickTheCallback() throws Exception {
        AppConstants.release();
        GuideBrainPoller poller = GuideBrainPoller.getInstance();
        List<String> heard = new ArrayList<>();
        try (Replies server = new Replies("/mfx-home/cdn/guideBrain/roomList", DISABLED, DISABLED, DISABLED, DISABLED,
                "{\"intervalSecond\":8,\"info\":[{},{}]}")) {
            // With no callback, a disabled reply still schedules the next poll, its 3 s raised to 5 s.
            poller.setCallback(null);
            poller.setRunning(true);
            poller.requestGuideBrains();
            // Waits for the first reply to be served and handled: handling it schedules the next poll.
            runUntil(() -> server.served() == 1 && pollPending(poller));
            assertTrue(pollPending(poller));
            poller.setCallback(new GuideBrainPoller.GuideBrainCallback() {
                @Override
                public void onRoomList(List<GuideBrainRoomEntity> rooms) {
                    heard.add(rooms == null ? "none" : rooms.size() + " rooms");
                }

                @Override
                public void onBrainInfo(GuideBrainInfoEntity brainInfo) {
                    heard.add("brains");
                }
            });
            nextPoll(poller, 5000, heard, 1);
            assertEquals(2, server.served());
            // The local override lets a disabled reply through; the brain info goes first unless its switch is off.
            setConfig("guide_brain_disable_ignored", "1");
            nextPoll(poller, 5000, heard, 2);
            setConfig("guide_brain", "0");
            nextPoll(poller, 5000, heard, 3);
            nextPoll(poller, 5000, heard, 4);
            assertEquals("[none, brains, 1 rooms, 2 rooms]", heard.toString());

            // A server interval above the floor is kept; once stopped, the reply in flight schedules nothing.
            poller.setRunning(false);
            nextPoll(poller, 8000, heard, 5);
            assertEquals(6, server.served());
            assertFalse(pollPending(poller));
        } finally {
            poller.setRunning(false);
            poller.release();
        }
    }
}
