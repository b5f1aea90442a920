/*
 * Declares the adapter contract the mic controller works against: a subclass wraps one SDK and
 * implements the abstract calls, while the two setters store the listener and the audio filter in
 * protected fields that subclasses can read. LiveMicController calls both setters, then init, then
 * join and the other calls, and release last.
 */
package com.zaltatro.fanxing.mic;

import android.app.Application;
import android.view.SurfaceView;

/** A mic SDK adapter: one SDK behind the calls the mic controller makes, its events back through mMicCallback. */
public abstract class MicApi {
    /**
     * LiveMicController sets itself here before init, so a subclass can report events raised
     * during startup.
     */
    protected MicCallback mMicCallback;
    /**
     * Set to the controller's filter: a null result means keep the buffer, and a muted local user
     * gets silence.
     */
    protected LiveMicApi.AudioPrepCallback mAudioPrepCallback;

    /** The adapter's events, called on the main thread. */
    public interface MicCallback {
        void onInitError(int micApiType, int error, int errorExt);

        /**
         * LiveMicController treats this as init success.
         */
        void onLocalUserReady(int micApiType);

        void onJoinChannel(int micApiType, String channel);

        /**
         * The controller turns reason 8 or 9 into a token init error and any other reason into a
         * join error.
         */
        void onChannelStatus(int micApiType, String channel, int status, int reason);

        /**
         * Status values come from MicStatus.ConnectionStatus; the controller maps them to
         * MicStatus.ConnectionState.
         */
        void onConnectionStatus(int micApiType, int status, int reason);

        /**
         * A null array is accepted; the controller passes an empty one on.
         */
        void onUserJoined(int micApiType, StreamInfo[] streams);

        void onUserOffline(int micApiType, StreamInfo[] streams);

        /**
         * May come before or after the controller's startPublishing; either order yields one push
         * success.
         */
        void onLocalStreamStarted(int micApiType, StreamInfo info);

        void onRemoteAudioStarted(int micApiType, StreamInfo info);

        void onFirstRemoteVideoFrame(int micApiType, StreamInfo info, int width, int height);

        void onVideoSizeChanged(int micApiType, StreamInfo info, int width, int height);

        void onPushStreamStarted(int micApiType, String url);

        void onPushStreamStatus(int micApiType, String url, int status, int error);

        void onMediaMessage(int micApiType, StreamInfo info, byte[] data, long timestamp);
    }

    public void setMicCallback(MicCallback callback) {
        mMicCallback = callback;
    }

    public void setAudioPrepCallback(LiveMicApi.AudioPrepCallback callback) {
        mAudioPrepCallback = callback;
    }

    /**
     * LiveMicController reports a false return at once as a failed init; success is reported only
     * through onLocalUserReady.
     */
    public abstract boolean init(Application app, ApiConfig conf);

    public abstract void release();

    public abstract int getConnectState();

    public abstract boolean joinChannel(String channel, int role);

    public abstract void leaveChannel();

    public abstract void setPreview(SurfaceView view);

    public abstract void startPlay(SurfaceView view, StreamInfo streamInfo);

    public abstract void stopPlay(StreamInfo streamInfo);

    public abstract void setPlayerVolume(StreamInfo streamInfo, int volume);

    public abstract void setAllPlayerVolume(int volume);

    public abstract void enableInEarMonitoring();

    public abstract void setInEarMonitoringVolume();

    public abstract void startMixStream(MixConfig cfg);

    public abstract void addStream(MixUser user);

    public abstract void deleteStream(MixUser user);

    public abstract void stopMixStream(String url);

    public abstract boolean sendVideoFrame(VideoFrame frame);

    public abstract void sendMediaMessage(byte[] data);

    /**
     * The type every event carries; LiveMicController.getSidForSdkType maps values of 0 or less to
     * -1.
     */
    public abstract int getMicApiType();
}
