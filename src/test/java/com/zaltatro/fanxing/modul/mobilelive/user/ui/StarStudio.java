/*
 * Shared setup for tests of the star's live screen. open signs in star 1001 with kugou id KUGOU_ID
 * and room ROOM_ID, grants or denies camera and microphone together, and builds the studio
 * activity through setup. push dispatches a socket message tagged with ROOM_ID as if it arrived
 * for that room, so tests open a studio first to have a screen to receive it. layOut gives a
 * RecyclerView a fixed size so its rows are created.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The star's live screen for tests: star 1001 (kugou 2001) of room 3001, camera and microphone granted. */
public final class StarStudio {
    public static final long KUGOU_ID = 2001;
    public static final int ROOM_ID = 3001;

    private StarStudio() {
    }

    public static ActivityController<MobileLiveStudioActivity> open() {
        // The no-argument form opens with both permissions granted.
        return open(true);
    }

    public static ActivityController<MobileLiveStudioActivity> open(boolean cameraAndMicrophone) {
        UserEntity star = new UserEntity();
        star.setUserId(1001);
        star.setKugouId(KUGOU_ID);
        star.setRoomId(ROOM_ID);
        star.setNickName("Star Me");
        CommonDeviceInfo.setUserInfo(star);
        Application app = RuntimeEnvironment.getApplication();
        if (cameraAndMicrophone) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            // Both permissions are denied together; there is no setup with only one of them.
            Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(MobileLiveStudioActivity.class).setup();
    }

    /** A push of the room's socket. */
    public static void push(int cmd, String json) {
        SocketMessage message = new SocketMessage(cmd, json);
        // Tagged with ROOM_ID, the room the signed-in star was given in open.
        message.roomId = ROOM_ID;
        SocketListenerManager.dispatch(message);
    }

    public static void layOut(RecyclerView list) {
        // Measures at exactly 720 by 4000 pixels and lays out to match, so the list binds rows and
        // getChildAt returns them in tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }
}
