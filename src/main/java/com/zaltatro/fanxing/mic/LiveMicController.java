/*
 * A single shared controller drives one mic adapter through its lifecycle: init builds the adapter
 * and its config, joinChannel and the play, mix and frame calls forward to it, and release tears
 * it down. Every forwarding call does nothing while no adapter exists, before init or after
 * release. The adapter's events come back through the MicApi.MicCallback methods, which map status
 * codes and stream objects and pass them to the room's callback, dropping them when none is set.
 * Publishing and the local stream are tracked separately so the push success reaches the room
 * whichever of the two arrives last.
 */
package com.zaltatro.fanxing.mic;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.mic.agora.AgoraLiveMic;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;

/**
 * The room's mic: starts an SDK adapter (AgoraLiveMic, the adapter this build holds) from the
 * room's init parameters, joins the channel, publishes, plays and mixes the seats' streams, and turns
 * the adapter's events into the room's (LiveMicApi.MicCallback). Streams carry the user id of their
 * seat as the SDK account.
 */
public class LiveMicController implements MicApi.MicCallback {
    private static final LiveMicController INSTANCE = new LiveMicController();

    /**
     * Null before init and after release; a non-null value also means init has set param and
     * encodeConfig.
     */
    private MicApi micApi;
    /**
     * The room's listener; adapter events are dropped while it is null, and release keeps it, so
     * it carries over to the next init.
     */
    private LiveMicApi.MicCallback callback;
    /**
     * The room's own audio processing; null makes audioFilter return null, which leaves buffers
     * unchanged.
     */
    private LiveMicApi.AudioPrepCallback audioPrep;
    private LiveMicApi.SdkInitCallback initCallback;
    /**
     * Read only in init, so setVideoPrep must come before init: true gives a custom video source,
     * false an audio-only session.
     */
    private boolean videoPrep;
    private boolean muted;
    /**
     * Together with localStream decides when onLocalPushSuccess fires; see startPublishing and
     * onLocalStreamStarted.
     */
    private boolean publishing;
    private boolean reporting;
    /**
     * Kept from init for joinChannel's channel id; release leaves it in place.
     */
    private SdkInitParam param;
    private VideoEncodeConfig encodeConfig;
    /**
     * The last local stream the adapter reported; cleared by stopPublishing and release.
     */
    private MicStreamInfo localStream;

    // Recorded audio goes through the room's processing, and is silence while the local user is muted.
    private final LiveMicApi.AudioPrepCallback audioFilter = new LiveMicApi.AudioPrepCallback() {
        @Override
        public byte[] onRecordAudioData(byte[] data, int sampleRate, int channels) {
            // Muting takes priority over the room's processing: a zero-filled array of the same
            // length is returned, and audioPrep is not called.
            if (muted) {
                return new byte[data.length];
            }
            return audioPrep != null ? audioPrep.onRecordAudioData(data, sampleRate, channels) : null;
        }
    };

    public static LiveMicController getInstance() {
        return INSTANCE;
    }

    /** The stream-SDK id the reports carry for an adapter type; -1 when none is running. */
    public static int getSidForSdkType(int micApiType) {
        // Example: type 2 gives 2; type 0 or any negative value gives -1.
        return micApiType > 0 ? micApiType : -1;
    }

    public void setMicCallback(LiveMicApi.MicCallback micCallback) {
        callback = micCallback;
    }

    public void setAudioPrep(boolean enable, LiveMicApi.AudioPrepCallback prep) {
        // With enable false the given prep is not stored, so a later enable must pass it again.
        audioPrep = enable ? prep : null;
    }

    public void setVideoPrep(boolean enable) {
        videoPrep = enable;
    }

