/*
 * Exercises the new-user recommended replay page, hosted in FxChatContainerActivity, from first
 * launch to entering the live room. The page fetches playback info, plays replay segments through
 * the shadowed MediaPlayer, shows the star's details, and later starts FALiveRoomInOneActivity.
 * Several classes keep static state between tests, so freshInstall zeroes it. store seeds the
 * server's GET answers by POST, and openPage builds the page straight from a one-star recommended
 * list. Each created player's shadow is appended to players, so the tests read the newest entry
 * for the current page.
 */
package com.zaltatro.fanxing.modul.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.newuser.recommend.RecommendVideoManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecommendedVideoFragmentTest extends WithStubServer {
    /**
     * Path of the recommended list that the first launch fetches.
     */
    private static final String LIST = "/mlive-home/cdn/index/musicRecommend";
    /**
     * Path of the playback info for a replay, which REPLAY answers.
     */
    private static final String INFO = "/mfx-room/cdn/playback/info";
    /**
     * The star used throughout the tests: room 3001, kugou id 4001, and 12345 fans, which the page
     * shows as "1.2万" (12345 divided by 10000 and shown to one decimal).
     */
    private static final String STAR = "{\"roomId\":3001,\"kugouId\":4001,\"playuuid\":\"p1\",\"songName\":\"小情歌\",\"nickName\":\"阿星\","
            + "\"fansCount\":12345,\"singerExt\":{\"level\":3},\"channelRoom\":1}";
    /** Three segments; the middle one has no vertical file, so the vertical files play: 45 s in is 15 s into v2. */
    private static final String REPLAY = "{\"playPosition\":45000,\"video\":[{\"verticalFileUrl\":\"http://media.example/v1.mp4\",\"verticalDuration\":30000},"
            + "{\"horizontalFileUrl\":\"http://media.example/h.mp4\"},{\"verticalFileUrl\":\"http://media.example/v2.mp4\",\"verticalDuration\":20000}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order, so the last entry belongs to the most
     * recently created player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void freshInstall() {
        // Login state, the last click time, the music-app mode flag and the recommend manager's
        // caches are all static, so they are reset for every test.
        CommonDeviceInfo.clearLogin();
        // Zeroing the last click time keeps the first tap in this test from being compared with a
        // tap from an earlier test.
        ReflectionHelpers.setStaticField(AbilityHelper.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(AdapterRegistry.class, "mvMode", false);
        // With the cache cleared, each page asks the server for playback info again.
        ReflectionHelpers.setStaticField(RecommendVideoManager.class, "playbackInfoCache", null);
        RecommendVideoManager.currentPlaybackInfo = null;
        RecommendVideoManager.recommendedVideos = null;
        for (String url : new String[] {"http://media.example/v1.mp4", "http://media.example/v2.mp4", "http://media.example/h.mp4"}) {
            // Each media URL is given a 60000 ms duration and a 10 ms preparation delay, so
            // playback can start and run to its end within the looper time the tests advance.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowChoreographer.setPaused(true);
    }

    /** Stores data on the stand-in server: a later GET of the path answers with it. */
    private static void store(String path, String json) throws Exception {
        // The server base comes from the fx.server system property, and the path is appended to
        // it.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("fx.server") + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the body and waits for the reply. The data is therefore
        // stored before the caller goes on to a GET that needs it.
        post.getResponseCode();
        post.disconnect();
    }

    /** The video page as the new-user flow opens it, for the first recommended star. */
    private FxChatContainerActivity openPage() {
        // Wrapped in an ArrayList so the list can be changed, which singletonList itself does not
        // allow.
        RecommendVideoManager.recommendedVideos = new ArrayList<>(Collections.singletonList(new Gson().fromJson(STAR, RecommendedVideoEntity.class)));
        AppActivityManager.openLiveHome(app);
        // The page is built from the intent that openLiveHome started, so it gets the same extras
        // the flow passes. If nothing was started, the intent here is null.
        return Robolectric.buildActivity(FxChatContainerActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Intent startedRoom(Activity page) {
        // Takes the next intent from the page's started queue, so each call uses up one intent,
        // and asserts that it targets the live room.
        Intent room = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    @Test
    public void theFirstLaunchOpensTheRecommendedReplayWhichEntersTheRoomAfter13Seconds() throws Exception {
        // The first entry has an empty playuuid and is passed over: the room asserted below is
        // 3001, the star's room.
        store(LIST, "{\"list\":[{\"roomId\":1,\"playuuid\":\"\"}," + STAR + "]}");
        store(INFO, REPLAY);
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // The home screen opens the login guide first, then the video page.
        AtomicReference<Intent> started = new AtomicReference<>();
        // Each pass drains all started intents and keeps the last one. The login guide is started
        // first without extra_fragment, so the wait ends only once the video page's intent has
        // arrived.
        runUntil(() -> {
            for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
                started.set(next);
            }
            return started.get() != null && started.get().hasExtra("extra_fragment");
        });
        Intent video = started.get();
        assertEquals(RecommendedVideoFragment.class.getName(), video.getStringExtra("extra_fragment"));
        assertEquals(3001, video.<RecommendedVideoEntity>getParcelableExtra("EXTRA_KEY_ENTITY").roomId);
        // The first launch records that the new-user video has been shown.
        assertTrue(PreferenceUtil.getBoolean("SP_KEY_HAS_SHOWN_NEW_USER_VIDEO", false));

        // Cleared so the newest player after setup belongs to this page.
        players.clear();
        FxChatContainerActivity page = Robolectric.buildActivity(FxChatContainerActivity.class, video).setup().get();
        runUntil(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        // Idles 500 ms after the start so the seek has settled before the source and position are
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("http://media.example/v2.mp4"), player.getDataSource());
        // The 600 ms tolerance covers the 500 ms that ran after the start.
        assertEquals(15000, player.getCurrentPositionRaw(), 600);
        assertTrue(text(page, R.id.fa_playback_star_name_tv).startsWith("阿星"));
        assertEquals("粉丝 1.2万", text(page, R.id.fa_playback_fans_num_tv));
        assertEquals("在唱：小情歌", text(page, R.id.fa_playback_singing_tv));
        assertEquals(View.GONE, page.findViewById(R.id.fa_playback_loading).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fa_playback_enter_room_fl).getVisibility());

        // The enter-room timer fires between 12 and 13 seconds of looper time after this point:
        // the page is still open after 12 seconds and finishing after 13.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals(3001L, startedRoom(page).getLongExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, 0));
    }

    @Test
    public void aReplayThatCannotBeHadShowsWhyAndATapAsksAgain() throws Exception {
        // The first request gets an empty video list and the second gets a null reply. The page
        // shows the first as a video-info error and the second as the no-network tip.
        try (Replies replay = new Replies(INFO, "{\"video\":[]}", null)) {
            FxChatContainerActivity page = openPage();
            TextView error = page.findViewById(R.id.fa_playback_video_error_text);
            runUntil(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("获取视频信息错误", error.getText().toString());
            error.performClick();
            // A served count of 2 proves that tapping the error text asked the server again.
            runUntil(() -> replay.served() == 2 && error.getText().toString().equals(page.getString(R.string.fa_no_network_tips)));
            assertEquals(page.getString(R.string.fa_no_network_tips), error.getText().toString());
            // No player is created when neither fetch yields a video.
            assertTrue(players.isEmpty());

            page.findViewById(R.id.fa_playback_close_img).performClick();
            assertTrue(page.isFinishing());
        }
        // Once the last segment is done, the page enters the room at once.
        store(INFO, REPLAY);
        FxChatContainerActivity page = openPage();
        runUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The first player here plays v2, the last segment. It is moved to 10 ms before its 60000
        // ms end and started, so it completes within the next second of looper time.
        players.get(0).setCurrentPosition(59990);
        players.get(0).doStart();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        startedRoom(page);
    }

    @Test
    public void theRoomButtonTheExitGuideShownOnceAndTheHomeButton() throws Exception {
        store(INFO, REPLAY);
        FxChatContainerActivity first = openPage();
        // The exit guide is inflated later than the page itself, so the test waits until it can be
        // found.
        runUntil(() -> first.findViewById(R.id.fa_new_user_recommended_exit_guide_layout) != null);
        View guide = first.findViewById(R.id.fa_new_user_recommended_exit_guide_layout);
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Reports MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO. The page answers with the
        // load-fail toast after a short idle.
        players.get(0).invokeErrorListener(1, -1004);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(first.getString(R.string.fa_mv_play_video_load_fail_tips), ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.fa_playback_enter_room_fl).performClick();
        assertTrue(first.isFinishing());
        // The room button enters by the star's kugou id, 4001.
        assertEquals(4001L, startedRoom(first).getLongExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, 0));

        FxChatContainerActivity second = openPage();
        // The second page's player is index 1, since the first page created index 0.
        runUntil(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        // Runs whatever is queued, so a delayed inflate of the guide would have happened before
        // the null check. The guide has already been shown once, so it must not appear.
        ShadowLooper.idleMainLooper();
        assertNull(second.findViewById(R.id.fa_new_user_recommended_exit_guide_layout));

        // Built inside the music app, the last replay offers a way to the home screen instead of the room button.
        ReflectionHelpers.setStaticField(AdapterRegistry.class, "mvMode", true);
        // With music-app mode on, the home button is shown and the room button is hidden.
        FxChatContainerActivity third = openPage();
        runUntil(() -> third.findViewById(R.id.fa_playback_enter_home_fl) != null);
        View home = third.findViewById(R.id.fa_playback_enter_home_fl);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.fa_playback_enter_room_fl).getVisibility());
        home.performClick();
        assertTrue(third.isFinishing());
        // The home button starts MainFrameActivity and finishes the page.
        assertEquals(MainFrameActivity.class.getName(), Shadows.shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
