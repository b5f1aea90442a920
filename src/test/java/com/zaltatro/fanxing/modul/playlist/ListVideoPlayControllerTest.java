/*
 * Tests how ListVideoPlayController picks an item, plays its preview, loops, retries, pauses and
 * releases. Each test registers media by URL, adds SelectedItems through item, and calls start. It
 * then advances the main looper with run and reads the controller's fields, the play view's alpha,
 * and the player shadows. Log lines counted by logged under the Statistics and MvPlayManager tags
 * are checked as well. setUp resets the configuration and the controller's static side before
 * every test.
 */
package com.zaltatro.fanxing.modul.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The list preview through ListVideoPlayController. The room list's cells are not merged yet, so the
 * items' views are a small VideoLayoutHost holding a real VideoLayout; the platform player's shadow
 * plays the media (1280x720, one second long).
 */
@RunWith(RobolectricTestRunner.class)
public class ListVideoPlayControllerTest {
    /**
     * The media URLs only need to be registered with ShadowMediaPlayer; nothing is fetched.
     */
    private static final String URL_A = "http://media.example/a.mp4";
    private static final String URL_B = "http://media.example/b.mp4";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The provider returns this same list, so items added or removed after start are seen by later
     * startPlay calls.
     */
    private final List<SelectedItem> items = new ArrayList<>();
    /**
     * One entry per created player. Each retry or replay adds one, which is what the tests count.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ListVideoPlayController controller;

    /**
     * Answers with fixed values: not ready, not playing, position 0 and muted. Only the layout it
     * holds drives the assertions.
     */
    private static class Cell implements VideoLayoutHost {
        private final VideoLayout layout;

        Cell(VideoLayout layout) {
            this.layout = layout;
        }

        public boolean isPlayerReady() {
            return false;
        }

        public boolean isPlaying() {
            return false;
        }

        public long getPositionMs() {
            return 0;
        }

        public boolean isMuted() {
            return true;
        }

        public VideoLayout getVideoLayout() {
            return layout;
        }
    }

    @Before
    public void setUp() {
        AppConstants.release();
        // As the home screen does at start: a controller left by an earlier test ran on another looper.
        ListVideoPlayController.init();
        // Every new player shadow reports a 1280x720 video, so the controller's scaling has a
        // frame size to work from.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
    }

    private static MediaInfo media(String url) {
        // A 1000 ms duration with a 10 ms preparation delay. The info is returned so callers can
        // schedule errors or info events on it.
        MediaInfo info = new MediaInfo(1000, 10);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        return info;
    }

    private static MediaInfo renderingMedia(String url) {
        MediaInfo info = media(url);
        // The rendering-start info fires 1 ms after playback begins. Media without it are never
        // marked as rendered.
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }

    private SelectedItem item(long roomId, String url) {
        VideoLayout layout = (VideoLayout) LayoutInflater.from(context).inflate(R.layout.fx_list_video_layout, null);
        // Measured and laid out at exactly 1080x1920, so the cover scaling below is computed from
        // that cell size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        SelectedItem item = new SelectedItem();
        item.roomId = roomId;
        item.mediaUrl = url;
        item.itemView = new Cell(layout);
        items.add(item);
        return item;
    }

    private void start() {
        // Each call builds a new controller that reads the shared items list. setPlayable(true)
        // must come before startPlay for playback to begin.
        controller = new ListVideoPlayController(context);
        controller.setItemProvider(() -> items);
        controller.setPlayable(true);
        controller.startPlay();
    }

