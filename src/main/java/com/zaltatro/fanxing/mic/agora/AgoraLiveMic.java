/*
 * Adapts an RtcEngine to the MicApi contract. init creates and configures the engine, joinChannel
 * enters a live-broadcast channel, and engine events become mMicCallback calls posted to the main
 * thread. Local video arrives as textures through sendVideoFrame and reaches the engine through
 * the custom video source's consumer, while captured audio can be rewritten in onRecordFrame by
 * the preprocessing callback. Outgoing media messages are queued by sendMediaMessage and drained
 * in onReadyToSendMetadata, which matches them against video timestamps. Server-side mixing keeps
 * one LiveTranscoding whose user list startMixStream builds and addStream and deleteStream edit,
 * and account-to-uid lookups can block for up to two seconds while waiting for user info.
 */
package com.zaltatro.fanxing.mic.agora;

import android.app.Application;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.zaltatro.fanxing.mic.ApiConfig;
import com.zaltatro.fanxing.mic.MicApi;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.MixConfig;
import com.zaltatro.fanxing.mic.MixUser;
import com.zaltatro.fanxing.mic.StreamInfo;
import com.zaltatro.fanxing.mic.VideoFrame;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IMetadataObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Agora 混流SDK的实现
 */
public class AgoraLiveMic extends MicApi implements IAudioFrameObserver, IMetadataObserver {
    /**
     * Agora SDK
     */
    private RtcEngine mRtcEngine = null;
    /**
     * 直接推流模式的视频配置
     */
    private VideoEncoderConfiguration mPushConfig;
    /**
     * 初始化参数
     */
    private ApiConfig mParam;
    /**
     * 推流混流配置
     */
    private MixConfig mMixConfig;

    private static final String TAG = "AgoraMicApi";

    /**
     * Stays -1 until the first onLocalUserRegistered sets it; joinChannel passes whatever value it
     * holds as the requested uid.
     */
    private int mUserID = -1;
    /**
     * Non-null means a join was requested and has not been left or failed; joinChannel refuses to
     * run while it is set.
     */
    private String mChannelID;
    /**
     * Written by the video source callbacks and read by sendVideoFrame, always under sendViewLock;
     * frames are handed over only while this is true and mConsumer is set.
     */
    private boolean mHasStarted;
    private IVideoFrameConsumer mConsumer;
    /**
     * A single instance for the whole object: users added by startMixStream and addStream stay in
     * it until deleteStream removes them.
     */
    private LiveTranscoding mLiveTranscoding = new LiveTranscoding();
    private final Object sendViewLock = new Object();
    /**
     * Main-looper handler; every engine event that reaches mMicCallback is posted through it, so
     * the app's callbacks run on the main thread.
     */
    private Handler mHandler;

    /**
     * Mix users added while no mix is running, keyed by stream account; startMixStream folds them
     * into its config and clears the map.
     */
    private Map<String, MixUser> mMixUser;
    /**
     * Timestamp of the first video frame, used as the zero point for later frame timestamps; 0
     * means no frame has been seen yet.
     */
    private long mFirstFrameTm;
    /**
     * Offset between the local clock and the video timeline, refreshed at each metadata request; 0
     * until the first request. For example, clock 10000 with frame time 2000 gives 8000.
     */
    private long preFramePts = 0;

    /**
     * Guards mMediaMsg and preFramePts between the thread calling sendMediaMessage and the
     * metadata callback.
     */
    private final Object sendMsgLock = new Object();
    private Queue<MediaMessage> mMediaMsg;

    /**
     * Paired with userCondition so account and uid lookups can sleep until onUserInfoUpdated
     * reports new user info.
     */
    private final Lock userLock = new ReentrantLock();
    private final Condition userCondition = userLock.newCondition();


    public AgoraLiveMic() {
        mMediaMsg = new LinkedList<>();
        mFirstFrameTm = 0;
        mMixUser = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        // With no mix config, addStream buffers users in mMixUser until startMixStream is called.
        mMixConfig = null;
    }
    /**
     * 自定义视频源（纹理）的SDK回调处理
     */
    private IVideoSource mVideoSource = new IVideoSource() {
        @Override
        public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
            synchronized (sendViewLock) {
                Log.i(TAG, "VideoSource inited!");
                // Keeps the consumer handed over here; sendVideoFrame pushes every accepted
                // texture frame through it.
                mConsumer = iVideoFrameConsumer;
                return true;
            }
        }

