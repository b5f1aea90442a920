/*
 * Drives RealLogoHelper's avatar auth and logo update against the stub server, and checks what it
 * posts on the event bus, what it sends and what status it keeps. Each test signs in user 1001
 * with avatar a.png and clears the static instance field so that getInstance builds a new helper.
 * It also registers Events, which turns each bus post into one line of text. reloaded imitates a
 * fresh start: it waits until the saved config preference is non-empty, then drops the singleton
 * again, so the new helper knows only what it reads back from preferences.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RealLogoHelperTest extends WithStubServer {
    /**
     * Both tests use this recorder; their runUntil conditions count its entries to tell when each
     * asynchronous reply has been handled.
     */
    private final Events events = new Events();

    /** What the helper tells its users. */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        public void onEventMainThread(RealLogoHelper.RealLogoAuthEvent event) {
            // An entry reads "auth <tag> <message>"; an empty message leaves a trailing space, as
            // in "[auth page ]".
            seen.add("auth " + event.tag + " " + event.message);
        }

        public void onEventMainThread(RealLogoHelper.RealLogoUpdateEvent event) {
            seen.add("update " + event.tag + " " + event.message);
        }
    }

    @Before
    public void signIn() {
        signInWithLogo("a.png");
        // Without this reset, a helper left over from an earlier test would carry its auth state
        // into this one.
        ReflectionHelpers.setStaticField(RealLogoHelper.class, "instance", null);
        EventBusHolder.getBus().register(events);
    }

    @After
    public void signOut() {
        EventBusHolder.getBus().unregister(events);
        // Undoes signInWithLogo so the next test starts signed out.
        CommonDeviceInfo.clearLogin();
    }

    /**
     * Replaces the signed-in user; a later call with another logo is how a test changes the avatar
     * partway through.
     */
    private static void signInWithLogo(String logo) {
        UserEntity user = new UserEntity();
        user.setUserId(1001);
        user.setKugouId(2001);
        user.setUserLogo(logo);
        CommonDeviceInfo.setUserInfo(user);
    }

    /** The helper as the next start of the app makes it: from what was saved in preferences. */
    private static RealLogoHelper reloaded() throws InterruptedException {
        // The save lands asynchronously, so dropping the instance before the write would give a
        // helper that read nothing.
        runUntil(() -> !"".equals(PreferenceUtils.get(AppConfig.getContext(), "real_logo_config", "")));
        ReflectionHelpers.setStaticField(RealLogoHelper.class, "instance", null);
        return RealLogoHelper.getInstance();
    }

    @Test
    public void anAcceptedAuthIsPendingUntilItExpiresAndOutlivesTheApp() throws Exception {
        // Replies serves its bodies in order for that path and records the last request; closing
        // it at the end of the block stops serving them.
        try (Replies auth = new Replies("/fxservice/fx_friend_service/reallogo/auth", "{\"transactionId\":\"tx1\",\"expire\":300}")) {
            RealLogoHelper.getInstance().startAuth("page", "/photo.jpg");
            runUntil(() -> !events.seen.isEmpty());
            // The image path goes out form-encoded, so "/photo.jpg" appears as %2Fphoto.jpg.
            assertTrue(auth.lastRequest().contains("imagePath=%2Fphoto.jpg"));
        }
        assertEquals("[auth page ]", events.seen.toString());
        RealLogoHelper helper = reloaded();
        // With expire 300, the helper rebuilt from preferences reports status 3 and isAuthValid
        // agrees, so the pending auth survived the restart.
        assertEquals(3, helper.getAuthStatus());
        assertTrue(helper.isAuthValid());

        // An auth that expires at once reads as failed (99); a refused one is stored as failed.
        try (Replies auth = new Replies("/fxservice/fx_friend_service/reallogo/auth", "{\"transactionId\":\"tx2\",\"expire\":0}", "{}")) {
            // This call takes the first queued body (expire 0); the next startAuth takes the empty
            // object, which has no transactionId.
            helper.startAuth("page", "/photo.jpg");
            runUntil(() -> events.seen.size() == 2);
            assertEquals(99, helper.getAuthStatus());
            helper.startAuth("page", "/photo.jpg");
            runUntil(() -> events.seen.size() == 3);
            assertEquals(99, helper.getAuthStatus());
        }
    }

    @Test
    public void theLogoUpdateSendsTheStoredIdUnlessTheAvatarChangedAndTakesTheStatusReplied() throws Exception {
        // This reply has no expire field, yet tx1 is still stored, as the update request below
        // shows.
        try (Replies auth = new Replies("/fxservice/fx_friend_service/reallogo/auth", "{\"transactionId\":\"tx1\"}")) {
            RealLogoHelper.getInstance().startAuth("page", "/photo.jpg");
            runUntil(() -> events.seen.size() == 1);
        }
        RealLogoHelper helper = RealLogoHelper.getInstance();
        // The three bodies answer the three updateUserLogo calls in order; the first call gets the
        // bare body 1.
        try (Replies update = new Replies("/fxservice/fx_friend_service/reallogo/updateUserLogo", "1",
                "{\"status\":0,\"errorcode\":0,\"msg\":\"\"}", "{\"status\":0,\"errorcode\":20,\"msg\":\"no\"}")) {
            helper.updateUserLogo("tag");
            runUntil(() -> events.seen.size() == 2);
            // The id stored from the auth reply goes out as transactionId.
            assertTrue(update.lastRequest().contains("transactionId=tx1"));
            assertEquals(1, helper.getAuthStatus());

            // A new avatar is not the one the id was given for; a local failure keeps the status.
            signInWithLogo("b.png");
            helper.updateUserLogo("tag");
            runUntil(() -> events.seen.size() == 3);
            // After the avatar changes to b.png, the stored tx1 is no longer sent; a different
            // fixed id is.
            assertTrue(update.lastRequest().contains("transactionId=99999999999"));
            assertEquals(1, helper.getAuthStatus());

            // A failure the server names sets it to failed.
            helper.updateUserLogo("tag");
            runUntil(() -> events.seen.size() == 4);
            assertEquals(99, helper.getAuthStatus());
            // The fourth event carries the server's msg "no" as its message.
            assertEquals("update tag no", events.seen.get(3));
        }
    }
}
