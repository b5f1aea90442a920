/*
 * Drives the party room activity under Robolectric and checks how a seated user's session reaches
 * RtcEngine. openParty is also used by MicRightsHelperTest. It signs a user in through
 * CommonDeviceInfo when userId is above 0, may grant RECORD_AUDIO and CAMERA, and launches
 * FALiveRoomInOneActivity for room 30001 as a party room. It then waits until PartyRoomHelper
 * holds seat data. Each test keeps its controller in room so that leave can tear the activity down
 * and clear the login, then polls RtcEngine.current() until the join is done and uses frames to
 * run posted UI and mixing work.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import io.agora.rtc.RtcEngine;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The party room's seats: on the mic through LiveMicController, AgoraLiveMic and the Agora stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrVideoDelegateTest extends WithStubServer {
    /**
     * Set by each test; leave tears it down only when it is set, and clears the login either way,
     * even if a test fails before assigning it.
     */
    private ActivityController<FALiveRoomInOneActivity> room;

    /** The party room 30001 as the router opens it; userId > 0 signs that user in first. */
    public static ActivityController<FALiveRoomInOneActivity> openParty(long userId, long kugouId) throws InterruptedException {
        // Grants the permissions by default, so the room can join without a runtime prompt.
        return openParty(userId, kugouId, true);
    }

    /** As openParty(userId, kugouId), with the microphone and camera granted beforehand or not. */
    public static ActivityController<FALiveRoomInOneActivity> openParty(long userId, long kugouId, boolean granted) throws InterruptedException {
        // A userId of 0 or less leaves the current login, or no login, untouched;
        // MicRightsHelperTest passes 0 this way.
        if (userId > 0) {
            UserEntity user = new UserEntity();
            user.setUserId(userId);
            user.setKugouId(kugouId);
            CommonDeviceInfo.setUserInfo(user);
        }
        // Granting before launch lets the activity join without asking. With granted false, the
        // second test instead finds a pending permission request.
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
                .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 30001L)
                .putExtra(FALiveRoomInOneActivity.EXTRA_PARTY_ROOM, true);
        // setup() runs create, start, resume and visible, so the room's loads are already under
        // way when this returns.
        ActivityController<FALiveRoomInOneActivity> controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        // Seat data arrives asynchronously from the server, so returning any earlier would hand
        // callers an empty seat map.
        runUntil(() -> !PartyRoomHelper.isMicLocationEmpty());
        return controller;
    }

    @After
    public void leave() {
        if (room != null) {
            // Pausing, stopping and destroying in that order lets the room release its engine and
            // audio focus before the next test opens another room.
            room.pause().stop().destroy();
        }
        // The login is process-wide static state, so clearing it keeps the next test from starting
        // signed in.
        CommonDeviceInfo.clearLogin();
    }

    private static void frames(long ms) {
        // Runs main-looper tasks due within the given time, delayed ones included, and moves the
        // looper clock forward by that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aSeatedHostJoinsPlaysTheOtherSeatMixesAndSendsTheSeatFrame() throws Exception {
        room = openParty(50001, 60001);
        // The publish URLs are filled only after the channel is joined, so waiting on them covers
        // the whole join.
        runUntil(() -> RtcEngine.current() != null && RtcEngine.current().getChannel() != null
                && !RtcEngine.current().getPublishUrls().isEmpty());
        RtcEngine engine = RtcEngine.current();
        assertEquals("party_30001", engine.getChannel());
        assertTrue(engine.getPublishUrls().contains("30001"));
        assertTrue(PartyRoomHelper.isPushSuccess());

        // Simulates a second user joining; the uid that comes back is the key for that user's
        // remote canvas.
        int uid = engine.remoteUserJoined("50002");
        frames(100);
        assertNotNull(engine.getRemoteCanvas(uid));
        View cell = (View) engine.getRemoteCanvas(uid).view.getParent();
        assertEquals(View.VISIBLE, cell.getVisibility());
        // The remote cell's left margin equals its own width, so it sits exactly one cell width in
        // from the left edge.
        assertEquals(((FrameLayout.LayoutParams) cell.getLayoutParams()).width, ((FrameLayout.LayoutParams) cell.getLayoutParams()).leftMargin);
        // The mix now holds two entries: the host and the user who just joined.
        assertEquals(2, engine.getLiveTranscoding().getUsers().size());

        // Setting the seat info again, even unchanged, makes the room send a fresh seat frame;
        // frames(200) gives it time to go out.
        PartyRoomHelper.setMicLocationInfo(PartyRoomHelper.getMicLocationInfo());
        frames(200);
        // Only the last metadata frame is read, so any frames sent earlier do not affect the
        // check.
        String frame = new String(engine.getSentMetadata().get(engine.getSentMetadata().size() - 1), StandardCharsets.UTF_8);
        // startsWith allows trailing bytes after the JSON; the two user entries appear in seat
        // order, 50001 then 50002.
        assertTrue(frame, frame.startsWith("={\"type\":24,\"data\":{\"users\":[\"50001#1#1#0#0.0#0#0#1\",\"50002#2#1#0#0.0#0#1#0\"]}}"));
    }

    @Test
    public void aSeatedHostWithoutTheMicPermissionJoinsOnceTheUserGrantsIt() throws Exception {
        room = openParty(50001, 60001, false);
        // With nothing granted, the activity asks for permissions at launch, and the shadow
        // records that request.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(room.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // The grant is also applied to the shadow application, in case the activity checks the
        // permission state again rather than reading only the result array.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array lists two grants, matching the two permissions that openParty grants by
        // default.
        room.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        runUntil(() -> RtcEngine.current() != null && RtcEngine.current().getChannel() != null);
        assertEquals("party_30001", RtcEngine.current().getChannel());
    }

    @Test
    public void aLeavingSeatLeavesTheMixAnExpiredTokenRejoinsFocusLossSilencesAndAKickOutAsks() throws Exception {
        room = openParty(50001, 60001);
        runUntil(() -> RtcEngine.current() != null && !RtcEngine.current().getPublishUrls().isEmpty());
        RtcEngine engine = RtcEngine.current();
        int uid = engine.remoteUserJoined("50002");
        frames(100);
        // Taking the remote user offline should hide its cell and drop it from the mix, leaving
        // only the host.
        engine.remoteUserOffline(uid);
        frames(100);
        assertEquals(View.GONE, ((View) engine.getRemoteCanvas(uid).view.getParent()).getVisibility());
        assertEquals(1, engine.getLiveTranscoding().getUsers().size());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The room registered this listener when it entered, and the test calls it directly
        // instead of changing focus through the system.
        AudioManager.OnAudioFocusChangeListener focus = Shadows.shadowOf(audio).getLastAudioFocusRequest().listener;
        // Losing focus mutes playback to 0, and gaining it again restores 100.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(0, engine.getPlaybackVolume());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(100, engine.getPlaybackVolume());

        // The room answers this state change by building a new engine and rejoining the same
        // channel.
        engine.connectionStateChanged(1, 9);
        // The test compares against the captured engine because current() is replaced when the
        // room rejoins.
        runUntil(() -> RtcEngine.current() != engine && RtcEngine.current().getChannel() != null);
        assertNotSame(engine, RtcEngine.current());
        assertEquals("party_30001", RtcEngine.current().getChannel());

        // This state change on the new engine makes the room show the kick-out dialog that is
        // checked next.
        RtcEngine.current().connectionStateChanged(5, 3);
        frames(100);
        AlertDialog kickOut = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("你的账号在其他设备登录，已被强制下麦，请检查账号安全，及时修改密码。", Shadows.shadowOf(kickOut).getMessage().toString());
        // The negative button closes the room, which leaves the activity finishing.
        kickOut.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(10);
        assertTrue(room.get().isFinishing());
    }
}
