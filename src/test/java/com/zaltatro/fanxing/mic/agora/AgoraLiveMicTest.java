/*
 * Drives the LiveMicController singleton on top of the Agora RtcEngine. @Before logs in user
 * 50001, installs a BaseMicDelegate that records each callback as a string, turns on video prep,
 * and inits and joins channel party_1 with role 1, idling the main looper after each step. The
 * tests then inspect what RtcEngine.current() recorded: remote views, muting, volume, mix layout,
 * media messages sent as metadata, and how connection states map to the room's. @After releases
 * the controller and clears the login.
 */
package com.zaltatro.fanxing.mic.agora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.BaseMicDelegate;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.mic.LiveMicController;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.param.VideoData;

import io.agora.rtc.RtcEngine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The Agora adapter behind the room's mic controller, on the Agora stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgoraLiveMicTest {
    /**
     * Callbacks are recorded in arrival order, and one test compares the whole sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final LiveMicController mic = LiveMicController.getInstance();
    private Activity activity;

    @Before
    public void start() {
        UserEntity user = new UserEntity();
        user.setUserId(50001);
        user.setKugouId(60001);
        CommonDeviceInfo.setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mic.setMicCallback(new BaseMicDelegate(activity, null) {
            @Override
            public void onInitSuccess(int type) {
                events.add("init " + type);
            }

            @Override
            public void onInitError(int type, int error, int errorExt) {
                events.add("initError " + error);
            }

            @Override
            public void onJoinChannelSuccess(int type, String channel) {
                events.add("joined " + channel);
            }

            @Override
            public void onJoinChannelError(int type, String channel, int error, int errorExt) {
                events.add("joinError " + errorExt);
            }

            @Override
            public void onConnectionStateChanged(int type, int state, int error) {
                events.add("state " + state);
            }

            @Override
            public void onUserAdded(int type, MicStreamInfo[] streams) {
                events.add("added " + streams[0].userID);
            }

            @Override
            public void onMixStreamSuccess(int type, String url) {
                events.add("mixed " + url);
            }
        });
        mic.setVideoPrep(true);
        SdkInitParam param = new SdkInitParam();
        param.channelId = "party_1";
        param.role = 1;
        mic.init(activity, param, null);
        idle();
        mic.joinChannel(1);
        idle();
    }

    @After
    public void stop() {
        mic.release();
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Runs the tasks posted to the main looper. The events list is checked only after this, so a
     * check made earlier would miss callbacks that have not run yet.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sending a frame is the point where queued media messages are checked against the frame's
     * timestamp.
     */
    private void frame(long timeMs) {
        VideoData data = new VideoData();
        data.dataType = 1;
        data.timeStamp = timeMs;
        mic.sendVideoFrame(data);
    }

    /**
     * Prefixes the text with "=" and puts its UTF-8 bytes behind a 4-byte header whose only set
     * byte is the last, which holds the body length. For example, "seats" becomes "=seats", 6
     * bytes, in a 10-byte array with byte 3 set to 6.
     */
    private static byte[] message(String text) {
        byte[] body = ("=" + text).getBytes(StandardCharsets.UTF_8);
        byte[] framed = new byte[body.length + 4];
        framed[3] = (byte) body.length;
        System.arraycopy(body, 0, framed, 4, body.length);
        return framed;
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Decodes the recorded metadata at the given index, skipping its first byte and its last ten.
     * The checks below rely on the message text sitting between them.
     */
    private static String sent(RtcEngine engine, int index) {
        byte[] data = engine.getSentMetadata().get(index);
        return new String(data, 1, data.length - 11, StandardCharsets.UTF_8);
    }

    @Test
    public void itStartsJoinsPlaysMixesAndCarriesMessagesOnFrames() {
        RtcEngine engine = RtcEngine.current();
        // Init reports type 2 first, and the join in @Before has already led to the joined event
        // for party_1.
        assertEquals("init 2", events.get(0));
        assertTrue(events.contains("joined party_1"));
        assertEquals("party_1", engine.getChannel());

        // The returned uid is the engine's int id for the remote user "50002", and the canvas and
        // mute checks below use it.
        int uid = engine.remoteUserJoined("50002");
        idle();
        assertTrue(events.contains("added 50002"));
        MicStreamInfo remote = new MicStreamInfo("50002", "50002");
        mic.startPlayStream(new SurfaceView(activity), remote);
        assertEquals(uid, engine.getRemoteCanvas(uid).uid);
        mic.stopPlayStream(remote);
        assertTrue(engine.isRemoteAudioMuted(uid));
        mic.setAllPlayVolume(30);
        assertEquals(30, engine.getPlaybackVolume());

        mic.startMixStream(new MixUserInfo(new MicStreamInfo("50001", "s"), 0, 0, 0.5f, 0.5f), "rtmp://mix/1");
        mic.updateMixUser(new MixUserInfo[] {new MixUserInfo(remote, 0.5f, 0, 1, 0.5f)}, "rtmp://mix/1");
        idle();
        assertTrue(events.contains("mixed rtmp://mix/1"));
        assertEquals(2, engine.getLiveTranscoding().getUsers().size());
        // The remote user's x of 0.5 comes back as 320 in the transcoding layout.
        assertEquals(320, engine.getLiveTranscoding().getUsers().get(1).x);
        mic.deleteStream(new MixUserInfo[] {new MixUserInfo(remote, 0.5f, 0, 1, 0.5f)}, "rtmp://mix/1");
        // Deleting the remote stream leaves only the local user in the layout.
        assertEquals(1, engine.getLiveTranscoding().getUsers().size());

        mic.sendMediaMessage(message("seats"));
        // A message queued before a frame stamped with the current time goes out on that frame.
        frame(now());
        assertEquals("seats", sent(engine, 0));
    }


    @Test
    public void queuedMessagesWaitForTheirFrameTimeLateOnesAreDroppedAndOnePassDrainsTheQueue() {
        RtcEngine engine = RtcEngine.current();
        long t0 = now();
        // Trace: frame at t0; the clock moves to t0+100, where "at100" is queued; a frame stamped
        // t0+50 is earlier than that, so nothing goes out; the frame stamped t0+100 sends it.
        frame(t0);
        ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
        mic.sendMediaMessage(message("at100"));
        frame(t0 + 50);
        assertEquals(0, engine.getSentMetadata().size());
        frame(t0 + 100);
        assertEquals("at100", sent(engine, 0));

        mic.sendMediaMessage(message("late"));
        // "late" is queued at t0+100 and the next frame is stamped t0+600, 500 ms later, so it is
        // dropped and the count stays 1.
        ShadowSystemClock.advanceBy(500, TimeUnit.MILLISECONDS);
        frame(t0 + 600);
        assertEquals(1, engine.getSentMetadata().size());

        mic.sendMediaMessage(message("one"));
        mic.sendMediaMessage(message("two"));
        mic.sendMediaMessage(message("three"));
        // All three messages wait at t0+600. The first frame sends only the newest, "three", and
        // empties the queue, so the second frame adds nothing and the total is 2.
        frame(t0 + 600);
        frame(t0 + 600);
        assertEquals(2, engine.getSentMetadata().size());
        assertEquals("three", sent(engine, 1));
    }

    @Test
    public void agoraConnectionStatesAndChannelErrorsMapToTheRoomsOnes() {
        RtcEngine engine = RtcEngine.current();
        events.clear();
        // Eight engine state changes give seven groups of events, so one change reports nothing.
        // Each of the last three adds an error event before its disconnect state, and the last
        // one's reason of 4 comes through as the join error's errorExt.
        engine.connectionStateChanged(2, 0);
        engine.connectionStateChanged(3, 1);
        engine.connectionStateChanged(4, 2);
        engine.connectionStateChanged(1, 5);
        engine.connectionStateChanged(5, 3);
        engine.connectionStateChanged(1, 9);
        engine.connectionStateChanged(1, 8);
        engine.connectionStateChanged(1, 4);
        idle();
        assertArrayEquals(new String[] {
                "state " + MicStatus.ConnectionState.State_Connected,
                "state " + MicStatus.ConnectionState.State_Reconnecting,
                "state " + MicStatus.ConnectionState.State_DisConnect,
                "state " + MicStatus.ConnectionState.State_ConnectFail,
                "initError " + MicStatus.InitError.initConfig_AppTokenTimeout, "state " + MicStatus.ConnectionState.State_DisConnect,
                "initError " + MicStatus.InitError.initConfig_AppTokenError, "state " + MicStatus.ConnectionState.State_DisConnect,
                "joinError 4", "state " + MicStatus.ConnectionState.State_DisConnect}, events.toArray());
        events.clear();
        // After those failures, joining again still reaches the joined event for party_1.
        mic.joinChannel(1);
        idle();
        assertTrue(events.contains("joined party_1"));
    }
}
