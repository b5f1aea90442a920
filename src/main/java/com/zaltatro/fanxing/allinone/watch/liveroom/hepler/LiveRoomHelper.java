/*
 * Gives room-level shortcuts: a singleton holding the viewer's user id, the star's nickname from
 * LiveRoomConfig, and startRoom, which hands its arguments straight to LiveRoomEnterHelper's
 * eight-argument enterLiveRoom.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.enterproxy.Source;

public class LiveRoomHelper {
    private static final LiveRoomHelper INSTANCE = new LiveRoomHelper();
    /**
     * 0 until setUserId is called; the singleton keeps it for the whole process.
     */
    private long userId;

    public static LiveRoomHelper getInstance() {
        return INSTANCE;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    public static void startRoom(Context context, String roomId, int streamType, int liveMode, String notificationId,
            String notificationType, int referer, Source source) {
        LiveRoomEnterHelper.enterLiveRoom(context, roomId, streamType, liveMode, notificationId, notificationType, referer, source);
    }
}
