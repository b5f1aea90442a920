/*
 * All timers are static and shared, so calls must come in order. markStart must run before
 * markStep, and recordStartTime before reportStageSuccess; each reports the elapsedRealtime since
 * its mark. setEnterSource stores the source that setEnteredRoom reports later.
 */
package com.zaltatro.fanxing.allinone.watch.newuser;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;

/**
 * The new-user video's statistics: how long each stage took (1 list, 2 replay info, 3 playing), failures,
 * the first frame's cost and how the user went on into a room. Each report goes to Statistics.
 */
public class NewUserRecommendUtil {
    /**
     * Stays 0 until markStart runs; a markStep before that reports the whole time since boot.
     */
    private static long stageStart;
    private static long requestStart;
    /**
     * Empty until setEnterSource is called; a setEnteredRoom before that reports an empty source.
     */
    private static String enterSource = "";

    public static void markStart() {
        stageStart = SystemClock.elapsedRealtime();
    }

    public static void markStep(int step) {
        Statistics.onEvent("fx_new_user_video_step", step, SystemClock.elapsedRealtime() - stageStart);
    }

    public static void recordStartTime() {
        requestStart = SystemClock.elapsedRealtime();
    }

    public static void reportVideoShown(RecommendedVideoEntity video) {
        // A null video reports room 0.
        Statistics.onEvent("fx_new_user_video_show", video == null ? 0 : video.roomId);
    }

    public static void reportStageSuccess(int stage) {
        Statistics.onEvent("fx_new_user_video_stage_success", stage, SystemClock.elapsedRealtime() - requestStart);
    }

    public static void reportFailure(int stage, String reason) {
        Statistics.onEvent("fx_new_user_video_stage_fail", stage, reason);
    }

    public static void reportFirstFrameCost(long costMs) {
        Statistics.onEvent("fx_new_user_video_first_frame", costMs);
    }

    public static void setEnterSource(String source) {
        enterSource = source;
    }

    public static void setEnteredRoom(boolean entered) {
        Statistics.onEvent("fx_new_user_video_enter_room", enterSource, entered);
    }
}