        @Override
        public boolean onStart() {
            synchronized (sendViewLock) {
                // Frames sent before this point are dropped by sendVideoFrame.
                mHasStarted = true;
                Log.i(TAG, "VideoSource onStart!");
                return true;
            }
        }

        @Override
        public void onStop() {
            synchronized (sendViewLock) {
                mHasStarted = false;
                Log.i(TAG, "VideoSource onStop!");
            }
        }

        @Override
        public void onDispose() {
            synchronized (sendViewLock) {
                // Clearing the consumer stops sendVideoFrame from using it once the source is
                // disposed.
                mConsumer = null;
                Log.i(TAG, "VideoSource onDispose!");
            }
        }

        @Override
        public int getBufferType() {
            // Declares texture input, matching the consumeTextureFrame call in sendVideoFrame.
            return MediaIO.BufferType.TEXTURE.intValue();
        }
    };

    private IRtcEngineEventHandler mRtcCallback = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Log.i(TAG, "onError:" + err);
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Log.i(TAG, "onJoinChannelSuccess:" + channel);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback != null) {
                        mMicCallback.onJoinChannel(getMicApiType(), channel);
                    }
                }
            });

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onLocalUserRegistered(final int uid, final String userAccount) {
            super.onLocalUserRegistered(uid, userAccount);

            // The uid is stored and reported on the main thread, and only the first registration
            // counts, so later registrations neither change mUserID nor notify again.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 检查userid是否通知过，没有即通知获取uid成功
                    if (mUserID == -1) {
                        mUserID = uid;
                        // 通知成功获取用户信息
                        if (mMicCallback != null) {
                            mMicCallback.onLocalUserReady(getMicApiType());
                        }
                    }
                    Log.i(TAG, "onLocalUserRegistered mUserID: " + mUserID + " userAccount:" + userAccount);
                }
            });
        }

        @Override
        public void onUserInfoUpdated(int i, UserInfo userInfo) {
            super.onUserInfoUpdated(i, userInfo);
            // Wakes one thread blocked in getUidByStreamInfo or getStreamInfoByUid so it retries
            // its lookup; any user's update wakes it, not only the user it waits for.
            userLock.lock();
            userCondition.signal();
            userLock.unlock();
            Log.i(TAG, "onUserInfoUpdated uid:" + i + " userAccount:" + userInfo.userAccount);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);

            Runnable lookup = new Runnable() {
                @Override
                public void run() {
                    // May block for up to two seconds inside getStreamInfoByUid; the callback
                    // receives the result wrapped in a one-element array.
                    final StreamInfo[] userinfo = {getStreamInfoByUid(uid)};
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMicCallback != null) {
                                mMicCallback.onUserJoined(getMicApiType(), userinfo);
                            }
                        }
                    });
                    Log.i(TAG, "onUserJoined userid:" + uid + " userAccount:" + (userinfo[0] == null ? "unknow" : userinfo[0].account));
                }
            };
            // A known account is read at once; an unknown one is awaited on its own thread.
            if (mRtcEngine != null && mRtcEngine.getUserInfoByUid(uid, new UserInfo()) == 0) {
                lookup.run();
            } else {
                new Thread(lookup).start();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Here the lookup runs on the main thread, so an uid not yet known can hold it
                    // for up to two seconds before the callback fires.
                    final StreamInfo[] userinfo = {getStreamInfoByUid(uid)};
                    if (mMicCallback != null) {
                        mMicCallback.onUserOffline(getMicApiType(), userinfo);
                    }
                    Log.i(TAG, "onUserOffline userid:" + uid + " userAccount:" + (userinfo[0] == null ? "unknow" : userinfo[0].account));
                }
            });
        }

        @Override
        public void onConnectionStateChanged(final int state, final int reason) {
            Log.i(TAG, "onConnectionStateChanged state:" + state + " reason:" + reason);
            super.onConnectionStateChanged(state, reason);
            // With no callback set nothing is posted, so these state changes are not replayed
            // later.
            if (mMicCallback == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // For these reason codes the channel is reported as failed and mChannelID is
                    // cleared, which lets joinChannel be called again; the connection state below
                    // is still reported as well.
                    if (reason == 4 || reason == 6 || reason == 7 || reason == 8 || reason == 9) {
                        mMicCallback.onChannelStatus(getMicApiType(), mChannelID, MicStatus.ChannelStatus.ERROR, reason);
                        mChannelID = null;
                    }
                    // Agora's states: 1 disconnected, 2 connecting (not passed on), 3 connected,
                    // 4 reconnecting, 5 failed.
                    switch (state) {
                        case 3:
                            mMicCallback.onConnectionStatus(getMicApiType(), MicStatus.ConnectionStatus.CONNECTED, reason);
                            break;
                        case 4:
                            mMicCallback.onConnectionStatus(getMicApiType(), MicStatus.ConnectionStatus.RECONNECTING, reason);
                            break;
                        case 1:
                            mMicCallback.onConnectionStatus(getMicApiType(), MicStatus.ConnectionStatus.DISCONNECTED, reason);
                            break;
                        case 5:
                            mMicCallback.onConnectionStatus(getMicApiType(), MicStatus.ConnectionStatus.RECONNECT_FAILED, reason);
                            break;
                        case 2:
                        case 0:
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback != null) {
                        // The reason is always 0 because this event carries none.
                        mMicCallback.onConnectionStatus(getMicApiType(), MicStatus.ConnectionStatus.LOST, 0);
                    }
                }
            });
        }

        @Override
        public void onApiCallExecuted(int err, String api, String result) {
            super.onApiCallExecuted(err, api, result);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback != null) {
                        // The event carries no identity, so the local stream is described by the
                        // account, stream name and user id from init's config.
                        StreamInfo info = new StreamInfo(mParam.userAccount, mParam.streamName, mParam.userId);
                        mMicCallback.onLocalStreamStarted(getMicApiType(), info);
                    }
                    Log.i(TAG, "onFirstLocalAudioFrame");
                }
            });

        }

        @Override
        public void onFirstRemoteAudioFrame(final int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback != null) {
                        mMicCallback.onRemoteAudioStarted(getMicApiType(), getStreamInfoByUid(uid));
                    }
                    Log.i(TAG, "onFirstRemoteAudioFrame: " + uid);
                }
            });

        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            Log.i(TAG, "onFirstLocalVideoFrame");
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, final int width, final int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback != null) {
                        mMicCallback.onFirstRemoteVideoFrame(getMicApiType(), getStreamInfoByUid(uid), width, height);
                    }
                }
            });
            Log.i(TAG, "onFirstRemoteVideoFrame: " + uid);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onVideoSizeChanged(final int uid, final int width, final int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Size changes for uid 0 are not reported; other uids are resolved to a
                    // StreamInfo, which may block the main thread for up to two seconds.
                    if (uid != 0 && mMicCallback != null) {
                        mMicCallback.onVideoSizeChanged(getMicApiType(), getStreamInfoByUid(uid), width, height);
                    }
                }
            });

        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
            super.onCameraFocusAreaChanged(rect);
        }

        @Override
        public void onCameraExposureAreaChanged(Rect rect) {
            super.onCameraExposureAreaChanged(rect);
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            super.onRtcStats(rtcStats);
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            super.onLastmileProbeResult(result);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            super.onAudioMixingStateChanged(state, reason);
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
        }

        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);
            Log.i(TAG, "onFirstRemoteAudioDecoded ");
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            super.onLocalVideoStateChanged(localVideoState, error);
        }

        @Override
        public void onRtmpStreamingStateChanged(final String url, final int status, final int errCode) {
            super.onRtmpStreamingStateChanged(url, status, errCode);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMicCallback == null) {
                        return;
                    }
                    // Only status 2, reported as started, and status 4, reported as a push error,
                    // reach the app; every other status is only logged.
                    switch (status) {
                        case 2:
                            mMicCallback.onPushStreamStarted(getMicApiType(), url);
                            break;
                        case 4:
                            mMicCallback.onPushStreamStatus(getMicApiType(), url, MicStatus.StreamStatus.PUSH_ERROR, errCode);
                            break;
                        case 3:
                        case 1:
                        case 0:
                        default:
                            break;
                    }
                }
            });

            Log.i(TAG, url + "  onRtmpStreamingStateChanged : " + status + " err:" + errCode);
        }

        @Override
        public void onTranscodingUpdated() {
            super.onTranscodingUpdated();
            Log.i(TAG, "onTranscodingUpdated");
        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            super.onStreamInjectedStatus(url, uid, status);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, code, missed, cached);
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            super.onMediaEngineLoadSuccess();
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            super.onMediaEngineStartCallSuccess();
        }

        @Override
        public void onNetworkTypeChanged(int networkType) {
            super.onNetworkTypeChanged(networkType);
        }
    };

    @Override
    public boolean init(Application app, ApiConfig conf) {
        // Stored first; joinChannel reads its token and customVideoSource flag, and
        // onFirstLocalAudioFrame reads its identity fields.
        mParam = conf;

        if (!conf.enabled) {
            if (mMicCallback != null) {
                mMicCallback.onInitError(getMicApiType(), MicStatus.InitError.DISABLED, 0);
            }
            // A disabled config leaves mRtcEngine null, so most methods that need the engine then
            // do nothing or return their default.
            return false;
        }

        try {
            mRtcEngine = RtcEngine.create(app, conf.appId, mRtcCallback);
            // The engine writes its run log to a fixed file under external storage.
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/fanxing/agora.log";
            Log.i(TAG, "LogPath:" + filePath);
            mRtcEngine.setLogFile(filePath);//配置运行日志文件
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

            Log.i(TAG, "agora version:" + RtcEngine.getSdkVersion());
            mRtcEngine.enableAudio();
            // Captured audio frames reach onRecordFrame for preprocessing only when this flag is
            // set.
            if (conf.enableAudioObserver) {
                mRtcEngine.registerAudioFrameObserver(this);
            }
            mRtcEngine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.MUSIC_HIGH_QUALITY),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));
            if (conf.audioOnly) {
                mRtcEngine.disableVideo();
            } else {
                // The metadata observer is registered only when video is on; its callbacks carry
                // the queued media messages out and deliver the messages received.
                mRtcEngine.registerMediaMetadataObserver(this, 0);
                mRtcEngine.setBeautyEffectOptions(false, null);
                mPushConfig = new VideoEncoderConfiguration(conf.videoWidth, conf.videoHeight,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                        conf.videoBitrate, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                // The 24 fps preset only seeds the object; the configured frame rate overwrites it
                // before the configuration is applied.
                mPushConfig.frameRate = conf.videoFps;
                mRtcEngine.setVideoEncoderConfiguration(mPushConfig);
                mRtcEngine.enableVideo();
                Log.i(TAG, "init sdk width:" + conf.videoWidth + " height:" + conf.videoHeight + " fps:" + conf.videoFps + " bitrate:" + conf.videoBitrate);
            }

            // Registration is answered by onLocalUserRegistered, which fills mUserID for the later
            // joinChannel call.
            mRtcEngine.registerLocalUserAccount(conf.appId, conf.userAccount);
            return true;
        } catch (Exception ex) {
            // Dropping the engine on any failure keeps later calls from using a half-configured
            // instance.
            mRtcEngine = null;
            if (mMicCallback != null) {
                mMicCallback.onInitError(getMicApiType(), MicStatus.InitError.EXCEPTION, 0);
            }
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void release() {
        if (mRtcEngine != null) {
            // destroy is static and tears down the engine as a whole, so the reference is dropped
            // after it.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        mChannelID = null;
        Log.i(TAG, "AgoraLiveMic Release");
    }

    @Override
    public int getConnectState() {
        if (mRtcEngine != null) {
            return mRtcEngine.getConnectionState();
        }
        // Returns 0 when no engine exists.
        return 0;
    }

    @Override
    public boolean joinChannel(String channel, int role) {
        // Requires a live engine, no channel already joined and a channel name; otherwise nothing
        // is done and false is returned.
        if (mRtcEngine != null && mChannelID == null && channel != null) {
            //角色，默认主播
            int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
            // Role 2 selects audience; any other value keeps broadcaster.
            if (role == 2) {
                clientRole = Constants.CLIENT_ROLE_AUDIENCE;
            }

            //自定义视频源
            if (mParam.customVideoSource) {
                // Set before the join so local video comes from mVideoSource, whose consumer
                // sendVideoFrame feeds.
                mRtcEngine.setVideoSource(mVideoSource);
            }
            mRtcEngine.setClientRole(clientRole);
            int ret = mRtcEngine.joinChannel(mParam.token, channel, null, mUserID);
            // Recorded whether or not the join call succeeded, so after a failed join leaveChannel
            // or a channel error must clear it before another attempt.
            mChannelID = channel;
            return ret == 0;
        }
        return false;
    }

    @Override
    public void leaveChannel() {
        if (mChannelID != null) {
            if (mRtcEngine != null) {
                mRtcEngine.leaveChannel();
            }
            mChannelID = null;
        }
    }

    @Override
    public void setPreview(SurfaceView viewV) {
        if (mRtcEngine != null) {
            // Uid 0 binds the view to the local video.
            mRtcEngine.setupLocalVideo(new VideoCanvas(viewV, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
    }

    private boolean isTextureEncodeSupported() {
        if (mRtcEngine != null) {
            return mRtcEngine.isTextureEncodeSupported();
        }
        return false;
    }

    @Override
    public void startPlay(SurfaceView viewV, final StreamInfo streamInfo) {
        if (mRtcEngine != null) {
            // Resolving the account can block for up to two seconds and yields -1 when the user is
            // still unknown; that value is passed to the calls below as it is.
            int uid = getUidByStreamInfo(streamInfo);
            mRtcEngine.muteRemoteVideoStream(uid, false);
            mRtcEngine.muteRemoteAudioStream(uid, false);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(viewV, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    @Override
    public void stopPlay(StreamInfo streamInfo) {
        if (mRtcEngine != null) {
            int uid = getUidByStreamInfo(streamInfo);
            // Muting stops both streams but leaves the remote view set up; startPlay unmutes them
            // and binds a view again.
            mRtcEngine.muteRemoteVideoStream(uid, true);
            mRtcEngine.muteRemoteAudioStream(uid, true);
        }
    }

    @Override
    public void setPlayerVolume(StreamInfo streamInfo, int volume) {

    }

    @Override
    public void setAllPlayerVolume(int volume) {
        if (mRtcEngine != null) {
            // Applies one playback volume to all remote streams; the value is passed through
            // unchanged.
            mRtcEngine.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void enableInEarMonitoring() {

    }

    @Override
    public void setInEarMonitoringVolume() {

    }

    @Override
    public void startMixStream(MixConfig cfg) {
        if (mRtcEngine != null && cfg != null) {
            // cfg itself is kept and changed, since the pending users are added into its user map.
            mMixConfig = cfg;
            // 先把还没有混入的流加入
            if (mMixUser.size() > 0) {
                for (Map.Entry<String, MixUser> item : mMixUser.entrySet()) {
                    mMixConfig.addUser(item.getValue());
                }
                mMixUser.clear();
            }

            // Each user's position and size are fractions of the mix canvas, turned into pixels
            // and truncated. On a 720x1280 canvas, left 0.5 and right 1.0 give x 360 and width
            // 360, and top 0 and bottom 0.5 give y 0 and height 640.
            if (mMixConfig.users.size() > 0) {
                for (Map.Entry<String, MixUser> dataItem : mMixConfig.users.entrySet()) {
                    MixUser data = dataItem.getValue();
                    LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
                    user.uid = getUidByStreamInfo(data.streamInfo);
                    user.x = (int) (mMixConfig.width * data.left);
                    user.y = (int) (mMixConfig.height * data.top);
                    user.width = (int) (mMixConfig.width * (data.right - data.left));
                    user.height = (int) (mMixConfig.height * (data.bottom - data.top));
                    mLiveTranscoding.addUser(user);
                }
            }
            mLiveTranscoding.width = cfg.width;
            mLiveTranscoding.height = cfg.height;
            mLiveTranscoding.videoFramerate = cfg.videoFps;
            // Bitrates are divided by 1000 for the transcoding settings, so 1200000 becomes 1200
            // and 128000 becomes 128.
            mLiveTranscoding.videoBitrate = cfg.videoBitrate / 1000;
            mLiveTranscoding.audioChannels = cfg.audioChannels;
            mLiveTranscoding.audioBitrate = cfg.audioBitrate / 1000;

            //背景图片
            if (cfg.backgroundUrl != null) {
                // The background image always covers the whole canvas from its origin.
                AgoraImage backgroundImage = new AgoraImage();
                backgroundImage.url = cfg.backgroundUrl;
                backgroundImage.x = 0;
                backgroundImage.y = 0;
                backgroundImage.width = cfg.width;
                backgroundImage.height = cfg.height;
                mLiveTranscoding.backgroundImage = backgroundImage;
            }
            // The layout is applied before the push URL is added; the true flag asks for
            // transcoding on that URL.
            mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            //推流
            mRtcEngine.addPublishStreamUrl(cfg.pushUrl, true);
        }
    }

    @Override
    public void addStream(MixUser user) {
        if (mRtcEngine != null) {
            // While a mix is running, the new user goes straight into the layout and the updated
            // layout is sent; otherwise it waits in mMixUser, where a later user with the same
            // account replaces it.
            if (mMixConfig != null) {
                LiveTranscoding.TranscodingUser data = new LiveTranscoding.TranscodingUser();
                data.uid = getUidByStreamInfo(user.streamInfo);
                data.x = (int) (mMixConfig.width * user.left);
                data.y = (int) (mMixConfig.height * user.top);
                data.width = (int) (mMixConfig.width * (user.right - user.left));
                data.height = (int) (mMixConfig.height * (user.bottom - user.top));
                mLiveTranscoding.addUser(data);
                mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            } else {
                mMixUser.put(user.streamInfo.account, user);
            }
        }
    }

    @Override
    public void deleteStream(MixUser userInfo) {
        if (mRtcEngine != null) {
            if (mMixConfig != null) {
                int uid = getUidByStreamInfo(userInfo.streamInfo);
                mLiveTranscoding.removeUser(uid);
                mRtcEngine.setLiveTranscoding(mLiveTranscoding);
            } else {
                // With no mix running, the user is dropped from the pending map and from the
                // stored layout, but nothing is sent to the engine.
                mMixUser.remove(userInfo.streamInfo.account);
                mLiveTranscoding.removeUser(getUidByStreamInfo(userInfo.streamInfo));
            }
        }
    }

    @Override
    public void stopMixStream(String url) {
        if (mRtcEngine != null) {
            // Clearing mMixConfig sends later addStream calls back to the pending map.
            mRtcEngine.removePublishStreamUrl(url);
            mMixConfig = null;
        }
    }

    @Override
    public boolean sendVideoFrame(VideoFrame frame) {
        //加锁，视频源回调与发送可能在不同的线程
        synchronized (sendViewLock) {
            // 帧格式转换为SDK的像素格式值
            int textureFormat;
            // Mapped frame formats are passed on; any other format leaves textureFormat at -1 and
            // the frame is dropped.
            if (frame.format == 1) {
                textureFormat = 10;
            } else if (frame.format == 2) {
                textureFormat = 11;
            } else if (frame.format == 3) {
                textureFormat = 3;
            } else {
                textureFormat = -1;
            }

            // Every frame is sent with rotation forced to 180, overriding whatever the caller set.
            frame.rotation = 180;
            //计算PTS
            if (mFirstFrameTm == 0) {
                // Timestamps are rebased to the first frame and changed in the caller's object: a
                // first frame at 5000 becomes 0, and a later one at 5040 becomes 40.
                mFirstFrameTm = frame.timestamp;
                frame.timestamp = 0;
            } else {
                frame.timestamp -= mFirstFrameTm;
            }

            // Frames are dropped without notice when the format is unmapped, the source has not
            // started or no consumer exists; the method still returns true.
            if (textureFormat != -1 && mHasStarted && mConsumer != null) {
                mConsumer.consumeTextureFrame(frame.textureId, textureFormat, frame.width, frame.height, frame.rotation, frame.timestamp, frame.matrix);

            }
        }
        return true;
    }

    @Override
    public void sendMediaMessage(byte[] json) {
        synchronized (sendMsgLock) {
            // Once more than 200 messages are waiting, the whole backlog is discarded before the
            // new one is added.
            if (mMediaMsg.size() > 200) {
                mMediaMsg.clear();
            }
            // Inputs of five bytes or fewer yield null and are not queued.
            byte[] data = transfromToSeiData(json);
            if (data != null) {
                MediaMessage msg = new MediaMessage();
                // Converts the current clock time to the video timeline using the offset from the
                // last metadata request; clock 10100 with offset 8000 gives 2100.
                msg.timestamp = getCurrentTimestamp() - preFramePts;
                msg.data = data;
                // Before any metadata request the offset is 0 and the time is just the clock, so
                // such messages are marked to go out with the next request whatever their time.
                if (preFramePts == 0) {
                    msg.beforeFirstFrame = true;
                }
                mMediaMsg.offer(msg);
            }
        }
    }

    /**
     * Drops the first four input bytes, copies the rest, then appends their length as two
     * big-endian bytes (low 16 bits only) and a fixed eight-byte trailer. A 20-byte input copies
     * 16 bytes and adds 0x00 0x10 and the trailer, giving 26 bytes.
     */
    private byte[] transfromToSeiData(byte[] data) {
        if (null != data && data.length > 5) {
            int length = data.length - 4;
            int startPos = 0;
            byte[] sei = new byte[length + 10];

            System.arraycopy(data, 4, sei, startPos, length);
            startPos += length;
            sei[startPos++] = (byte) ((length >> 8) & 0xff);
            sei[startPos++]= (byte) (length & 0xff);
            // 固定的结尾标记字节
            sei[startPos++] = 0x5a;
            sei[startPos++] = (byte) 0xea;
            sei[startPos++] = 0x15;
            sei[startPos++] = 0x16;
            sei[startPos++] = (byte) 0xc9;
            sei[startPos++] = (byte) 0xf5;
            sei[startPos++] = 0x48;
            sei[startPos++] = (byte) 0xc1;
            return sei;
        }
        return null;
    }

    /**
     * Both clocks count milliseconds; elapsedRealtime is used from API 17 on and uptimeMillis
     * before that.
     */
    private long getCurrentTimestamp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return SystemClock.elapsedRealtime();
        } else {
            return SystemClock.uptimeMillis();
        }
    }

    //添加流的私有接口，userAccount通过userinfo查询，同步接口
    public int getUidByStreamInfo(StreamInfo streamInfo) {
        // Returns -1 when there is no engine, when the account is still unknown after waiting, or
        // when the wait is interrupted.
        int uid = -1;
        if (mRtcEngine != null) {
            UserInfo userInfo = new UserInfo();
            if (mRtcEngine.getUserInfoByUserAccount(streamInfo.account, userInfo) == 0) {
                uid = userInfo.uid;
            } else {
                // On a miss it waits up to two seconds for the signal from onUserInfoUpdated and
                // then looks once more; a signal for another user ends the wait early, and the
                // retry may still miss.
                try {
                    userLock.lock();
                    try {
                        userCondition.await(2000, TimeUnit.MILLISECONDS);
                    } finally {
                        userLock.unlock();
                    }
                    if (mRtcEngine.getUserInfoByUserAccount(streamInfo.account, userInfo) == 0) {
                        uid = userInfo.uid;
                    } else {
                        Log.e(TAG, "getUidByStreamInfo error!");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return uid;
    }

    //获取StreamInfo通过uid
    private StreamInfo getStreamInfoByUid(int uid) {
        UserInfo userInfo = new UserInfo();
        // An unknown uid gives a StreamInfo with all fields null; the result is never null.
        StreamInfo streamInfo = new StreamInfo(null, null, null);
        if (mRtcEngine != null) {
            if (mRtcEngine.getUserInfoByUid(uid, userInfo) == 0) {
                // The account comes from the engine, the stream name stays null, and the id is the
                // uid as a decimal string.
                streamInfo = new StreamInfo(userInfo.userAccount, null, String.valueOf(uid));
            } else {
                // Same two-second wait and single retry as getUidByStreamInfo.
                try {
                    userLock.lock();
                    try {
                        userCondition.await(2000, TimeUnit.MILLISECONDS);
                    } finally {
                        userLock.unlock();
                    }
                    if (mRtcEngine.getUserInfoByUid(uid, userInfo) == 0) {
                        streamInfo = new StreamInfo(userInfo.userAccount, null, String.valueOf(uid));
                    } else {
                        Log.e(TAG, "getStreamInfoByUid error!");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return streamInfo;
    }

    @Override
    public boolean onRecordFrame(byte[] audioBuffer, int sampleCount, int bytesPerSample, int channels, int sampleRate) {
        // A frame whose size product is zero is passed back untouched.
        if (sampleCount * bytesPerSample * channels > 0) {
            byte[] result = RecordDataCallback(audioBuffer, sampleRate, channels);
            if (result != null) {
                // The buffer is zeroed before copying, so a shorter result leaves zero bytes after
                // it and a longer one is cut to the buffer's size.
                Arrays.fill(audioBuffer, (byte) 0);
                System.arraycopy(result, 0, audioBuffer, 0, audioBuffer.length > result.length ? result.length : audioBuffer.length);
            }
        }
        return true;
    }

    private byte[] RecordDataCallback(byte[] in, int sampleRate, int channels) {
        byte[] out;
        // The preprocessing callback may return a new buffer or null; null leaves the captured
        // audio unchanged in onRecordFrame.
        if (mAudioPrepCallback != null) {
            out = mAudioPrepCallback.onRecordAudioData(in, sampleRate, channels);
        } else {
            // Without a callback a copy of the input is returned, so onRecordFrame writes back the
            // same samples.
            out = new byte[in.length];
            System.arraycopy(in, 0, out, 0, in.length);
        }
        return out;
    }

    @Override
    public boolean onPlaybackFrame(byte[] audioBuffer, int sampleCount, int bytesPerSample, int channels, int sampleRate) {
        return true;
    }

    @Override
    public int getMaxMetadataSize() {
        // Reports 1024 bytes as the largest metadata payload this observer hands over.
        return 1024;
    }

    @Override
    public byte[] onReadyToSendMetadata(long timeStampMs) {
        synchronized (sendMsgLock) {
            // Refreshes the clock-to-timeline offset that sendMediaMessage uses to stamp new
            // messages.
            preFramePts = getCurrentTimestamp() - timeStampMs;
            byte[] retBuf = null;
            // Drains the queue in order; each message taken replaces retBuf, so only the last one
            // taken is returned.
            while (!mMediaMsg.isEmpty()) {
                MediaMessage msg = mMediaMsg.peek();
                if (msg == null) {
                    break;
                }
                // Messages queued before any request are always taken, those more than 200 ms
                // behind this timestamp are discarded, one still ahead stops the loop, and the
                // rest are taken. At 2120, a message at 1900 is discarded, one at 2100 is returned
                // and one at 2150 waits.
                long diff = msg.timestamp - timeStampMs;
                if (msg.beforeFirstFrame) {
                    retBuf = msg.data;
                    mMediaMsg.poll();
                    continue;
                }
                if (diff < -200) {
                    mMediaMsg.poll();
                } else if (diff > 0) {
                    break;
                } else {
                    retBuf = msg.data;
                    mMediaMsg.poll();
                }
            }
            return retBuf;
        }
    }

    @Override
    public void onMetadataReceived(final byte[] buffer, final int uid, final long timeStampMs) {
        Log.i(TAG, "onMetadataReceived");
        // Reported on the main thread; the sender's uid fills both the account and the id fields,
        // with no account lookup.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMicCallback != null) {
                    mMicCallback.onMediaMessage(getMicApiType(), new StreamInfo(String.valueOf(uid), null, String.valueOf(uid)), buffer, timeStampMs);
                }
            }
        });
    }

    @Override
    public int getMicApiType() {
        // Identifier passed as the first argument of every mMicCallback call made by this class.
        return 2;
    }

    /**
     * A queued media message: its time on the video timeline, its payload bytes, and a flag for
     * messages queued before any metadata request, which onReadyToSendMetadata sends whatever
     * their time.
     */
    static class MediaMessage {
        public long timestamp;
        public byte[] data;
        public boolean beforeFirstFrame;
    }
}
