package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The party room's seats: on the mic through LiveMicController, AgoraLiveMic and the Agora stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrVideoDelegateTest extends WithStubServer {
  private ActivityController<FALiveRoomInOneActivity> room;

  /** The party room 30001 as the router opens it; userId > 0 signs that user in first. */
  static ActivityController<FALiveRoomInOneActivity> openParty(long userId, long kugouId) throws InterruptedException {
    if (userId > 0) {
      UserEntity user = new UserEntity();
      user.setUserId(userId);
      user.setKugouId(kugouId);
      CommonDeviceInfo.setUserInfo(user);
    }
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FALiveRoomInOneActivity.class)
        .putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 30001L)
        .putExtra(FALiveRoomInOneActivity.EXTRA_PARTY_ROOM, true);
    ActivityController<FALiveRoomInOneActivity> controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
    runUntil(() -> !PartyRoomHelper.isMicLocationEmpty());
    return controller;
  }

  @After
  public void leave() {
    if (room != null) {
      room.pause().stop().destroy();
    }
    CommonDeviceInfo.clearLogin();
  }

  private static void frames(long ms) {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  @Test
  public void aSeatedHostJoinsPlaysTheOtherSeatMixesAndSendsTheSeatFrame() throws Exception {
    room = openParty(50001, 60001);
    runUntil(() -> RtcEngine.current() != null && RtcEngine.current().getChannel() != null
        && !RtcEngine.current().getPublishUrls().isEmpty());
    RtcEngine engine = RtcEngine.current();
    assertEquals("party_30001", engine.getChannel());
    assertTrue(engine.getPublishUrls().contains("30001"));
    assertTrue(PartyRoomHelper.isPushSuccess());

    int uid = engine.remoteUserJoined("50002");
    frames(100);
    assertNotNull(engine.getRemoteCanvas(uid));
    View cell = (View) engine.getRemoteCanvas(uid).view.getParent();
    assertEquals(View.VISIBLE, cell.getVisibility());
    assertEquals(((FrameLayout.LayoutParams) cell.getLayoutParams()).width, ((FrameLayout.LayoutParams) cell.getLayoutParams()).leftMargin);
    assertEquals(2, engine.getLiveTranscoding().getUsers().size());

    PartyRoomHelper.setMicLocationInfo(PartyRoomHelper.getMicLocationInfo());
    frames(200);
    String frame = new String(engine.getSentMetadata().get(engine.getSentMetadata().size() - 1), StandardCharsets.UTF_8);
    assertTrue(frame, frame.startsWith("={\"type\":24,\"data\":{\"users\":[\"50001#1#1#0#0.0#0#0#1\",\"50002#2#1#0#0.0#0#1#0\"]}}"));
  }
}