    public void init(Context context, SdkInitParam initParam, LiveMicApi.SdkInitCallback sdkInitCallback) {
        // Releasing first means a repeated init tears down the previous adapter and resets muted,
        // publishing and localStream before the new one starts.
        release();
        param = initParam;
        initCallback = sdkInitCallback;
        encodeConfig = new VideoEncodeConfig();
        encodeConfig.role = initParam.role;
        // Role 1 gets a square 640 by 640 frame at 800000 bps; any other role gets 360 by 360 at
        // 400000 bps, both at 20 fps.
        encodeConfig.width = encodeConfig.height = initParam.role == 1 ? 640 : 360;
        encodeConfig.fps = 20;
        encodeConfig.bitrate = initParam.role == 1 ? 800 * 1000 : 400 * 1000;
        ApiConfig conf = new ApiConfig();
        conf.appId = String.valueOf(initParam.videoAppId);
        conf.token = initParam.accessToken;
        // The signed-in user id serves as both account and user id, which is how streams map back
        // to seats.
        conf.userAccount = String.valueOf(ServiceFacade.getUserId());
        conf.userId = conf.userAccount;
        // Example: channel 1001 and user 42 give the stream name 1001_42.
        conf.streamName = initParam.channelId + "_" + conf.userAccount;
        // Audio-only and custom video source are always opposites, both taken from videoPrep as it
        // stands at this point.
        conf.audioOnly = !videoPrep;
        conf.customVideoSource = videoPrep;
        conf.enableAudioObserver = true;
        conf.videoWidth = encodeConfig.width;
        conf.videoHeight = encodeConfig.height;
        conf.videoFps = encodeConfig.fps;
        conf.videoBitrate = encodeConfig.bitrate;
        micApi = new AgoraLiveMic();
        // The listener and filter are attached before init so that events raised during startup
        // already reach this controller.
        micApi.setMicCallback(this);
        micApi.setAudioPrepCallback(audioFilter);
        // A false return is an immediate failure and is reported to initCallback here; success
        // arrives later through onLocalUserReady.
        if (!micApi.init((Application) context.getApplicationContext(), conf) && initCallback != null) {
            initCallback.onInitResult(micApi.getMicApiType(), false);
        }
    }

    public VideoEncodeConfig getVideoEncodeConfig() {
        // Null whenever no adapter is running, even if a config from an earlier init remains.
        return micApi == null ? null : encodeConfig;
    }

    public void joinChannel(int role) {
        if (micApi != null) {
            micApi.joinChannel(param.channelId, role);
        }
    }

    public void startPublishing() {
        // If the local stream has already started, success is reported at once; otherwise
        // onLocalStreamStarted reports it when the stream arrives.
        publishing = true;
        if (localStream != null && callback != null) {
            callback.onLocalPushSuccess(micApi.getMicApiType(), localStream);
        }
    }

    public void stopPublishing() {
        publishing = false;
        // Clearing the stream means a later startPublishing waits for a fresh onLocalStreamStarted
        // instead of reporting the old one.
        localStream = null;
        if (micApi != null) {
            micApi.leaveChannel();
        }
    }

    public void startReport() {
        reporting = true;
        MicSdkLog.i("LiveMicController", "report start, channel " + (param == null ? "" : param.channelId));
    }

    public void stopReport(boolean upload) {
        // Logs the stop only when a report was started; the upload flag is only written into the
        // log line.
        if (reporting) {
            MicSdkLog.i("LiveMicController", "report stop, upload " + upload);
        }
        reporting = false;
    }

    /**
     * Leaves callback, initCallback, audioPrep, videoPrep, param and encodeConfig in place, so
     * they carry over to the next init.
     */
    public void release() {
        if (micApi != null) {
            micApi.release();
            micApi = null;
        }
        publishing = false;
        localStream = null;
        muted = false;
    }

    public void startPlayStream(SurfaceView view, MicStreamInfo info) {
        if (micApi != null) {
            micApi.startPlay(view, toStreamInfo(info));
        }
    }

    public void stopPlayStream(MicStreamInfo info) {
        if (micApi != null) {
            micApi.stopPlay(toStreamInfo(info));
        }
    }