    private static void run(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static float shown(SelectedItem item) {
        // Alpha is the visibility signal the tests use: 0 means hidden and 1 means shown.
        return item.itemView.getVideoLayout().getPlayView().getAlpha();
    }

    private static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
            count += log.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void previewPlaysMutedInItsCellScaledToCoverUntilReleased() {
        renderingMedia(URL_A);
        SelectedItem cell = item(7, URL_A);
        start();
        // Before the looper runs, the view stays hidden.
        assertEquals(0f, shown(cell), 0f);
        run(50);
        assertTrue(controller.playPrepared && controller.playRendered);
        assertEquals(1f, shown(cell), 0f);
        // The preview plays muted, so the left volume is 0.
        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
        ViewGroup.LayoutParams params = cell.itemView.getVideoLayout().getPlayView().getLayoutParams();
        // The video is scaled to cover the cell: the height matches 1920, and the width is
        // 1280*1920/720 = 3413 after integer division, wider than the 1080 cell.
        assertEquals(1280 * 1920 / 720, params.width);
        assertEquals(1920, params.height);
        // Playing and preparing each log exactly one statistics line.
        assertEquals(1, logged("Statistics", "fx_list_video_play | {"));
        assertEquals(1, logged("Statistics", "fx_list_video_prepared | {"));

        // The static release stops the controller, hides the view and ends the player.
        ListVideoPlayController.release();
        assertFalse(controller.isActive);
        assertEquals(0f, shown(cell), 0f);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void randomPickTakesOnlyItemsWithMedia() {
        media(URL_A);
        media(URL_B);
        // Items with a null or empty URL must never be picked.
        item(1, null);
        item(2, URL_A);
        item(3, "");
        item(4, URL_B);
        start();
        Set<Long> rooms = new HashSet<>();
        // Forty picks between two eligible items miss one of them with probability 2*(1/2)^40, so
        // both rooms are expected to appear.
        for (int i = 0; i < 40; i++) {
            controller.startPlay();
            rooms.add(controller.currentItem.roomId);
        }
        assertEquals(new HashSet<>(Arrays.asList(2L, 4L)), rooms);

        // Index 3 (room 4) is removed before index 1 (room 2) so the second index is not shifted.
        // Only rooms 1 and 3 remain, and neither has media.
        items.remove(3);
        items.remove(1);
        controller.startPlay();
        // With no eligible item, startPlay leaves the controller inactive with no current item.
        assertFalse(controller.isActive);
        assertNull(controller.currentItem);
    }

    @Test
    public void completionReplaysWhenLoopingAndStopsOtherwise() {
        renderingMedia(URL_A);
        SelectedItem cell = item(1, URL_A);
        start();
        // 1050 ms covers the 10 ms preparation and the 1000 ms media. With looping on by default,
        // completion creates a second player, and the view stays shown.
        run(1050);
        assertEquals(2, players.size());
        assertTrue(controller.isActive);
        assertEquals(1f, shown(cell), 0f);

        // Setting list_mp4_loop to "0" turns looping off. commit writes it before the next
        // controller reads it.
        context.getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit().putString("list_mp4_loop", "0").commit();
        start();
        run(1050);
        // The new controller's player is the third one, and its completion stops playback and
        // hides the view.
        assertEquals(3, players.size());
        assertFalse(controller.isActive);
        assertEquals(0f, shown(cell), 0f);
    }

    @Test
    public void decodeErrorsRetryInSoftwareUpToTheLimitOtherErrorsStop() {
        // URL A fails with error code 20 and is retried. URL B, used later, fails with code 1 and
        // is not retried.
        media(URL_A).scheduleErrorAtOffset(1, 20, 0);
        media(URL_B).scheduleErrorAtOffset(1, 1, 0);
        item(1, URL_A);
        start();
        run(500);
        // One first attempt plus the retry limit. Each retry logs hardwareDecode=false, and every
        // attempt logs a failure statistic.
        assertEquals(1 + AppConstants.getListMp4MaxRetryTimes(), players.size());
        assertEquals(AppConstants.getListMp4MaxRetryTimes(), logged("MvPlayManager", "hardwareDecode=false"));
        assertEquals(players.size(), logged("Statistics", "fx_list_video_play_fail"));
        assertTrue(controller.isActive);

        items.clear();
        item(2, URL_B);
        controller.startPlay();
        run(500);
        // B adds only one player, with no retry, and the controller stops.
        assertEquals(2 + AppConstants.getListMp4MaxRetryTimes(), players.size());
        assertFalse(controller.isActive);
    }

    @Test
    public void pausedControllerHearsNothingAndRunsNoRetry() {
        renderingMedia(URL_A);
        SelectedItem cell = item(1, URL_A);
        start();
        // Turned off right after start, the controller ignores the prepared callback that follows.
        controller.setPlayable(false);
        run(50);
        assertFalse(controller.playPrepared);
        assertEquals(0f, shown(cell), 0f);

        media(URL_B).scheduleErrorAtOffset(1, 21, 0);
        items.clear();
        item(2, URL_B);
        controller.setPlayable(true);
        controller.startPlay();
        // Step up to the engine's error, which queues a retry, and pause before the retry runs.
        for (int i = 0; i < 100 && logged("Statistics", "fx_list_video_play_fail") == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, logged("Statistics", "fx_list_video_play_fail"));
        // Pausing between the failure and its queued retry stops the retry, leaving only A's
        // player and B's first player.
        controller.setPlayable(false);
        run(500);
        assertEquals(2, players.size());
    }
}
