/*
 * One Robolectric test of the home page's login strip. With the app package installed through
 * SignInApps, MainFrameActivity opens on the home-page action. The strip's button sends a sign-in
 * request, and the app's answer is delivered. The device must then be logged in with a token made
 * from the open id, and the strip must be gone. @After clears the login again.
 */
package com.zaltatro.fanxing.login.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import hoststubs.SignInApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginDelegateTest extends WithStubServer {

    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
    }

    @Test
    public void weChatsAnswerToTheHomeStripSignsInAndTheStripGoes() throws Exception {
        // The strip only shows for a logged-out device, and the other resets clear the click-time
        // field, the LoginManager singleton and any activities earlier tests left open.
        CommonDeviceInfo.clearLogin();
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        AppActivityManager.finishAllActivities();
        SignInApps.install(RuntimeEnvironment.getApplication(), "com.tencent.mm");
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent("com.zaltatro.fanxing.ACTION_HOME_PAGE")).setup().get();
        // The home content is built asynchronously, so the test waits for the button to exist
        // before looking up the strip.
        runUntil(() -> main.findViewById(R.id.fa_home_big_login_wx) != null);
        View strip = main.findViewById(R.id.fx_home_big_login_view);
        assertEquals(View.VISIBLE, strip.getVisibility());

        main.findViewById(R.id.fa_home_big_login_wx).performClick();
        // answer() returns the request code the home page used, which must be 32974.
        assertEquals(32974, SignInApps.answer(main));
        runUntil(() -> strip.getVisibility() == View.GONE);
        assertTrue(CommonDeviceInfo.isLogin());
        // The login server got WeChat's open id as the open id (the token it answers is made from it).
        assertEquals("token-open-com.tencent.mm", CommonDeviceInfo.getToken());
        assertEquals(View.GONE, strip.getVisibility());
    }
}
