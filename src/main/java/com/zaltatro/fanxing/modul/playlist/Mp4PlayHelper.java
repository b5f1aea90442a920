/*
 * Runs muted MP4 playback for the selected list item on a single MV engine, acting as the engine's
 * callback listener and reporting results to ListVideoPlayController, whose fields it reads and
 * writes directly. parseSelectedItem must run first: it sets the texture-view flag that gates the
 * onSub* steps, and all of them except onSubUnbindPlayer also need an engine built by
 * initPlayerEngine, returning false otherwise. onSubPlay resets per-play state and starts playUrl,
 * onSubBindPlayer and onSubUnbindPlayer attach and detach the engine on the current
 * VideoTextureView, and onSubStopPlay or release end playback. Engine callbacks reach the
 * controller only while it is active and not paused; errors 20 and 21 are retried through one
 * shared RetryTask with software decoding, and completion either stops playback or loops.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.player.MediaPlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerCallbacks;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.IPlayManager;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Mp4PlayHelper implements PlayerCallbacks.OnCompletionListener, PlayerCallbacks.OnErrorListener,
        PlayerCallbacks.OnFirstFrameRenderListener, PlayerCallbacks.OnInfoListener, PlayerCallbacks.OnPreparedListener {
    private Context context;
    // MV引擎
    private MvPlayManager mvPlayer;
    /**
     * Owner of the list play state; its fields such as currentItem, currentVideoLayout, isActive
     * and isPaused are read and written directly here.
     */
    private ListVideoPlayController controller;
    /**
     * Created on the first retryable error and reused afterwards; it is removed from ThreadHelper
     * on each new play, on stop and on release.
     */
    private RetryTask retryTask;
    /**
     * Read once at construction; when false, parseSelectedItem never sets hasTextureView and
     * pickRandomItem returns its input unchanged.
     */
    private boolean selectEnabled;// 播放开关
    /**
     * When true, onCompletion replays the same URL as source type 1; otherwise it asks the
     * controller to stop.
     */
    private boolean autoLoop;
    /**
     * Only error codes 20 and 21 are retried, and only while this is true.
     */
    private boolean retryOnError;

    /**
     * Set by parseSelectedItem and cleared by onSubStopPlay; while it is false, every onSub* step
     * returns false.
     */
    private boolean hasTextureView; // 在有新item选中时，是否有纹理
    /**
     * Source type of the current play: 0 for a fresh play or a retry, 1 for a loop restart. It
     * decides whether onSubPrepared sends statistics and whether onRendered notifies the
     * controller.
     */
    private int playSourceType = 0;
    /**
     * Reset by parseSelectedItem and set by onRendered, even when the callback is otherwise
     * ignored.
     */
    private boolean rendered;// 是否收到首帧

    // 视频播放失败时自动重试 - start
    private int retryCount;// 重试的次数
    private int maxRetryTimes;// 最大重试次数
    private Random random = new Random();
    /**
     * Taken from currentItem.mediaUrl in onSubPlay and reused by retries and loop restarts; when
     * it is empty, setPlaySource reports state 2 instead of playing.
     */
    private String playUrl;// 播放地址
    // 视频播放失败时自动重试 - end

    public Mp4PlayHelper(Context context, ListVideoPlayController controller) {
        this.context = context;
        this.controller = controller;
        // All four switches are read from AppConstants once, so later changes there do not reach
        // this instance.
        selectEnabled = AppConstants.isListMp4PlayEnabled();
        autoLoop = AppConstants.isListMp4LoopEnabled();
        maxRetryTimes = AppConstants.getListMp4MaxRetryTimes();
        retryOnError = AppConstants.isListMp4RetryEnabled();
    }

    public boolean isEngineNull() {
        return mvPlayer == null;
    }

    public void parseSelectedItem(SelectedItem selectedItem) {
        log("parseSelectedItem()");
        // Both flags are cleared before any early return, so a null item, a missing view or
        // disabled playback leaves the helper unavailable.
        hasTextureView = false;
        rendered = false;
        if (selectedItem == null || selectedItem.itemView == null || !selectEnabled) {
            return;
        }
        VideoLayout videoLayout = selectedItem.itemView.getVideoLayout();
        if (videoLayout == null || videoLayout.getPlayView() == null) {// 也有可能未初始化纹理view
            return;
        }
        // Only a VideoTextureView paired with a non-empty media URL qualifies; any other play view
        // type stays unplayable here.
        if (videoLayout.getPlayView() instanceof VideoTextureView && selectedItem != null && !TextUtils.isEmpty(selectedItem.mediaUrl)) {
            hasTextureView = true;
        }
    }

    /**
     * Creates the engine once and registers this helper for error, completion, first-frame,
     * prepared and info callbacks. Repeated calls keep the existing engine until release sets it
     * back to null.
     */
    public void initPlayerEngine() {
        // 初始化 MV 引擎
        if (mvPlayer == null) {
            mvPlayer = new MvPlayManager(context);
            mvPlayer.setOnErrorListener(this);
            mvPlayer.setOnCompletionListener(this);
            mvPlayer.setOnFirstFrameRenderListener(this);
            mvPlayer.setOnPreparedListener(this);
            mvPlayer.setOnInfoListener(this);
        }
        log("initPlayerEngine()");
    }

    /**
     * 对指定位置执行 MV 引擎准备
     */
    public boolean onSubPrepared(SelectedItem selectedItem, int hostPosition, int pageout) {
        // Returns false without touching the engine when the engine, the controller or a usable
        // texture view is missing.
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubPrepared()");
        mvPlayer.setSilentMode();// 设置静音
        mvPlayer.startPlay();
        // 统计，手播才有统计数据
        if (context != null && selectedItem != null && playSourceType == 0) {
            // Reached only for source type 0, so loop restarts from onCompletion do not record
            // another prepared event, while retries do.
            Map<String, String> params = new HashMap<>();
            params.put("rid", String.valueOf(selectedItem.roomId));
            params.put("p1", String.valueOf(selectedItem.position));
            String extraInfo = TextUtils.isEmpty(selectedItem.extraInfo) ? "" : selectedItem.extraInfo;
            // Quotes are escaped with a backslash, e.g. say "hi" becomes say \"hi\".
            extraInfo = extraInfo.replace("\"", "\\\"");
            params.put("p2", extraInfo);
            if (CommonDeviceInfo.getUserInfo() != null) {
                // A failure while reading the user id only drops the kugouId entry; the event is
                // still sent.
                try {
                    params.put("kugouId", String.valueOf(CommonDeviceInfo.getUserInfo().getKugouId()));
                } catch (Exception ignored) {
                }
            }
            Statistics.onEvent(context, Statistics.EVENT_LIST_VIDEO_PREPARED, params);
        }
        return true;
    }

    /**
     * 首帧渲染完成
     */
    @Override
    public void onRendered(int type) {
        log("onRendered()");
        rendered = true;
        // A source started as type 1, the loop restart from onCompletion, does not notify the
        // controller again.
        if (shouldIgnoreCallback() || isHardwarePlay() != false) {
            return;
        }
        controller.onVideoRendered();
    }

    /**
     * Runs after the first frame. If the controller's mismatch checker finds that the playing info
     * no longer matches the current room id (0 when there is no current item), playback is
     * restarted through the controller; otherwise the texture view is resized to fill the layout.
     */
    public boolean onSubRendered() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubRendered()");
        VideoLayout videoLayout = controller.currentVideoLayout;
        if (controller.mismatchChecker != null && controller.mismatchChecker.isMismatched(controller.playingInfo, (controller.currentItem != null ? controller.currentItem.roomId : 0))) {// 检查播放错位
            DebugLog.e("ListVideoPlay-Mp4PlayHelper", "检查到播放错位了，重来...");
            controller.stopPlay();
            controller.startPlay();
            return true;
        }
        if (videoLayout != null && videoLayout.getPlayView() != null) {
            FAStreamTextureView textureView = videoLayout.getPlayView();
            ViewGroup.LayoutParams params = textureView.getLayoutParams();
            if (params != null) {
                int videoWidth = mvPlayer.getVideoWidth();
                int videoHeight = mvPlayer.getVideoHeight();
                int layoutWidth = videoLayout.getWidth();
                int layoutHeight = videoLayout.getHeight();
                if (videoWidth <= 0 || videoHeight <= 0) {
                    params.width = videoWidth;
                    params.height = videoHeight;
                } else {
                    // Keeps the video aspect ratio and covers the layout in both directions. A
                    // 1280x720 video in a 1080x1920 layout gives scaledWidth 1280*1920/720 = 3413,
                    // which is at least 1080, so the view becomes 3413x1920. A 720x1280 video in a
                    // 1080x1080 layout gives scaledWidth 607, which is below 1080, so the view
                    // becomes 1080 wide and 1280*1080/720 = 1920 high. Integer division truncates.
                    int scaledWidth = videoWidth * layoutHeight / videoHeight;
                    int scaledHeight = videoHeight * layoutWidth / videoWidth;
                    if (scaledWidth >= layoutWidth) {
                        params.width = scaledWidth;
                        params.height = layoutHeight;
                    } else {
                        params.width = layoutWidth;
                        params.height = scaledHeight;
                    }
                }
                textureView.setLayoutParams(params);
            }
        }
        return true;
    }

    @Override
    public void onError(MediaPlayerAdapter player, int what, int extra) {
        // Statistics are sent before shouldIgnoreCallback runs, so failures are counted even while
        // the controller is paused or inactive.
        log("onError(what=" + what + ";extra=" + extra + ")");
        // 统计
        if (context != null) {
            // 播放失败
            Statistics.onEvent(context, Statistics.EVENT_LIST_VIDEO_PLAY_FAIL, "0");
            // 记录错误码
            Statistics.onEvent(context, Statistics.EVENT_LIST_VIDEO_ERROR_CODE, what + "", extra + "");
        }
        if (shouldIgnoreCallback()) {
            return;
        }

        // With retrying on, codes 20 and 21 never reach notifyPlayState: below maxRetryTimes a
        // software-decode retry is posted, and at the limit the error is dropped. With
        // maxRetryTimes 2, the first two such errors after onSubPlay are retried and the third is
        // dropped.
        if (retryOnError && (what == 21 || what == 20)) {
            if (retryCount < maxRetryTimes) {
                retryTask = getRetryTask();
                // The flag stays false on the reused task, so every later retry also uses software
                // decoding.
                retryTask.setUseHardwareDecode(false);// 使用软解码来重试
                ThreadHelper.remove(retryTask);
                ThreadHelper.post(retryTask);
                log("重试 mRetryTimes=" + retryCount);
                retryCount++;
            }
            return;
        }

        // Any other error code, or codes 20 and 21 while retrying is off, is passed to the
        // controller as state 2.
        controller.notifyPlayState(2, false);
    }

    /**
     * 完成一次播放
     */
    @Override
    public void onCompletion(MediaPlayerAdapter player) {
        log("onCompletion()");
        if (shouldIgnoreCallback()) {
            return;
        }
        if (!autoLoop) {
            if (controller != null) {
                controller.stopPlay();
            }
            return;
        }
        // Replays the same playUrl with hardware decoding as source type 1, which stops onRendered
        // from notifying the controller and onSubPrepared from sending statistics.
        startPlay(1);// 循环播放
    }

    @Override
    public void onPrepared(MediaPlayerAdapter mediaPlayer, int pcmFormat, int pcmBitrate) {
        log("onPrepared()");
        if (shouldIgnoreCallback()) {
            return;
        }
        controller.onPlayerPrepared(pcmFormat, pcmBitrate);
    }

    @Override
    public void onInfo(MediaPlayerAdapter mediaPlayer, int code, int value, Object extra) {
        if (shouldIgnoreCallback()) {
            return;
        }
        controller.onPlayerInfo(code, value);
    }

    public boolean onSubPlay() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubPlay()");
        // Shared state is marked as not stream-playing and the single-player room id is set to -1
        // before the MP4 starts.
        ListVideoPlayController.isStreamPlaying = false;
        SinglePlayerManager.INSTANCE.setCurrentRoomId(-1L);
        controller.setPlayingItem(controller.currentItem);
        // The controller's prepared and rendered flags are reset so they reflect only this new
        // play.
        controller.playPrepared = false;
        controller.playRendered = false;
        // The URL and the retry count are reset on every play, and any pending retry is removed,
        // so a retry does not replay an earlier item's URL.
        playUrl = "";
        retryCount = 0;// 每次都初始为0
        if (retryTask != null) {
            ThreadHelper.remove(retryTask);
        }
        if (controller.currentItem != null && !TextUtils.isEmpty(controller.currentItem.mediaUrl)) {
            playUrl = controller.currentItem.mediaUrl;
            // Starts as type 0 with hardware decoding; only retries switch to software decoding.
            startPlay(0);
        } else {
            // An item without a media URL is reported to the controller as state 2 instead of
            // being played.
            controller.notifyPlayState(2);
        }
        // 统计
        if (context != null && controller.currentItem != null) {
            // Play statistics are sent whether or not a URL was found.
            Map<String, String> params = new HashMap<>();
            params.put("rid", String.valueOf(controller.currentItem.roomId));
            params.put("p1", String.valueOf(controller.currentItem.position));
            String extraInfo = TextUtils.isEmpty(controller.currentItem.extraInfo) ? "" : controller.currentItem.extraInfo;
            extraInfo = extraInfo.replace("\"", "\\\"");
            params.put("p2", extraInfo);
            if (CommonDeviceInfo.getUserInfo() != null) {
                try {
                    params.put("kugouId", String.valueOf(CommonDeviceInfo.getUserInfo().getKugouId()));
                } catch (Exception ignored) {
                }
            }
            Statistics.onEvent(context, Statistics.EVENT_LIST_VIDEO_PLAY, params);
        }
        return true;
    }

    public boolean onSubStopPlay() {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubStopPlay()");
        mvPlayer.stopPlay();
        // Clearing the type and the texture flag keeps the helper unavailable until
        // parseSelectedItem runs again; it also makes a later onSubUnbindPlayer return false
        // without detaching.
        playSourceType = 0;
        hasTextureView = false;
        if (retryTask != null) {
            ThreadHelper.remove(retryTask);
        }
        return true;
    }

    /**
     * 执行 MV 引擎和指定位置的view绑定
     */
    public boolean onSubBindPlayer(SelectedItem selectedItem) {
        if (isPlayerUnavailable()) {
            return false;
        }
        log("onSubBindPlayer()");
        VideoLayout videoLayout = controller.currentVideoLayout;
        // A missing layout counts as success, and nothing is bound.
        if (videoLayout == null) {
            return true;
        }
        FAStreamTextureView fTextureView = videoLayout.getPlayView();
        // Only a VideoTextureView can hold the engine; any other play view is left alone.
        if (fTextureView != null && fTextureView instanceof VideoTextureView) {
            VideoTextureView textureView = (VideoTextureView) fTextureView;
            textureView.setPlayManager((IPlayManager) mvPlayer);
            textureView.attach();
        }
        return true;
    }

    /**
     * 执行 MV 引擎和指定位置的view解绑
     */
    public boolean onSubUnbindPlayer(SelectedItem selectedItem) {
        // Guarded only by the texture flag, not by the engine, so the view can still be detached
        // after release.
        if (!hasTextureViewBound()) {
            return false;
        }
        log("onSubUnbindPlayer()");
        VideoLayout videoLayout = controller.currentVideoLayout;
        if (videoLayout == null) {
            return true;
        }
        FAStreamTextureView fTextureView = videoLayout.getPlayView();
        if (fTextureView != null && fTextureView instanceof VideoTextureView) {
            VideoTextureView textureView = (VideoTextureView) fTextureView;
            textureView.detach();
            textureView.setPlayManager((IPlayManager) null);
        }
        return true;
    }

    /**
     * 释放 MV 引擎和重试任务
     */
    public void release() {
        log("release()");
        if (mvPlayer != null) {
            // The engine is stopped and released before its listeners are cleared; setting the
            // field to null lets a later initPlayerEngine build a new one.
            mvPlayer.stopPlay();
            mvPlayer.release();
            mvPlayer.setOnFirstFrameRenderListener(null);
            mvPlayer.setOnFrameRenderFinishListener(null);
            mvPlayer.setOnPreparedListener(null);
            mvPlayer.setOnCompletionListener(null);
            mvPlayer.setOnErrorListener(null);
            mvPlayer.setOnInfoListener(null);
            mvPlayer.setOnSeekCompletionListener(null);
            mvPlayer = null;
        }
        if (retryTask != null) {
            // The pending retry is taken off ThreadHelper and the task is dropped, so the next
            // retryable error creates a new one.
            ThreadHelper.remove(retryTask);
            retryTask = null;
        }
    }

    /**
     * engine 是否不可用
     */
    private boolean isPlayerUnavailable() {
        // Unavailable when the engine or the controller is missing or parseSelectedItem found no
        // texture view. With a current layout, its play view must also be a VideoTextureView; a
        // null layout counts as available.
        if (mvPlayer == null || controller == null || hasTextureView != true) {
            return true;
        }
        return controller.currentVideoLayout != null ? !(controller.currentVideoLayout.getPlayView() instanceof VideoTextureView) : false;
    }

    /**
     * 选中的item是否有可绑定 player 的纹理view
     */
    public boolean hasTextureViewBound() {
        return hasTextureView;
    }

    protected boolean shouldIgnoreCallback() {
        // Protected so that RetryTask can skip a retry while the controller is inactive or paused.
        return controller == null || !controller.isActive || controller.isPaused;
    }

    private boolean isHardwarePlay() {
        // True only after onCompletion's loop restart, which is the one place here that starts
        // type 1.
        return playSourceType == 1;
    }

    protected void startPlay(int playSourceType) {
        // Every call through here uses hardware decoding; only RetryTask can pass false.
        setPlaySource(playSourceType, true);
    }

    /**
     * 对控件设置播放源
     *
     * @param playSourceType 手播为0，循环播放为1
     */
    protected void setPlaySource(int playSourceType, boolean useHardwareDecode) {
        log("setPlaySource(" + playUrl + ")");
        // 播放源类型，手播为0，循环播放为1
        this.playSourceType = playSourceType;
        // With an empty URL nothing plays, and state 2 is reported only when the engine exists.
        if (!TextUtils.isEmpty(playUrl)) {
            PlayerParam playerParam = new PlayerParam();
            playerParam.path = playUrl;
            playerParam.playType = 1;
            playerParam.useHardwareDecode = useHardwareDecode;
            mvPlayer.playDataSource(playerParam);
        } else if (mvPlayer != null) {
            controller.notifyPlayState(2);
        }
    }

    private void log(String txt) {
    }

    /**
     * 从list中随机选择一个媒体源item
     *
     * @param items 可为null或空列表
     * @return 有媒体源时为只含一个随机item的列表，否则为原列表
     */
    public List<SelectedItem> pickRandomItem(List<SelectedItem> items) {
        // Disabled playback returns the caller's list object itself, not a copy.
        if (!selectEnabled) {
            return items;
        }
        List<SelectedItem> results = new ArrayList<>(0);
        if (items != null) {
            // 筛选有媒体源的item
            for (int i = 0; i < items.size(); i++) {
                SelectedItem selectedItem = items.get(i);
                // Only non-null items with a non-empty media URL are candidates.
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem.mediaUrl)) {
                    results.add(selectedItem);
                }
            }
        }
        // E.g. five items of which two have URLs: one of those two is picked by random.nextInt(2)
        // and returned in a new one-element list. With no candidates, the original list, possibly
        // null, is returned.
        if (results.size() > 0) {
            SelectedItem randomItem = results.get(random.nextInt(results.size()));
            results.clear();
            results.add(randomItem);
            return results;
        }
        return items;
    }

    /**
     * True once the engine has reported a first frame since the last parseSelectedItem.
     */
    public boolean isRendered() {
        return rendered;
    }

    public static boolean hasPlayableUrl(SelectedItem selectedItem) {
        if (selectedItem == null) {
            return false;
        }
        // The same test pickRandomItem applies when it filters candidates.
        return !TextUtils.isEmpty(selectedItem.mediaUrl);
    }

    /**
     * Stops at the first item with a playable URL; a null or empty list gives false.
     */
    public static boolean hasPlayableItem(List<SelectedItem> selectedItems) {
        if (selectedItems == null) {
            return false;
        }
        Iterator<SelectedItem> iterator = selectedItems.listIterator();
        if (iterator == null) {
            return false;
        }
        while (iterator.hasNext()) {
            SelectedItem selectedItem = iterator.next();
            if (hasPlayableUrl(selectedItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取重试任务，不存在时创建
     */
    private RetryTask getRetryTask() {
        // Created lazily and reused, so a setUseHardwareDecode value set on it carries over
        // between retries.
        if (retryTask == null) {
            retryTask = new RetryTask(this);
        }
        return retryTask;
    }
}
