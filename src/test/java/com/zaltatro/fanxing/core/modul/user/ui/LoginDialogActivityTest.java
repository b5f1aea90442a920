/*
 * Robolectric tests that open the login dialog activity, or its flavor subclass, from the intent
 * LoginDialogActivity.create builds, then check which loginType it settles on and that a sign-in
 * through an installed app logs the device in and finishes the dialog. Before each opening, open()
 * clears the LoginManager singleton and finishes every tracked activity. The @After hook clears
 * the login and releases AppConstants, so each test starts signed out and re-reads its config.
 * runUntil and the server replies come from WithStubServer.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;

import hoststubs.SignInApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest extends WithStubServer {

    /**
     * Runs after every test, so a login or a config preference one test writes cannot change the
     * loginType another test expects.
     */
    @After
    public void logOut() {
        CommonDeviceInfo.clearLogin();
        AppConstants.release();
    }

    /**
     * Builds the create intent with a null second argument, the given number and false, then
     * retargets it with setClass so the flavor class launches with the same extras. setup() drives
     * the activity to resumed before it is returned. Nulling LoginManager's static instance field
     * makes each opening work with a fresh manager instead of one holding an earlier login
     * attempt.
     */
    private static <T extends LoginDialogActivity> T open(Class<T> flavor, String encryptNumber) {
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        // Sign-in screens earlier tests left open would take the provider's answer.
        AppActivityManager.finishAllActivities();
        return Robolectric.buildActivity(flavor, LoginDialogActivity.create(RuntimeEnvironment.getApplication(), null, encryptNumber, false).setClass(RuntimeEnvironment.getApplication(), flavor))
                .setup().get();
    }

    @Test
    public void aPlatformLoginFromTheDialogSignsInAndClosesIt() throws Exception {
        SignInApps.install(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq");
        // With the app package installed through SignInApps before opening, the dialog is expected
        // to pick loginType 6.
        LoginDialogActivity dialog = open(LoginDialogActivity.class, null);
        assertEquals(6, dialog.loginType);
        // The policy layout's first child is clicked before the login button, so the login click
        // that follows happens with it toggled.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((ViewGroup) shown.findViewById(R.id.fx_login_dialog_policy_layout)).getChildAt(0).performClick();
        shown.findViewById(R.id.fx_login_dialog_wechat_login).performClick();
        // answer() delivers the installed app's reply to the dialog and returns the request code
        // it used, which must be 11101.
        assertEquals(11101, SignInApps.answer(dialog));
        // Polls until the dialog finishes, because the login goes through the server
        // asynchronously.
        runUntil(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        // The login server got the open id as the open id (the token it answers is made from it).
        assertEquals("token-open-com.tencent.mobileqq", CommonDeviceInfo.getToken());
    }

    @Test
    public void theLoginTypeFollowsTheLastAccountTheNumberAndTheAppsInTheLoginOrder() {
        // Each assertion opens a new dialog, and the inputs pile up case by case: nothing gives 7,
        // a masked number gives 1, and the same number with both packages installed gives 5.
        assertEquals(7, open(LoginDialogActivity.class, null).loginType);
        assertEquals(1, open(LoginDialogActivity.class, "138****0000").loginType);
        SignInApps.install(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq");
        SignInApps.install(RuntimeEnvironment.getApplication(), "com.tencent.mm");
        assertEquals(5, open(LoginDialogActivity.class, "138****0000").loginType);

        // The flavor follows the server's login order, and its dialog shows.
        AppConstants.release();
        // AppConstants was released just before, so this login_order value is read when the flavor
        // opens; commit() writes it synchronously, before that opening.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString("login_order", "qq,wx").commit();
        LoginDialogActivity flavor = open(com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginDialogActivity.class, null);
        assertEquals(6, flavor.loginType);
        assertTrue(flavor.loginDialog.isShowing());

        // A stored last-user JSON wins over the number-less default of 7 even with both apps
        // installed and login_order set, giving 10.
        PreferenceUtil.putString("LOGIN_LAST_USER", "{\"userId\":7,\"nickName\":\"Last One\"}");
        assertEquals(10, open(LoginDialogActivity.class, null).loginType);
    }
}
