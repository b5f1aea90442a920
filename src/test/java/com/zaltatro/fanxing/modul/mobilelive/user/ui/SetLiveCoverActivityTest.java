/*
 * Covers the screen where the star picks a cover before going live. signIn signs in a star, grants
 * camera and microphone, clears UploadManager's pendingTask and builds the activity. pickCover
 * then runs the picker round trip and waits until the upload has set the activity's coverUrl
 * field. The tests click confirm and read which activity it started: the live studio carrying the
 * uploaded cover URL, or none while the cover is missing or pendingTask is true. The last test
 * reaches the same screen from a phone login and the home tab, and checks that the studio joins
 * the star's room on a stub room socket.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.ui.FastLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivity;
import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivityTest;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.shortvideo.upload.UploadManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import socketserver.SocketStubServer;

/** The cover screen: pick a cover, upload it, and start the live screen once the checks pass. */
@RunWith(RobolectricTestRunner.class)
public class SetLiveCoverActivityTest extends WithStubServer {
    private SetLiveCoverActivity cover;

    @Before
    public void signIn() {
        UserEntity star = new UserEntity();
        star.setUserId(1001);
        star.setKugouId(2001);
        CommonDeviceInfo.setUserInfo(star);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // pendingTask lives on the UploadManager singleton, so it is reset here; a true left by
        // another test would block confirm.
        ReflectionHelpers.setField(UploadManager.getInstance(), "pendingTask", false);
        cover = Robolectric.buildActivity(SetLiveCoverActivity.class).setup().get();
    }

    private void click(int id) {
        // lastClickTime is reset before every click so clicks made in quick succession are all
        // handled.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        cover.findViewById(id).performClick();
    }

    /** Picks a cover through the cover picker and waits for its upload. */
    private void pickCover() throws Exception {
        click(R.id.fx_live_change_cover);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(UploadStarCoverActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The cover button asks UploadStarCoverActivity for a result with request code 34; the
        // reply below uses result code 35 and carries the picture's file URI as the intent action.
        assertEquals(34, picker.requestCode);
        // Takes the picker start off the plain started-activity queue as well, so later checks
        // read what confirm starts and not this.
        Shadows.shadowOf(cover).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 20 by 20 PNG is written to the cache so the URI in the result points at an
            // actual image file.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(cover).receiveResult(picker.intent, 35, new Intent(Uri.fromFile(picture).toString()));
        // coverUrl is only set once the upload has answered; until then confirm starts nothing, as
        // the next test shows.
        runUntil(() -> ReflectionHelpers.getField(cover, "coverUrl") != null);
    }

    @Test
    public void aPickedCoverIsUploadedAndConfirmStartsTheLiveScreenWithIt() throws Exception {
        pickCover();
        click(R.id.fx_live_set_cover);
        Intent live = Shadows.shadowOf(cover).getNextStartedActivity();
        assertEquals(MobileLiveStudioActivity.class.getName(), live.getComponent().getClassName());
        // The stub server's upload answer becomes the cover_path extra of the studio intent.
        assertEquals("http://service.example/img/cover_upload.jpg", live.getStringExtra("cover_path"));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void confirmWaitsForACoverAndAPublishingVideoButStaysUsable() throws Exception {
        click(R.id.fx_live_set_cover);
        // Without a cover, confirm starts no screen.
        assertNull(Shadows.shadowOf(cover).getNextStartedActivity());

        pickCover();
        ReflectionHelpers.setField(UploadManager.getInstance(), "pendingTask", true);
        click(R.id.fx_live_set_cover);
        // A true pendingTask gives this toast and starts nothing, but the screen stays open, so
        // confirming again after it is cleared goes through.
        assertEquals("当前视频发布完成后才可以开播!", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(cover).getNextStartedActivity());

        ReflectionHelpers.setField(UploadManager.getInstance(), "pendingTask", false);
        click(R.id.fx_live_set_cover);
        assertEquals(MobileLiveStudioActivity.class.getName(), Shadows.shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStarSignedInByPhoneGoesLiveThroughPlusInHerOwnRoom() throws Exception {
        // Drops the star signed in by signIn so that the phone login below decides the user.
        CommonDeviceInfo.clearLogin();
        MobileCodeActivity code = MobileCodeActivityTest.codePage(Robolectric.buildActivity(FastLoginActivity.class).setup().get(), "13962251875");
        ((EditText) code.findViewById(R.id.fx_mobile_code_input)).setText("123456");
        code.findViewById(R.id.fx_mobile_code_login_btn).performClick();
        runUntil(code::isFinishing);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_tab_open_live).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // The open-live tab may start other screens first; the loop skips them until the cover
        // screen's intent.
        while (!SetLiveCoverActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        cover = Robolectric.buildActivity(SetLiveCoverActivity.class, next).setup().get();
        pickCover();
        click(R.id.fx_live_set_cover);
        SocketStubServer socket = SocketStubServer.start();
        // The fx.socket system property names the stub socket server; it is cleared and the server
        // stopped at the end of the test.
        System.setProperty("fx.socket", socket.address());
        ActivityController<MobileLiveStudioActivity> studio = Robolectric.buildActivity(MobileLiveStudioActivity.class,
                Shadows.shadowOf(cover).getNextStartedActivity()).setup();
        // The login server gave her a room with her ids; the live screen joins it on the room socket.
        int room = (int) CommonDeviceInfo.getUserInfo().getRoomId();
        runUntil(() -> socket.roomClientCount(room) == 1);
        assertEquals(1, socket.roomClientCount(room));
        studio.pause().stop().destroy();
        System.clearProperty("fx.socket");
        socket.stop();
        CommonDeviceInfo.clearLogin();
    }
}
