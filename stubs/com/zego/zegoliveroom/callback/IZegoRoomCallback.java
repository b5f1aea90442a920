package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/** Stand-in for the Zego live-room SDK (see ZegoLiveRoom): the room's events; type 2001 adds streams, 2002 removes. */
public interface IZegoRoomCallback {
    int STREAM_ADDED = 2001;
    int STREAM_DELETED = 2002;

    void onKickOut(int reason, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID);
}
