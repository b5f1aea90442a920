/*
 * Drives the real-person certification flow from the message tab. A signed-in user whose avatar
 * URL points at the stub server is set, and the home activity opens on the MOBILE tab. The chat
 * page found among the fragments is then handed the certified-user hint message. Confirming the
 * tips dialog leads, after an async step, to a camera request; a camera result then opens the auth
 * page with a data URI.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.ui.RealPeopleAuthActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealAuthTagPresenterTest extends WithStubServer {
    /**
     * Searches depth first. A fragment is taken if it is a MsgCenterFragment; otherwise, only if
     * added, its child fragments are searched. The first match wins, and null means none was found
     * at any depth.
     */
    private static MsgCenterFragment chatPage(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            MsgCenterFragment found = fragment instanceof MsgCenterFragment ? (MsgCenterFragment) fragment
                    : fragment.isAdded() ? chatPage(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void logOut() {
        // This undoes the user set with setUserInfo, so later tests start signed out.
        CommonDeviceInfo.clearLogin();
    }

    @Test
    public void certificationHintChecksTheAvatarForAFaceThenTheCameraPhotoGoesToTheAuthPage() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId(1001);
        user.setKugouId(2001);
        // The avatar is served by the stub server whose base address is the fx.server system
        // property, so the face check can fetch it.
        user.setUserLogo(System.getProperty("fx.server") + "/img/me.png");
        CommonDeviceInfo.setUserInfo(user);
        // Location is allowed, so the message tab's location report asks for no permission first.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opening on the MOBILE tab creates the message page, so chatPage can find it.
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("main_tabhost_index", MainTab.MOBILE.getTabId())).setup().get();
        // What the chat page's recommendation delegate sends for a certified user.
        Message hint = new Message();
        hint.what = 774619;
        chatPage(main.getSupportFragmentManager().getFragments()).onMessage(hint);
        Dialog tips = ShadowDialog.getLatestDialog();
        // Confirming the tips starts the avatar check; the camera is only requested after it
        // completes.
        tips.findViewById(R.id.fa_real_auth_tips_ok).performClick();

        ShadowActivity home = Shadows.shadowOf(main);
        // The camera request comes after that async work, so the test polls instead of reading at
        // once.
        runUntil(() -> home.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = home.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(10001, camera.requestCode);
        // An empty result Intent is enough for the flow to go on to the auth page, and that page's
        // Intent must carry a data URI.
        home.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent auth = home.getNextStartedActivity();
        assertEquals(RealPeopleAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertNotNull(auth.getData());
    }
}
