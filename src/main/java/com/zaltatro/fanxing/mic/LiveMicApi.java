package com.zaltatro.fanxing.mic;

import com.zaltatro.fanxing.mic.param.MicStreamInfo;

/** What the room's mic parts implement to hear the mic controller. */
public class LiveMicApi {

    /** Sees each recorded audio buffer; a non-null result replaces it. */
    public interface AudioPrepCallback {
        byte[] onRecordAudioData(byte[] data, int sampleRate, int channels);
    }

    /** Told once the SDK behind the controller is up (or failed to start). */
    public interface SdkInitCallback {
        void onInitResult(int micApiType, boolean success);
    }

    /** The controller's events, on the main thread; micApiType names the SDK (2 Agora). */
    public interface MicCallback {
        void onInitSuccess(int micApiType);

        void onInitError(int micApiType, int error, int errorExt);

        void onSdkChanged(int micApiType);

        void onConnectionStateChanged(int micApiType, int state, int error);

        void onJoinChannelSuccess(int micApiType, String channel);

        void onJoinChannelError(int micApiType, String channel, int error, int errorExt);

        void onUserAdded(int micApiType, MicStreamInfo[] streams);

        void onUserDeleted(int micApiType, MicStreamInfo[] streams);

        void onLocalPushSuccess(int micApiType, MicStreamInfo info);

        void onLocalPushFailed(int micApiType, int error, int errorExt);

        void onLocalSoundLevelUpdate(int micApiType, MicStreamInfo streamInfo, float audioLevel);

        void onPlaySuccess(int micApiType, MicStreamInfo streamInfo);

        void onPlayFailed(int micApiType, MicStreamInfo streamInfo, int error, int errorExt);

        void onFirstFrameRendered(int micApiType, MicStreamInfo streamInfo, int width, int height);

        void onPlayVideoSize(int micApiType, MicStreamInfo streamInfo, int width, int height);

        void onPlaySoundLevelUpdate(int micApiType, MicStreamInfo[] streamInfos, float[] levels);

        void onMixStreamError(int micApiType, String url, int error, int errorExt);

        void onMixStreamSuccess(int micApiType, String url);

        void onMediaInfo(int micApiType, MicStreamInfo streamInfo, byte[] mediaInfo, long index);
    }
}
