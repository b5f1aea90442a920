/*
 * Builds the intents that open a live room or the home screen. The eight-argument enterLiveRoom is
 * where every room overload ends up; openMv, openMvLive and openShortVideo pack an action and its
 * data into a bundle and go through openMainPage.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import java.util.HashMap;

public class LiveRoomEnterHelper {

    /**
     * Puts each argument under its own extra key for FALiveRoomInOneActivity; the source goes in
     * as the value from its getValue.
     */
    public static void enterLiveRoom(Context context, String roomId, int streamType, int liveMode, String notificationId,
            String notificationType, int referer, Source source) {
        Intent intent = new Intent(context, FALiveRoomInOneActivity.class);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, roomId);
        intent.putExtra("KEY_ROOM_STREAM_TYPE", streamType);
        intent.putExtra("KEY_ROOM_LIVE_MODE", liveMode);
        intent.putExtra("KEY_FROM_NOTIFICATION_ID", notificationId);
        intent.putExtra("KEY_FROM_NOTIFICATION_TYPE", notificationType);
        intent.putExtra("KEY_FROM_OUT_REFERER", referer);
        // A null source leaves the KEY_SOURCE extra out altogether.
        if (source != null) {
            intent.putExtra("KEY_SOURCE", source.getValue());
        }
        // Starting an activity from a context that is not an activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void enterLiveRoom(Context context, String roomId, int streamType, int liveMode, String notificationId,
            String notificationType, int referer, Source source, boolean noShowPk, String soundEffectUrl,
            HashMap<String, Object> extras) {
        // noShowPk, soundEffectUrl and extras are not passed on; the room opens exactly as with
        // the eight-argument form.
        enterLiveRoom(context, roomId, streamType, liveMode, notificationId, notificationType, referer, source);
    }

    public static void enterLiveRoom(Context context, String roomId, int streamType, int liveMode, String notificationId,
            String notificationType, int referer, Source source, long fxId, String songName, String playUuid, String songHash,
            long fromKugouId, String sourceFrom, int officialRecommendId) {
        // The fxId, song, play and recommendation arguments are not passed on; only the first
        // eight go forward.
        enterLiveRoom(context, roomId, streamType, liveMode, notificationId, notificationType, referer, source);
    }

    public static void enterLiveRoom(Context context, String roomId, int streamType, int liveMode, String notificationId,
            String notificationType, int referer, Source source, long fxId, String songName, String playUuid, String songHash,
            long fromKugouId, String sourceFrom, int officialRecommendId, boolean noShowPk, String soundEffectUrl,
            boolean isPlaybackRoom, HashMap<String, Object> extras) {
        // Of all these arguments only the first eight reach the intent.
        enterLiveRoom(context, roomId, streamType, liveMode, notificationId, notificationType, referer, source);
    }

    /**
     * Opens the room by id and star nickname only; roomId goes in as text under the same key
     * enterLiveRoom uses, while kugouId, userId, isMobile and fromDynamics are not put in.
     */
    public static void enterRoom(Context context, int roomId, long kugouId, long userId, String nickName,
            boolean isMobile, boolean fromDynamics) {
        Intent intent = new Intent(context, FALiveRoomInOneActivity.class);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, String.valueOf(roomId));
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_NAME, nickName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMainPage(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, MainFrameActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainFrameActivity: activities above it are
        // closed and the intent goes to the existing one instead of a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With null data no action is set, so the home screen comes up with nothing to run.
        if (data != null) {
            // The home screen reads the action and its data from the bundle under extra_datas.
            intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            intent.putExtra("extra_datas", data);
        }
        activity.startActivity(intent);
    }

    public static void openMv(Activity activity, String mvId) {
        Bundle data = new Bundle();
        // Given this bundle, LiveRoomIntentHelper.hasAction(data, "openMV") is true, as it reads
        // extra_action first.
        data.putString("extra_action", "openMV");
        data.putString("mvId", mvId);
        openMainPage(activity, data);
    }

    public static void openMvLive(Activity activity, String mvId) {
        Bundle data = new Bundle();
        data.putString("extra_action", "openMVLive");
        data.putString("mvId", mvId);
        openMainPage(activity, data);
    }

    public static void openShortVideo(Activity activity, String songName, String songHash, String albumId,
            String topicName, String topicId, String params) {
        Bundle data = new Bundle();
        data.putString("extra_action", "openShortVideo");
        data.putString("songName", songName);
        data.putString("songHash", songHash);
        // albumId is stored under the songId key.
        data.putString("songId", albumId);
        data.putString("topicName", topicName);
        data.putString("topicId", topicId);
        data.putString("params", params);
        openMainPage(activity, data);
    }
}
