/*
 * A single process-wide player, created lazily by getInstance, drives one MvPlayManager and moves
 * it between feed item views that act as its listener. Callers use requestPlay or play to bind a
 * view's PlayerContainer and load its URL. pause, onPause, onResume and release follow the host
 * lifecycle. Player callbacks update the state field and notify the bound view, and completion
 * replays the same URL. Network changes arrive through a connectivity broadcast and a
 * NetworkStateHelper callback. saveProgress reports watched seconds, and in mode 2 a 500 ms ticker
 * shows remaining time.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.player.MediaPlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.IPlayManager;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkTrafficUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoView;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NetworkStateHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerContainer;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoPlayEvent;
import com.zaltatro.fanxing.shortvideo.player.protocol.ShortVideoPlayReportProtocol;

import java.lang.ref.WeakReference;

/**
 * 小视频播放器
 */
public class DynamicVideoPlayer implements Handler.Callback, PlayerCallbacks.OnErrorListener,
        PlayerCallbacks.OnCompletionListener, PlayerCallbacks.OnFirstFrameRenderListener,
        PlayerCallbacks.OnPreparedListener, PlayerCallbacks.OnFrameRenderFinishListener,
        PlayerCallbacks.OnInfoListener {
    private static final String TAG = DynamicVideoPlayer.class.getName();

    private static DynamicVideoPlayer instance;

    /**
     * Created on the first startNewPlayback and reused for every view after that.
     */
    private MvPlayManager player;

    /**
     * Read from AppConstants at construction: 1 turns all playback off, and 2 forces silent output
     * and enables the remaining-time ticker.
     */
    private int mode = 0;

    /**
     * The bound view; while null, nearly every callback returns early.
     */
    private DynamicVideoView listener;

    /**
     * Compared by identity with the view's item tag, so a recycled view showing a different item
     * is not treated as current.
     */
    private Object currentTag; //当前播放item的tag

    /**
     * Applied in onPrepared and setMuted, and updated from mute events on the event bus.
     */
    boolean muted;

    /**
     * Registered with NetworkStateHelper on each requestPlay and each load in playCurrent.
     */
    private NetworkCallback networkCallback = new NetworkCallback(this);

    // 状态：0 播放中，1 空闲，2 准备中，3 后台暂停，4 暂停
    private int state = 1;

    /**
     * Kept for statistics (through mapSourceType) and reused when resumeIfActive replays on wifi.
     */
    private int sourceType;

    private String lastUrl;// 最近一次播放播放的url，用于判断视频地址是否变化

    /**
     * Millisecond position to seek to after the next prepare; 0 means start from the beginning.
     * While it is nonzero the ticker shows no time.
     */
    private long resumePosition;

    private boolean inBackground;//是否在后台播放

    /**
     * If buffering is reported in onInfo and not cleared within 20000 ms, retryTask reloads from
     * the current position.
     */
    private int bufferTimeoutMs = 20 * 1000;
    private final RetryTask retryTask = new RetryTask();

    /**
     * While true, the next start on a non-wifi network shows the mobile-data toast; it is then
     * cleared, so the toast appears once per instance.
     */
    private boolean wifiPromptShown = true;

    private boolean enabled = true;

    /**
     * Runs every 500 ms on ThreadHelper, started only in mode 2. Example: duration 30000 and
     * position 12500 give 17500 ms left, shown as formatSeconds(17). A position past the duration,
     * or below lastProgressMs, shows empty text for that tick.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!tickStopped && resumePosition == 0) {
                if (!isListenerNull() && player != null && player.isPlaying()) {
                    if (listener != null) {
                        long position = player.getPlayPositionMs();
                        long duration = player.getPlayDurationMs();
                        String remaining = "";
                        if(position<= duration) {
                            if (position < lastProgressMs) {
                                lastProgressMs = 0;
                            } else {
                                long remainingMs = duration - position;
                                remaining = TimeUtils.formatSeconds((int) (remainingMs / 1000));
                            }
                        }
                        listener.setRemainingTime(remaining);
                    }
                }
            }

            lastProgressMs = resumePosition;
            // Stops rescheduling once stopTicker has set the flag or no view is bound.
            if (tickStopped || isListenerNull()) {
                return;
            }
            ThreadHelper.postDelayed(this, 500);
        }
    };

    private volatile long lastProgressMs;
    /**
     * Lets a run that was already queued see that stopTicker was called, so it does not post
     * itself again.
     */
    private volatile boolean tickStopped;

    private boolean isListenerNull() {
        return listener == null;
    }

    /**
     * 网络状态变化回调
     */
    private static class NetworkCallback extends NetworkStateHelper.Callback {

        /**
         * Weak, so the helper's callback list does not by itself keep the player reachable.
         */
        private WeakReference<DynamicVideoPlayer> playerRef;

        private NetworkCallback(DynamicVideoPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        /**
         * Wifi resumes and mobile pauses, and only when a view is bound and the app is in the
         * foreground.
         */
        @Override
        public void onNetworkTypeChanged(boolean isWifi) {
            WeakReference<DynamicVideoPlayer> ref = playerRef;
            if (ref == null) {
                return;
            }
            DynamicVideoPlayer player = ref.get();
            if (player == null) {
                return;
            }
            if (isWifi) {
                player.resumeIfActive();
            } else {
                player.pauseIfActive();
            }
        }
    }

    /**
     * Cleared on each new load in playCurrent and set in onRendered, so onFrameRenderFinish is
     * ignored until the first render of the new source.
     */
    private boolean started = false;
    /**
     * 重试任务
     */
    private class RetryTask implements Runnable {
        /**
         * Set each time buffering is reported, so the retry targets the view that was current
         * then.
         */
        public WeakReference<DynamicVideoView> listenerRef;

        /**
         * Acts only if that view is still current and playing: it saves the position, stops, and
         * reloads through playCurrent, which seeks back in onPrepared.
         */
        @Override
        public void run() {
            if (listenerRef.get() == null) {
                return;
            }

            if (!isCurrent(listenerRef.get())) {
                return;
            }
            if (player != null && player.isPlaying()) {
                resumePosition = player.getPlayPositionMs();
                player.stopPlay();
                playCurrent();
            }
        }
    }

    private void resumeIfActive() {
        if (!isListenerNull() && !inBackground) {
            requestPlay(sourceType, listener);
        }
    }

    private void pauseIfActive() {
        if (!isListenerNull() && !inBackground) {
            pause(listener);
        }
    }

    /**
     * Registers on the event bus for mute events and for connectivity broadcasts.
     */
    public DynamicVideoPlayer() {
        EventBusHolder.getInstance().register(this);
        registerNetworkReceiver();
        mode = AppConstants.getDynamicVideoPlayMode();
        if (mode == 1) {
            enabled = false;
        } else {
            enabled = true;
        }
    }

    public static DynamicVideoPlayer getInstance() {
        if (instance == null) {
            synchronized (DynamicVideoPlayer.class) {
                if (instance == null) {
                    instance = new DynamicVideoPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * This object receives every player callback.
     */
    private void initPlayer() {
        player = new MvPlayManager(AppConfig.getContext());
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnFirstFrameRenderListener(this);
        player.setOnPreparedListener(this);
        player.setOnFrameRenderFinishListener(this);
        player.setOnInfoListener(this);
    }

    /**
     * 开始播放
     */
    @Override
    public void onRendered(int type) {
        // First rendered frame: marks the state as playing (0) and starts the ticker.
        if (isListenerNull() || inBackground) {
            return;
        }
        started = true;
        if (wifiPromptShown) {
            boolean isWifi = com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isWifi(AppConfig.getContext());
            Context appContext = AppConfig.getContext();
            if (!isWifi) {
                // The toast is skipped when free-traffic mode is active.
                if (!isWifiAllowed()) {
                    FxToast.showLong(appContext, R.string.mobile_network_play_tip);
                }
                wifiPromptShown = false;
            }
        }
        if (listener != null) {
            listener.onPlayStart();
        }
        state = 0;
        startTicker();

    }

    @Override
    public void onError(MediaPlayerAdapter mediaPlayer, int what, int extra) {

        // Reports watch time, tells the view playback stopped, and returns to idle (1), so the
        // next requestPlay reloads through startNewPlayback.
        if (isListenerNull()) {
            return;
        }
        saveProgress();
        if (listener != null) {
            listener.onPlayStop();
        }
        state = 1;
        if (!AppConfig.isNetworkAvailable()) {
            FxToast.show(AppConfig.getContext(), R.string.network_unavailable);
        }
    }

    @Override
    public void onCompletion(MediaPlayerAdapter mediaPlayer) {
        // Loops the video: the ticker stops, then the same URL is reloaded from the view.
        if (isListenerNull() || inBackground) {
            return;
        }
        stopTicker();
        playCurrent();
    }

    @Override
    public void onPrepared(MediaPlayerAdapter mediaPlayer, int what, int extra) {
        // Sizes the view, sets silence from mode or muted, starts, then seeks to any saved
        // position. Example: a retry saved at 8000 ms seeks to 8000, then resumePosition is reset
        // to 0.
        if (isListenerNull() || inBackground) {
            return;
        }
        if (player != null) {
            if (listener != null) {
                listener.onVideoSize(player.getVideoWidth(), player.getVideoHeight());
            }
            if (mode == 2 || muted) {
                player.setSilentMode();
            } else {
                player.cancelSilentMode();
            }
            player.startPlay();

            if (resumePosition > 0) {
                player.seekTo((int) resumePosition);
                resumePosition = 0;
            }
        }
    }

    @Override
    public void onFrameRenderFinish(MediaPlayerAdapter mediaPlayer) {
        // Ignored until onRendered has run for the current source.
        if (isListenerNull() || inBackground || !started) {
            return;
        }
        if (listener != null) {
            listener.onPlayStart();
        }
        state = 0;
    }

    /**
     * 播放一个视频
     */
    public void play(int sourceType, DynamicVideoView holder) {
        // Does nothing when playback is turned off, the view has no container, or the view is
        // already current.
        if (!enabled) {
            return;
        }

        if (holder == null || holder.getPlayerContainer() == null) {
            return;
        }

        if (isCurrent(holder)) {
            return;
        }

        startNewPlayback(sourceType, holder);
    }

    /**
     * Releases the previous view (reporting its watch time), then binds the new view and attaches
     * the player to its container.
     */
    private void startNewPlayback(int sourceType, DynamicVideoView holder) {
        this.sourceType = sourceType;

        if (player == null) {
            initPlayer();
        }

        if (this.listener != null) {
            saveProgress();
            this.listener.onRelease(isPausedState());
        }

        this.listener = holder;
        currentTag = holder.getItemTag();

        attachPlayer(listener.getPlayerContainer(), player);

        String url = listener.getVideoUrl();
        inBackground = false;
        // If the URL matches the last one loaded and the player is paused or playing, it resumes
        // without reloading; otherwise it stops and loads the new URL.
        if (url != null && url.equals(lastUrl) && (player.isPausing() || player.isRealPlaying())) {//同一个视频
            if (listener != null) {
                listener.onVideoSize(player.getVideoWidth(), player.getVideoHeight());
            }
            player.startPlay();
            startProgressTicker();
        } else {
            listener.onPlayStop();
            player.stopPlay();
            playCurrent();
        }
    }

    public void requestPlay(int sourceType, DynamicVideoView holder) {
        // Mode 1 turns playback off here too: the idle path below goes past play()'s check.
        if (holder == null || !enabled) {
            return;
        }
        if (!AppConfig.isNetworkAvailable()) {
            FxToast.show(AppConfig.getContext(), R.string.network_unavailable);
            return;
        }
        NetworkStateHelper.getInstance(AppConfig.getContext()).addCallback(networkCallback);

        // 判断是否为当前播放的view
        if (state == 4 && isCurrent(holder)) {
            // A paused current view resumes in place if the player is paused. If the player was
            // stopped by pause() before playing, it is reloaded; any other player state leaves it
            // as is.
            if (player != null) {
                if (player.isPausing()) {
                    player.startPlay();
                    holder.onPlayStart();
                    state = 0;
                    startProgressTicker();
                    return;
                } else if (player.isStop()) {
                    playCurrent();
                }
                return;
            }
        }

        // When idle, startNewPlayback is called directly so that even the current view gets
        // reloaded; play() would skip it.
        holder.onPlayRequest();
        if (state == 1) {
            startNewPlayback(sourceType, holder);
        } else {
            play(sourceType, holder);
        }
    }

    /***
     * 是否是当前播放的view
     */
    private boolean isCurrent(DynamicVideoView item) {

        // Both the view object and its item tag must match the bound ones.
        return item != null && item == listener && item.getItemTag() == currentTag;
    }

    public void pause(DynamicVideoView holder) {
        if (holder == null || holder.getPlayerContainer() == null) {
            return;
        }
        // Only the bound view can be paused. A playing player is paused; one that is neither
        // playing nor paused, such as during preparing, saves its position and is stopped so
        // resume reloads it. The state becomes 4 in every case.
        if (holder == listener && holder.getItemTag() == currentTag && player != null) {
            saveProgress();
            if (listener != null) {
                listener.onPlayPause();
            }
            if (player.isPlaying()) {
                player.pausePlay();
            } else if (!player.isPausing()) {
                resumePosition = player.getPlayPositionMs();
                player.stopPlay();
            }
            state = 4;
        }
    }

    /**
     * True for playing (0), background pause (3) and pause (4); passed to onRelease when a view is
     * let go.
     */
    public boolean isPausedState() {
        return state != 1 && state != 2;
    }

    /**
     * Loads only in the foreground, with a bound tag, an existing player and a non-empty URL. It
     * then records lastUrl, shows loading and sets the state to preparing (2).
     */
    private void playCurrent() {
        if (inBackground) {
            return;
        }
        if (currentTag == null) {
            return;
        }

        if (player == null) {
            return;
        }

        if (listener != null && !TextUtils.isEmpty(listener.getVideoUrl())) {
            started = false;
            lastUrl = listener.getVideoUrl();
            player.playDataSourceTimeMachine(listener.getVideoUrl());
            listener.onLoading(true);
            state = 2;
            NetworkStateHelper.getInstance(AppConfig.getContext()).addCallback(networkCallback);

            startProgressTicker();
        }
    }

    private boolean isWifiAllowed() {
        // True only when both free-traffic checks pass; that suppresses the mobile-data toast.
        if (NetworkTrafficUtils.isTrafficFree() && com.zaltatro.fanxing.allinone.common.network.http.RequestProtocolProvider.getStaticRequestProtocol().isFreeTrafficActive()) {

            return true;
        }
        return false;
    }

    /**
     * 改变播放器并使用指定的PlayListener
     */
    public void attachPlayer(PlayerContainer playerContainer, IPlayManager l) {
        if (playerContainer != null) {
            playerContainer.setPlayerListener(l);
            playerContainer.bindPlayer();
        }
    }

    /**
     * 生命周期回调 onResume
     */
    public void onResume() {
        // Clears the background flag; nothing else happens if there is no player or it is already
        // playing.
        if (!enabled) {
            return;
        }
        inBackground = false;
        if (player == null || player.isPlaying()) {
            return;
        }
        resumePlayback();
    }

    private void resumePlayback() {
        // Idle or background pause reloads the video. A user pause or a load in progress is left
        // alone, and playing (0) resumes in place.
        if (state == 1 || state == 3) {
            playCurrent();
        } else if (state == 4 || state == 2) {
        } else {
            player.startPlay();
            if (listener != null) {
                listener.onPlayStart();
            }
            startProgressTicker();
        }
    }

    /**
     * 生命周期回调 onPause
     */
    public void onPause() {
        // Reports watch time, saves the position and pauses. The state becomes 3 unless the user
        // had paused (4); a load still preparing is stopped and set idle, so onResume reloads it.
        inBackground = true;
        saveProgress();
        if (player != null && (player.isPlaying() || player.isPausing()) && state != 2) {
            resumePosition = player.getPlayPositionMs();
            player.pausePlay();
            if (listener != null && state != 4) {
                if (isPausedState()) {
                    listener.onPlayPause();
                } else {
                    listener.onPlayStop();
                }
                state = 3;
            }
        } else if (state == 2) {
            if (player != null) {
                player.stopPlay();
                state = 1;
            }
        }
    }

    /**
     * Handles no messages; returning false leaves them to the Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * In mode 2, unmuting only changes the flag; the player stays silent.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            if (muted) {
                this.muted = true;
                player.setSilentMode();
            } else {
                this.muted = false;
                if (mode != 2) {
                    player.cancelSilentMode();
                }
            }
        }
    }

    @Override
    public void onInfo(MediaPlayerAdapter player, int code, int value, Object extra) {
        // Codes 2 or 0 hide loading and arm the retry after bufferTimeoutMs; codes 1 or 3 report a
        // start and cancel the pending retry.
        if (code == 2 || code == 0) {
            if (listener != null) {
                listener.onLoading(false);
                retryTask.listenerRef = new WeakReference<>(listener);
                ThreadHelper.postDelayed(retryTask, bufferTimeoutMs);
            }
        } else if (code == 1 || code == 3) {
            if (listener != null) {
                listener.onPlayStart();
            }
            ThreadHelper.removeCallbacks(retryTask);
        }
    }

    /**
     * 网络变化回调
     */
    public void onNetworkChanged(NetworkInfo info) {
        // With a network back in the foreground, an idle player reloads, and the mobile-data toast
        // follows the same once-only rule as onRendered. A lost network shows a toast.
        if (info != null && info.isAvailable() && !inBackground) {
            if (state == 1) {
                playCurrent();
            }
            if (wifiPromptShown) {
                boolean isWifi = com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isWifi(AppConfig.getContext());
                Context appContext = AppConfig.getContext();
                if (!isWifi) {
                    if (!isWifiAllowed()) {
                        FxToast.showLong(appContext, R.string.mobile_network_play_tip);
                    }
                    wifiPromptShown = false;
                }
            }
        }
        if (info != null && !info.isAvailable() && !inBackground) {
            FxToast.showLong(AppConfig.getContext(), R.string.network_unavailable);
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the sticky broadcast delivered on registration, and any broadcast while no
            // view is bound.
            if (isListenerNull() || isInitialStickyBroadcast()) {
                return;
            }

            if (!inBackground) {
                onNetworkChanged(DeviceInfo.getActiveNetworkInfo());
            }
        }
    };

    public void onEventMainThread(VideoPlayEvent event) {
        if (isListenerNull()) {
            return;
        }
        // Only mute events are handled; any other VideoPlayEvent is ignored.
        if (event.isMuteEvent) {
            setMuted(event.value == 1);
        }
    }

    private void saveProgress() {
        // This event is posted before any check, even when nothing is bound.
        EventBusHolder.getInstance().post(new VideoPlayEvent(0, false));
        if (listener == null || currentTag == null || player == null) {
            return;
        }

        // Reports only while playing, in whole seconds: 12345 ms is sent as 12. The item's short
        // video id, if present, is also reported to ShortVideoPlayReportProtocol.
        if (player.isPlaying()) {
            long mills = 0;
            long offsetMsecs = player.getPlayPositionMs();

            mills = offsetMsecs / 1000;
            if (currentTag instanceof DynamicsDetailEntity.DynamicsItem) {
                DynamicsDetailEntity.DynamicsItem entity = (DynamicsDetailEntity.DynamicsItem) currentTag;
                DynamicStatistics.reportVideoDuration(AppConfig.getContext(), "fx_dynamics_video_play_dur", mode, entity, DynamicStatistics.mapSourceType(sourceType), mills);
                //短视频接口
                if (entity != null && entity.shortVideoEntity != null && !TextUtils.isEmpty(entity.shortVideoEntity.id)) {
                    new ShortVideoPlayReportProtocol(AppConfig.getContext()).report(entity.shortVideoEntity.id, (int) mills, "");
                }
            }
            stopTicker();
        }
    }

    /**
     * 通知开始播放并启动进度刷新
     */
    private void startProgressTicker() {
        // Posted even if the ticker is then skipped because nothing is bound.
        EventBusHolder.getInstance().post(new VideoPlayEvent(1, false));
        if (player == null || listener == null || currentTag == null) {
            return;
        }
        startTicker();
    }

    private void startTicker() {
        // Mode 2 only; pending runs are removed before posting, so a single tick chain is active.
        if (mode != 2) {
            return;
        }
        tickStopped = false;
        ThreadHelper.removeCallbacks(progressTicker);
        ThreadHelper.post(progressTicker);
    }
    private void stopTicker() {
        if (mode != 2) {
            return;
        }
        // Cancels pending ticks, then blanks the remaining-time text on a later post.
        ThreadHelper.removeCallbacks(progressTicker);
        tickStopped = true;
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setRemainingTime("");
                }
            }
        });
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A failure to register is swallowed; the NetworkStateHelper callback still reports wifi
        // changes.
        try {
            AppConfig.getContext().registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
        }
    }

    public DynamicVideoView getListener() {
        return listener;
    }

    /**
     * Reports and releases the bound view, pauses the player without stopping it, and returns to
     * idle; the player object is kept for reuse.
     */
    public void release() {
        if (listener != null) {
            saveProgress();
            listener.onRelease(isPausedState());
        }
        if (player != null) {
            player.pausePlay();
        }
        this.listener = null;
        currentTag = null;
        state = 1;
    }
}
