package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

/** Stand-in for the Zego live-room SDK (see ZegoLiveRoom): the state of the own stream, 0 for publishing. */
public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID);
}