    public void setAllPlayVolume(int volume) {
        if (micApi != null) {
            micApi.setAllPlayerVolume(volume);
        }
    }

    public void muteLocalUser(boolean mute) {
        // Only sets the flag that audioFilter reads, so it takes effect from the next recorded
        // buffer; the adapter itself is not called.
        muted = mute;
    }

    /** The host's mixed stream, pushed to url, starting with the host's own cell. */
    public void startMixStream(MixUserInfo local, String url) {
        if (micApi == null) {
            return;
        }
        // The mix canvas matches the encode config, for example 640 by 640 at 20 fps and 800000
        // bps for role 1, with stereo audio at 48000 bps.
        MixConfig cfg = new MixConfig();
        cfg.width = encodeConfig.width;
        cfg.height = encodeConfig.height;
        cfg.videoFps = encodeConfig.fps;
        cfg.videoBitrate = encodeConfig.bitrate;
        cfg.audioChannels = 2;
        cfg.audioBitrate = 48 * 1000;
        cfg.pushUrl = url;
        // Only the host's cell starts the mix; other seats join it through updateMixUser.
        cfg.addUser(toMixUser(local));
        micApi.startMixStream(cfg);
    }

    public void updateMixUser(MixUserInfo[] users, String url) {
        if (micApi != null && users != null) {
            for (MixUserInfo user : users) {
                // Each user is added to the running mix one at a time; a null array does nothing.
                micApi.addStream(toMixUser(user));
            }
        }
    }

    public void deleteStream(MixUserInfo[] users, String url) {
        if (micApi != null && users != null) {
            for (MixUserInfo user : users) {
                micApi.deleteStream(toMixUser(user));
            }
        }
    }

    public void sendVideoFrame(VideoData data) {
        if (micApi == null || data == null) {
            return;
        }
        // Copies the room's frame fields one to one into the adapter's frame type.
        VideoFrame frame = new VideoFrame();
        frame.format = data.dataType;
        frame.textureId = data.textureID;
        frame.width = data.width;
        frame.height = data.height;
        frame.timestamp = data.timeStamp;
        frame.matrix = data.transform;
        micApi.sendVideoFrame(frame);
    }

    public void sendMediaMessage(byte[] data) {
        if (micApi != null) {
            micApi.sendMediaMessage(data);
        }
    }

    private static StreamInfo toStreamInfo(MicStreamInfo info) {
        // The user id is passed as both the first and the third argument, so seats are matched by
        // user id; info must be non-null.
        return new StreamInfo(info.userID, info.streamID, info.userID);
    }

    private static MicStreamInfo toMicStreamInfo(StreamInfo info) {
        // A missing stream name falls back to the account: account 42 with no name gives
        // MicStreamInfo(42, 42), and null in gives null out.
        return info == null ? null : new MicStreamInfo(info.account, info.streamName != null ? info.streamName : info.account);
    }

