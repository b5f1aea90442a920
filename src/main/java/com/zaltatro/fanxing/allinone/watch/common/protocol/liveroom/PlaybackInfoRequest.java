/*
 * Looks up a replay with one GET to a fixed absolute address rather than a config key. It sends
 * the room, user, play id, song name and hash, play type, source and room type as parameters, and
 * the request builder parses the reply into PlaybackInfo. LiveRoomProtocol.requestPlaybackInfo
 * delegates here.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PlaybackInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** The replay of a room's song: its segments (PlaybackInfo). */
public class PlaybackInfoRequest {

    public PlaybackInfoRequest(Context context) {
    }

    /**
     * The context argument is not used by the request.
     */
    public void request(Context context, long roomId, long kugouId, String playuuid, String songName,
            String songHash, int playType, String source, int roomType, BaseNetCallback callback) {
        HttpRequestBuilder.create().url("https://mo.service.example/mfx-room/cdn/playback/info").get()
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .param("playuuid", playuuid)
                .param("songName", songName)
                .param("songHash", songHash)
                .param("playType", playType)
                .param("source", source)
                .param("roomType", roomType)
                .execute(callback, PlaybackInfo.class);
    }
}
