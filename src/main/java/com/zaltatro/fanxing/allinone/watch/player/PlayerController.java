/*
 * Drives one MV engine through a list of segment URLs. playList copies the list and loads a
 * segment, the prepared callback applies any pending seek and tries to start, and the completion
 * callback loads the next segment. Starting is gated by three flags: prepared, not paused by the
 * page, and playWhenReady. For that reason startIfReady is called from each place that can change
 * one of them. onViewCreated must receive the video view before frames can show, and onDestroy
 * releases the engine.
 */
package com.zaltatro.fanxing.allinone.watch.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.player.MediaPlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerCallbacks;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a replay's segments one after the other into the view bound to it, through the MV engine, and
 * tells its host by Handler messages: 2 with Boolean.TRUE once playing starts, 3 on an error, 4 when the
 * last segment has ended. Playback pauses and resumes with the page.
 */
public class PlayerController extends BaseActivityTracker {
    public static final int MSG_PLAYING = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_COMPLETE = 4;

    private final Handler handler;
    private final MvPlayManager playManager;
    private VideoTextureView videoView;
    private List<String> urls = new ArrayList<>();
    private int index;
    private int seekMs;
    private boolean playWhenReady = true;
    private boolean prepared;
    private boolean paused;
    private boolean started;

    public PlayerController(Activity activity, Handler.Callback callback) {
        super(activity);
        // Bound to the main looper, so the host's callback runs on the UI thread whatever thread
        // the engine reports from.
        handler = new Handler(Looper.getMainLooper(), callback);
        playManager = new MvPlayManager(activity);
        playManager.setOnPreparedListener(new PlayerCallbacks.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayerAdapter player, int pcmFormat, int pcmBitrate) {
                prepared = true;
                // A start offset is applied once, after preparation, and then reset. Example:
                // playList(urls, 1, 5000) seeks segment 1 to 5000 ms; when it ends, segment 2
                // plays from 0.
                if (seekMs > 0) {
                    playManager.seekTo(seekMs);
                    seekMs = 0;
                }
                startIfReady();
            }
        });
        playManager.setOnCompletionListener(new PlayerCallbacks.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayerAdapter player) {
                // Example with three URLs: when index 1 finishes, index 2 plays; when index 2
                // finishes, MSG_COMPLETE is sent.
                if (index + 1 < urls.size()) {
                    play(index + 1, 0);
                } else {
                    handler.sendEmptyMessage(MSG_COMPLETE);
                }
            }
        });
        playManager.setOnErrorListener(new PlayerCallbacks.OnErrorListener() {
            @Override
            public void onError(MediaPlayerAdapter player, int what, int extra) {
                // The engine's what and extra codes travel as the message's arg1 and arg2.
                handler.obtainMessage(MSG_ERROR, what, extra).sendToTarget();
            }
        });
    }

    @Override
    public void onViewCreated(View view) {
        // Any other kind of view is ignored, and the engine is then given no surface.
        if (view instanceof VideoTextureView) {
            videoView = (VideoTextureView) view;
            videoView.setPlayManager(playManager);
            videoView.attach();
        }
    }

    /** Plays the list from the segment at index, seekMs into it. */
    public void playList(List<String> urls, int index, int seekMs) {
        // The list is copied, so the caller's later edits do not change the playlist. Resetting
        // started lets MSG_PLAYING fire again for the new list. An index out of range plays
        // nothing and sends no message.
        this.urls = new ArrayList<>(urls);
        started = false;
        if (index >= 0 && index < this.urls.size()) {
            play(index, seekMs);
        }
    }

    private void play(int index, int seekMs) {
        this.index = index;
        this.seekMs = seekMs;
        // Cleared before loading, so startIfReady waits for this segment's own prepared callback.
        prepared = false;
        PlayerParam param = new PlayerParam();
        param.path = urls.get(index);
        param.useHardwareDecode = true;
        playManager.playDataSource(param);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady) {
            startIfReady();
        } else {
            // Does not touch the page's paused flag; playback resumes only once both flags allow
            // it.
            playManager.pausePlay();
        }
    }

    private void startIfReady() {
        // All three must hold. For example, after onPause a call to setPlayWhenReady(true) starts
        // nothing until onResume.
        if (!prepared || paused || !playWhenReady) {
            return;
        }
        playManager.startPlay();
        // MSG_PLAYING goes out once per playList call, not for each segment or after each resume.
        if (!started) {
            started = true;
            handler.obtainMessage(MSG_PLAYING, Boolean.TRUE).sendToTarget();
        }
    }

    /** The segment playing, as the failure reports name it. */
    public String getPlaybackId() {
        // Gives an empty string while the list is empty.
        return index < urls.size() ? urls.get(index) : "";
    }

    @Override
    public void onResume() {
        paused = false;
        startIfReady();
    }

    @Override
    public void onPause() {
        paused = true;
        playManager.pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, so the host gets none after destruction. The view is detached
        // before the engine is released.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.detach();
        }
        playManager.release();
    }
}
