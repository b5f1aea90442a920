/*
 * Runs a one-time flow for new users: on a fresh install it requests a list of recommended videos,
 * drops entries without a play id, and keeps the rest in a static field. It then requests playback
 * info for the first entry. If that video is available, the top screen is not a live room or the
 * mobile studio, and the network is up, it opens the live home. A preference flag set on the first
 * call makes every later call return at once. Request failures and network errors end the flow
 * without any effect. A separate lazily created SparseArray, keyed by room type, stores playback
 * info that other code puts and reads.
 */
package com.zaltatro.fanxing.modul.newuser.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PlaybackInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.newuser.NewUserRecommendUtil;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.newuser.entity.NewUserRecommendedVideoListEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 推荐视频管理
 *
 */
public class RecommendVideoManager {

    /**
     * Set only after playback info for the first recommended video arrives and reports a usable
     * video; it stays null until then, and it is stored even when navigation is skipped.
     */
    public static PlaybackInfo currentPlaybackInfo;
    /**
     * Assigned only to a non-empty list where every entry is non-null and has a non-empty
     * playuuid.
     */
    public static List<RecommendedVideoEntity> recommendedVideos;

    /**
     * 新人视频播放信息缓存
     */
    private static SparseArray<PlaybackInfo> playbackInfoCache;

    /**
     * 首次启动时拉取新人推荐视频
     */
    public static void showRecommendIfFirstLaunch(Context context) {
        // Once the flag is true this returns immediately, so the request runs at most once per
        // stored preference data.
        if (PreferenceUtil.getBoolean("SP_KEY_HAS_SHOWN_NEW_USER_VIDEO", false)) {
            return;
        }

        // A fresh install means the first-install time equals the last-update time, so an app that
        // has been updated fails this check. The load is also skipped when a live room is already
        // on top.
        if (isFreshInstall(context) && !(AppActivityManager.getTopActivity() instanceof FALiveRoomInOneActivity)) {
            loadRecommendedVideos(context);
        }
        // Written whether or not the load ran, so a launch skipped for either reason is never
        // retried.
        PreferenceUtil.putBoolean("SP_KEY_HAS_SHOWN_NEW_USER_VIDEO", true);
    }

    /**
     * 缓存视频播放信息
     */
    public static final void cachePlaybackInfo(int roomType, PlaybackInfo info) {
        // Created on first put; until then getCachedPlaybackInfo returns null for every room type.
        if (playbackInfoCache == null) {
            playbackInfoCache = new SparseArray<>();
        }
        // A second put for the same roomType replaces the earlier entry.
        playbackInfoCache.put(roomType, info);
    }

    /**
     * 获取缓存的视频播放信息
     */
    public static final PlaybackInfo getCachedPlaybackInfo(int roomType) {
        if (playbackInfoCache == null) {
            return null;
        }
        return playbackInfoCache.get(roomType);
    }

    /**
     * 加载推荐视频列表
     */
    public static void loadRecommendedVideos(final Context context) {
        // Pairs with markStep(1) below, which runs only when a non-empty filtered list is kept.
        NewUserRecommendUtil.markStart();

        RecommendedVideoApi.requestRecommendList(new ApiListCallback<NewUserRecommendedVideoListEntity>() {

            @Override
            public void onSuccess(NewUserRecommendedVideoListEntity data) {
                onRecommendListLoaded(data);
            }

            @Override
            public void onFail(Integer code, String message) {
            }

            @Override
            public void onNetworkError() {
            }

            public void onRecommendListLoaded(NewUserRecommendedVideoListEntity entity) {
                List<RecommendedVideoEntity> videos = entity.list;
                if (videos != null && !videos.isEmpty()) {
                    // Removing through the iterator lets entries be deleted during the walk; for
                    // example, [A, null, B with empty playuuid] becomes [A].
                    Iterator<RecommendedVideoEntity> it = videos.iterator();
                    while (it.hasNext()) {
                        RecommendedVideoEntity item = it.next();
                        if (item == null || TextUtils.isEmpty(item.playuuid)) {
                            it.remove();
                        }
                    }
                }
                // Checked again because filtering can empty a list that was non-empty before.
                if (videos != null && !videos.isEmpty()) {
                    NewUserRecommendUtil.markStep(1);
                    recommendedVideos = videos;
                    // Only the first entry is played; the others stay in recommendedVideos.
                    playRecommendedVideo(context, videos.get(0));
                }
            }
        });
    }

    /**
     * 加载、播放默认视频
     */
    private static void playRecommendedVideo(final Context context, RecommendedVideoEntity video) {
        if (video == null) {
            return;
        }

        // Starts a second timing mark, which markStep(2) closes once usable playback info arrives.
        NewUserRecommendUtil.markStart();

        LiveRoomProtocol liveRoomProtocol = new LiveRoomProtocol(context);
        // The trailing empty strings and zeros are passed as fixed values for the remaining
        // request fields.
        liveRoomProtocol.requestPlaybackInfo(
                context,
                video.roomId,
                video.kugouId,
                video.playuuid,
                video.songName,
                "",
                0,
                "",
                0,
                new ApiListCallback<PlaybackInfo>() {
                    @Override
                    public void onSuccess(PlaybackInfo data) {
                        onPlaybackInfoLoaded(data);
                    }

                    @Override
                    public void onFail(Integer code, String message) {
                    }

                    @Override
                    public void onNetworkError() {
                    }

                    public void onPlaybackInfoLoaded(PlaybackInfo info) {
                        // A null or unavailable result ends the flow and leaves
                        // currentPlaybackInfo unchanged.
                        if (info == null || !info.isVideoAvailable()) {
                            return;
                        }
                        currentPlaybackInfo = info;
                        NewUserRecommendUtil.markStep(2);
                        // The top screen is checked again when the response arrives, because the
                        // user may have navigated since the request was sent.
                        Activity topActivity = AppActivityManager.getTopActivity();
                        if (topActivity instanceof FALiveRoomInOneActivity) {
                            return;
                        }
                        if (topActivity instanceof MobileLiveStudioActivity) {
                            return;
                        }
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }

                        // Uses the context that was captured when loadRecommendedVideos was
                        // called.
                        AppActivityManager.openLiveHome(context);
                    }
                }
        );
    }

    /**
     * 首次安装
     */
    private static boolean isFreshInstall(Context context) {
        // If both package lookups fail, each returns 0, so 0 == 0 and the install is treated as
        // fresh.
        return getFirstInstallTime(context) == getLastUpdateTime(context);
    }

    /**
     * 获取应用第一次安装的时间
     */
    private static long getFirstInstallTime(Context context) {
        String pkgName = context.getPackageName();
        // Stays 0 when the package lookup throws.
        long time = 0;
        try {
            time = context.getPackageManager().getPackageInfo(pkgName, 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取应用最近一次更新的时间
     */
    private static long getLastUpdateTime(Context context) {
        String pkgName = context.getPackageName();
        // Stays 0 on failure, the same as getFirstInstallTime, so that method and this one compare
        // consistently.
        long time = 0;
        try {
            time = context.getPackageManager().getPackageInfo(pkgName, 0).lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