    private static MicStreamInfo[] toMicStreamInfos(StreamInfo[] streams) {
        // A null array gives an empty one, so the room's add and remove callbacks always receive
        // an array.
        MicStreamInfo[] infos = new MicStreamInfo[streams == null ? 0 : streams.length];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = toMicStreamInfo(streams[i]);
        }
        return infos;
    }

    private static MixUser toMixUser(MixUserInfo user) {
        return new MixUser(toStreamInfo(user.streamInfo), user.left, user.top, user.right, user.bottom);
    }

    // The adapter's events.

    @Override
    public void onInitError(int micApiType, int error, int errorExt) {
        if (callback != null) {
            callback.onInitError(micApiType, error, errorExt);
        }
    }

    @Override
    public void onLocalUserReady(int micApiType) {
        if (initCallback != null) {
            initCallback.onInitResult(micApiType, true);
        }
        if (callback != null) {
            callback.onInitSuccess(micApiType);
        }
    }

    @Override
    public void onJoinChannel(int micApiType, String channel) {
        if (callback != null) {
            callback.onJoinChannelSuccess(micApiType, channel);
        }
    }

    /** A channel error for an expired or wrong token is an init error of the token (the room then rejoins). */
    @Override
    public void onChannelStatus(int micApiType, String channel, int status, int reason) {
        if (callback == null) {
            return;
        }
        // Reason 9 maps to initConfig_AppTokenTimeout and reason 8 to initConfig_AppTokenError,
        // both sent through onInitError with the reason as errorExt; any other reason becomes a
        // join error with status as the error.
        if (reason == 9) {
            callback.onInitError(micApiType, MicStatus.InitError.initConfig_AppTokenTimeout, reason);
        } else if (reason == 8) {
            callback.onInitError(micApiType, MicStatus.InitError.initConfig_AppTokenError, reason);
        } else {
            callback.onJoinChannelError(micApiType, channel, status, reason);
        }
    }

    @Override
    public void onConnectionStatus(int micApiType, int status, int reason) {
        if (callback == null) {
            return;
        }
        int state;
        // CONNECTED, RECONNECTING and RECONNECT_FAILED map to their room states; DISCONNECTED,
        // LOST and any unknown value all become State_DisConnect, and the reason passes through
        // unchanged.
        if (status == MicStatus.ConnectionStatus.CONNECTED) {
            state = MicStatus.ConnectionState.State_Connected;
        } else if (status == MicStatus.ConnectionStatus.RECONNECTING) {
            state = MicStatus.ConnectionState.State_Reconnecting;
        } else if (status == MicStatus.ConnectionStatus.RECONNECT_FAILED) {
            state = MicStatus.ConnectionState.State_ConnectFail;
        } else {
            state = MicStatus.ConnectionState.State_DisConnect;
        }
        callback.onConnectionStateChanged(micApiType, state, reason);
    }

    @Override
    public void onUserJoined(int micApiType, StreamInfo[] streams) {
        if (callback != null) {
            callback.onUserAdded(micApiType, toMicStreamInfos(streams));
        }
    }

    @Override
    public void onUserOffline(int micApiType, StreamInfo[] streams) {
        if (callback != null) {
            callback.onUserDeleted(micApiType, toMicStreamInfos(streams));
        }
    }

    @Override
    public void onLocalStreamStarted(int micApiType, StreamInfo info) {
        // The stream is stored even before publishing starts, so a later startPublishing can
        // report it.
        localStream = toMicStreamInfo(info);
        if (publishing && callback != null) {
            callback.onLocalPushSuccess(micApiType, localStream);
        }
    }

    @Override
    public void onRemoteAudioStarted(int micApiType, StreamInfo info) {
        if (callback != null) {
            // The first remote audio of a stream counts as its play success.
            callback.onPlaySuccess(micApiType, toMicStreamInfo(info));
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int micApiType, StreamInfo info, int width, int height) {
        if (callback != null) {
            callback.onFirstFrameRendered(micApiType, toMicStreamInfo(info), width, height);
        }
    }

    @Override
    public void onVideoSizeChanged(int micApiType, StreamInfo info, int width, int height) {
        if (callback != null) {
            callback.onPlayVideoSize(micApiType, toMicStreamInfo(info), width, height);
        }
    }

    @Override
    public void onPushStreamStarted(int micApiType, String url) {
        if (callback != null) {
            callback.onMixStreamSuccess(micApiType, url);
        }
    }

    @Override
    public void onPushStreamStatus(int micApiType, String url, int status, int error) {
        if (callback != null) {
            // The adapter's status goes out as the error and its error as errorExt.
            callback.onMixStreamError(micApiType, url, status, error);
        }
    }

    @Override
    public void onMediaMessage(int micApiType, StreamInfo info, byte[] data, long timestamp) {
        if (callback != null) {
            // The message's timestamp is handed on as the media info's index.
            callback.onMediaInfo(micApiType, toMicStreamInfo(info), data, timestamp);
        }
    }
}
