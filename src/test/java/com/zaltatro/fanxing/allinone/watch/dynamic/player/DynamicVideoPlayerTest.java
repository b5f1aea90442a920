/*
 * Tests the feed's inline video under Robolectric's MediaPlayer shadow. setUp clears the player's
 * shared instance and AppConstants, records each shadow player as it is created, registers media
 * info for the one video URL and makes the active network a connected mobile one. showFeed hosts
 * the dynamics tab in a bare FragmentActivity and waits until three items are listed and a video
 * row is laid out. The tests count created players to tell a replay or reload from play that
 * simply goes on.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoView;
import com.zaltatro.fanxing.modul.mainframe.ui.MainDynamicsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The feed's inline video: one shared player over the engine stand-in, by the feed's play mode. */
@RunWith(RobolectricTestRunner.class)
public class DynamicVideoPlayerTest extends WithStubServer {
    /**
     * The source both tests register media info for.
     */
    private static final String URL = "http://service.example/video/v201.mp4";
    /**
     * One entry per MediaPlayer created, in order, so its size counts how often playback was
     * started anew.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ShadowMediaPlayer.MediaInfo media;

    @Before
    public void setUp() {
        // Cleared through reflection on the field named instance so each test starts without a
        // player left by an earlier one.
        ReflectionHelpers.setStaticField(DynamicVideoPlayer.class, "instance", null);
        AppConstants.release();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A 1000 ms clip with a 10 ms preparation delay whose rendering starts 1 ms in.
        media = new ShadowMediaPlayer.MediaInfo(1000, 10);
        media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network, which the first test expects to bring the mobile-data toast.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The play mode is stored as a string in the config preferences; commit writes it before the
     * feed is built.
     */
    private static void setMode(int mode) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("dynamic_video_play_mode", String.valueOf(mode)).commit();
    }

    private static RecyclerView showFeed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainDynamicsFragment tab = new MainDynamicsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.onTabFocusChanged(true);
        RecyclerView list = host.findViewById(R.id.fa_pager_content);
        // Waits, at most runUntil's 250 rounds, for three items and a laid-out video row.
        runUntil(() -> list.getAdapter().getItemCount() == 3 && video(list) != null);
        return list;
    }

    /**
     * Searches only attached rows, so null means no row holding the video layout is laid out yet.
     */
    private static DynamicVideoView video(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(R.id.fa_dynamics_high_layout);
            if (view != null) {
                return (DynamicVideoView) view;
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock in one jump, running the tasks that fall due on the way.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Playing means the player container is visible and the cover image is not.
     */
    private static boolean playing(DynamicVideoView view) {
        return view.getPlayerContainer().getVisibility() == View.VISIBLE
                && view.findViewById(R.id.fa_dynamics_high_iv).getVisibility() != View.VISIBLE;
    }

    /**
     * One clip gives one player and one toast on mobile data; passing its 1000 ms end makes a
     * second player while the toast count stays at one.
     */
    @Test
    public void theFeedsShortVideoPlaysByItselfLoopsAndWarnsOfMobileDataOnce() throws Exception {
        DynamicVideoView view = video(showFeed());
        runUntil(() -> playing(view));
        assertTrue(playing(view));
        assertEquals("正在使用移动网络播放", ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());

        run(1100);
        runUntil(() -> players.size() == 2 && playing(view));
        assertEquals(2, players.size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void modeTwoMutesAndCountsDownBufferingReloadsAtItsPlaceAndModeOnePlaysNothing() throws Exception {
        setMode(2);
        // A one-minute clip this time, with buffering that starts 5 s in, registered for the same
        // URL after setUp's.
        media = new ShadowMediaPlayer.MediaInfo(60000, 10);
        media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        media.scheduleInfoAtOffset(5000, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
        DynamicVideoView view = video(showFeed());
        runUntil(() -> playing(view));
        // Mode 2 plays muted, so the left volume is zero.
        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
        run(600);
        // At 600 ms the time label reads 00:5x, a countdown from one minute.
        assertTrue(((TextView) view.findViewById(R.id.fa_dynamics_high_time_tv)).getText().toString().startsWith("00:5"));

        // At 5100 ms buffering has started, yet no new player has been made.
        run(4500);
        assertEquals(1, players.size());
        // After 20 s more, a second player appears and starts at or past the 5000 ms where
        // buffering began.
        run(20000);
        runUntil(() -> players.size() == 2);
        assertEquals(2, players.size());
        assertTrue(players.get(1).getCurrentPositionRaw() >= 5000);

        // Reset for the mode-1 part: earlier players forgotten and the shared player cleared so
        // the new feed builds its own.
        players.clear();
        ReflectionHelpers.setStaticField(DynamicVideoPlayer.class, "instance", null);
        setMode(1);
        DynamicVideoView off = video(showFeed());
        // In mode 1, half a second passes without any player created and with the video not shown
        // as playing.
        run(500);
        assertEquals(0, players.size());
        assertTrue(!playing(off));
    }
}
