/*
 * Opens the star's live screen through StarStudio and checks, against the ZegoLiveRoom stub, what
 * the screen's ZegoController does with the stream. The first test waits for one heartbeat
 * request. It then reads the room, stream and mix target the publisher set, sends side info and
 * camera commands through the controller, and checks that a guest stream leaves the mix target
 * alone. The second test denies camera and microphone and checks that nothing is published and a
 * dialog is shown instead.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.StarStudio;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The star's stream through the co-host publisher: login, publish, mix, heartbeat, side info, permissions. */
@RunWith(RobolectricTestRunner.class)
public class ZegoControllerTest extends WithStubServer {
    private ActivityController<MobileLiveStudioActivity> studio;

    @After
    public void close() {
        // Both tests set studio before this runs; a new test that does not would make this throw
        // on null.
        studio.pause().stop().destroy();
    }

    @Test
    public void theStarsStreamIsPublishedMixedReportedAndCarriesSideInfo() throws Exception {
        try (Replies heartbeat = new Replies("/mfx-room/star/heartbeat", "{}")) {
            studio = StarStudio.open();
            // Replies answers the heartbeat only inside this block, and asserting exactly 1 right
            // after the wait shows no second heartbeat went out by then.
            runUntil(() -> heartbeat.served() > 0);
            assertEquals(1, heartbeat.served());
        }
        ZegoLiveRoom zego = ZegoLiveRoom.current();
        assertEquals(String.valueOf(StarStudio.ROOM_ID), zego.getRoomId());
        assertEquals("star_2001", zego.getPublishingStream());
        assertEquals("rtmp://push.service.example/live/star_2001", zego.getMixTarget());
        assertTrue(LiveRoomConfig.isStarLiving());

        ZegoController controller = studio.get().getZegoController();
        controller.syncLyric(new byte[]{1, 2});
        controller.sendMediaMessage(new byte[]{3});
        // Each side info keeps its payload behind a one-byte prefix that differs by call, and they
        // are recorded in call order: lyric {1, 2} goes out as {63, 1, 2}, media message {3} as
        // {61, 3}.
        assertArrayEquals(new byte[]{63, 1, 2}, zego.getSentSideInfos().get(0));
        assertArrayEquals(new byte[]{61, 3}, zego.getSentSideInfos().get(1));
        controller.switchCamera();
        assertFalse(zego.isFrontCamera());
        controller.enableTorch(true);
        assertTrue(zego.isTorchOn());

        ZegoStreamInfo guest = new ZegoStreamInfo();
        guest.streamID = "guest";
        // A guest stream joining must not move the mix target off the star's own push URL.
        zego.streamsUpdated(IZegoRoomCallback.STREAM_ADDED, guest);
        assertEquals("rtmp://push.service.example/live/star_2001", zego.getMixTarget());
    }

    @Test
    public void withoutCameraAndMicrophoneThePublisherAsksForThemFirst() {
        studio = StarStudio.open(false);
        // Runs the pending main-looper work so that whatever the screen posted on opening has
        // happened before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(ZegoLiveRoom.current().getPublishingStream());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LiveRoomConfig.isStarLiving());
    }
}
