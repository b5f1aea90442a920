/*
 * Checks the login guide screen: the single option it shows for each login mode, how
 * chooseLoginMode picks a mode, and that a partner sign-in event finishes the screen.
 * chooseLoginMode draws on a local number, the installed apps and the server's login order. launch
 * builds the screen and waits until its loading view is gone. option reads the fast-login tip
 * text. install registers a package with Robolectric's package manager. The tests set the screen's
 * fields directly, then call refreshLoginOptions or chooseLoginMode.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity;
import com.zaltatro.fanxing.login.thirdparty.QqLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoginMainGuideActivityTest extends WithStubServer {
    /** The guide screen LoginGuideState opens, once its number and partner-account reads are in. */
    private static LoginMainGuideActivity launch() throws InterruptedException {
        // The flavor subclass is built; the fully qualified name tells it apart from the guide
        // class of this package, whose type it is held as.
        LoginMainGuideActivity guide = Robolectric.buildActivity(
                com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginMainGuideActivity.class).setup().get();
        // The options are shown only after loading ends, so reading them any earlier would see the
        // wrong state.
        runUntil(() -> guide.findViewById(R.id.fx_login_loading).getVisibility() == View.GONE);
        return guide;
    }

    private static ViewGroup options(LoginMainGuideActivity guide) {
        return (ViewGroup) guide.findViewById(R.id.fx_login_view_container);
    }

    private static String option(LoginMainGuideActivity guide) {
        return ((TextView) guide.findViewById(R.id.fx_login_dialog_fast_login_tips)).getText().toString();
    }

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void eachModeShowsItsOptionAndThePhoneOptionOpensTheLoginPage() throws Exception {
        LoginMainGuideActivity guide = launch();
        // With no local number and no partner app, the phone option is shown, and its view is the
        // container's first child.
        assertEquals("手机账号登录", option(guide));
        options(guide).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A last account is set before the loop, whose mode 10 shows the last-account tip.
        guide.lastAccount = new LastLoginAccount();
        guide.lastAccount.setNickName("Last One");
        // Each mode is paired with the tip at the same index: 1, 5, 6, 9, 10 and 11.
        int[] modes = {1, 5, 6, 9, 10, 11};
        String[] options = {"本机一键登录", guide.getString(R.string.fx_login_dialog_wechat_login), "QQ一键登录",
                guide.getString(R.string.fx_login_dialog_kg_account_tips), guide.getString(R.string.fx_login_dialog_last_account_tips),
                guide.getString(R.string.fx_login_dialog_huawei_login)};
        for (int i = 0; i < modes.length; i++) {
            guide.loginMode = modes[i];
            guide.refreshLoginOptions();
            assertEquals(options[i], option(guide));
        }
        // Each refresh replaces the option, so one child remains after six refreshes.
        assertEquals(1, options(guide).getChildCount());
    }

    @Test
    public void chooseLoginModeFollowsTheLoginOrderAndWhatIsInstalled() throws Exception {
        LoginMainGuideActivity guide = launch();
        guide.localNumber = "138****0000";
        // A local number wins over everything else: mode 1, with no auth handler made.
        guide.chooseLoginMode();
        assertEquals(1, guide.getLoginMode());
        assertNull(guide.authHandler);

        guide.localNumber = null;
        install(guide, "com.tencent.mobileqq");
        // With no number and only com.tencent.mobileqq installed, mode 6 is chosen with a
        // QqLoginDelegate.
        guide.chooseLoginMode();
        assertEquals(6, guide.getLoginMode());
        assertTrue(guide.authHandler instanceof QqLoginDelegate);

        install(guide, "com.tencent.mm");
        // With both packages installed, the default order picks mode 5 with a WechatLoginDelegate.
        guide.chooseLoginMode();
        assertEquals(5, guide.getLoginMode());
        assertTrue(guide.authHandler instanceof WechatLoginDelegate);

        // The server's order puts QQ before WeChat.
        AppConstants.release();
        guide.getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString("login_order", "qq,wx").commit();
        // The "qq,wx" order under login_order makes mode 6 win, though both packages are
        // installed.
        guide.chooseLoginMode();
        assertEquals(6, guide.getLoginMode());
        AppConstants.release();
    }

    @Test
    public void aThirdPartySignInClosesTheGuide() throws Exception {
        LoginMainGuideActivity guide = launch();
        // The screen is in mode 6 when the event is posted on the default EventBus; the test then
        // waits for it to finish.
        guide.loginMode = 6;
        try {
            EventBus.getDefault().post(new ThirdPartyAuthEvent(1, "open-1", "tok-1", null));
            runUntil(guide::isFinishing);
            assertTrue(CommonDeviceInfo.isLogin());
            assertTrue(guide.isFinishing());
        } finally {
            // The login is cleared in finally, so the signed-in state does not reach later tests.
            CommonDeviceInfo.clearLogin();
        }
    }
}
