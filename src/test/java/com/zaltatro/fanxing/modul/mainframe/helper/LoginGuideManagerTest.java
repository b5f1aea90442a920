package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ProtocolConfigManager;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginDialogActivity;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginMainGuideActivity;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginGuideManagerTest extends WithStubServer {
    private static boolean started(ShadowActivity home, List<String> seen, Class<?> page) {
        for (Intent i; (i = home.getNextStartedActivity()) != null; ) {
            seen.add(i.getComponent() == null ? i.toString() : i.getComponent().getClassName());
        }
        return seen.contains(page.getName());
    }

    @Test
    public void configOpensTheGuideAndTheGuideRequestOpensTheLoginDialog() throws Exception {
        // The server's config forces the guide login; it reaches the app only through the config fetch.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("fx.server") + "/mfx-config/cdn/config/list").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"guide_login_forced\":1}".getBytes(StandardCharsets.UTF_8));
        }
        post.getResponseCode();
        // The home screens of earlier tests are never destroyed, so their manager, guide state and
        // config store stay.
        LoginGuideManager.release();
        AppConstants.release();
        LoginGuideState.reset();
        // A config reply of an earlier test, dropped with its looper, would leave the fetch marked as on its way.
        ReflectionHelpers.setField(ProtocolConfigManager.getInstance(), "loading", false);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        ShadowActivity home = Shadows.shadowOf(main);
        List<String> seen = new ArrayList<>();
        runUntil(() -> started(home, seen, LoginMainGuideActivity.class));
        assertTrue(seen.toString(), seen.contains(LoginMainGuideActivity.class.getName()));

        // The guide request sent at the splash end waits while the app-download dialog shows: once the
        // user has closed the guide and that dialog, it opens the login dialog.
        LoginGuideState.setDismissed(true);
        runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            return started(home, seen, LoginDialogActivity.class);
        });
        assertTrue(seen.toString(), seen.contains(LoginDialogActivity.class.getName()));
    }
}
