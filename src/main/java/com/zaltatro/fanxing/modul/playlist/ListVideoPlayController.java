package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;

import java.util.List;

/**
 * Plays a muted MP4 preview in one cell of the list its ItemProvider supplies, through Mp4PlayHelper,
 * which picks the cell, runs the engine and reports back here. One controller plays at a time; the
 * static release() stops the one that played last and frees its engine.
 */
public class ListVideoPlayController {
    private static final String TAG = "ListVideoPlayController";
    private static final int PLAY_STATE_STOPPED = 0;
    private static final int PLAY_STATE_PLAYING = 1;
    private static final int PLAY_STATE_FAILED = 2;

    public static boolean isStreamPlaying;
    private static ListVideoPlayController active;

    private final Mp4PlayHelper playHelper;
    private ItemProvider itemProvider;
    private boolean playable;
    public SelectedItem currentItem;
    public VideoLayout currentVideoLayout;
    /** A copy of the item as its play started, so a later change of the item shows as a mismatch. */
    public SelectedItem playingInfo;
    public MismatchChecker mismatchChecker = new MismatchChecker();
    public boolean isActive;
    public boolean isPaused;
    public boolean playPrepared;
    public boolean playRendered;

    public ListVideoPlayController(Context context) {
        playHelper = new Mp4PlayHelper(context, this);
    }

    public static void init() {
        isStreamPlaying = false;
        active = null;
    }

    public static void release() {
        if (active != null) {
            active.stopPlay();
            active.playHelper.release();
            active = null;
        }
        isStreamPlaying = false;
    }

    public void setItemProvider(ItemProvider provider) {
        this.itemProvider = provider;
    }

    /** While not playable the helper drops the engine's callbacks, and what is on screen stays. */
    public void setPlayable(boolean playable) {
        this.playable = playable;
        this.isPaused = !playable;
    }

    /** (Re)starts the preview in a cell the helper picks among the items with a media url. */
    public void startPlay() {
        if (!playable || itemProvider == null) {
            return;
        }
        stopPlay();
        SelectedItem item = pickItem(itemProvider.getItems());
        if (item == null) {
            return;
        }
        if (active != this) {
            release();
            active = this;
        }
        playHelper.parseSelectedItem(item);
        if (!playHelper.hasTextureViewBound()) {
            return;
        }
        currentItem = item;
        currentVideoLayout = item.itemView.getVideoLayout();
        isActive = true;
        playHelper.initPlayerEngine();
        playHelper.onSubBindPlayer(item);
        playHelper.onSubPlay();
    }

    private SelectedItem pickItem(List<SelectedItem> items) {
        List<SelectedItem> picked = playHelper.pickRandomItem(items);
        if (picked != null) {
            for (SelectedItem item : picked) {
                if (Mp4PlayHelper.hasPlayableUrl(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void stopPlay() {
        if (!isActive) {
            return;
        }
        // Unbinding needs the helper's texture flag, which stopping clears.
        playHelper.onSubUnbindPlayer(currentItem);
        playHelper.onSubStopPlay();
        isActive = false;
        playPrepared = false;
        playRendered = false;
        notifyPlayState(PLAY_STATE_STOPPED);
        currentItem = null;
        currentVideoLayout = null;
        playingInfo = null;
    }

    public void setPlayingItem(SelectedItem item) {
        if (item == null) {
            playingInfo = null;
            return;
        }
        playingInfo = new SelectedItem();
        playingInfo.roomId = item.roomId;
        playingInfo.mediaUrl = item.mediaUrl;
    }

    public void onPlayerPrepared(int pcmFormat, int pcmBitrate) {
        playPrepared = true;
        playHelper.onSubPrepared(currentItem, currentItem.position, 0);
    }

    public void onPlayerInfo(int code, int value) {
        DebugLog.d(TAG, "player info " + code + "/" + value);
    }

    /** First frame of a play: the video is resized to cover the cell and shown. */
    public void onVideoRendered() {
        playRendered = true;
        playHelper.onSubRendered();
        // A mismatch restarts the play in onSubRendered; the new play waits for its own first frame.
        if (isActive && playRendered) {
            notifyPlayState(PLAY_STATE_PLAYING);
        }
    }

    public void notifyPlayState(int state) {
        notifyPlayState(state, true);
    }

    /** A failed play stops, so the cell shows its cover again. */
    public void notifyPlayState(int state, boolean autoPlay) {
        if (state == PLAY_STATE_FAILED) {
            stopPlay();
            return;
        }
        VideoLayout layout = currentVideoLayout;
        if (layout == null) {
            return;
        }
        if (state == PLAY_STATE_PLAYING) {
            layout.showVideo(autoPlay);
            layout.onPlayStart();
        } else {
            layout.hideVideo();
            layout.onPlayStop();
        }
    }

    /** Tells whether what plays is no longer the room the current item holds. */
    public static class MismatchChecker {
        public boolean isMismatched(SelectedItem playingInfo, long roomId) {
            return playingInfo != null && playingInfo.roomId != roomId;
        }
    }
}
