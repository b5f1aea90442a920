/*
 * Callbacks run on the caller's thread before the call returns, while the SDK reports later on its
 * own thread; setters the stub does not model return 0 and drop their arguments.
 */
package io.agora.rtc;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Agora's RTC engine (io.agora.rtc; the served SDK holds only Android native
 * libraries). A local channel with no network: accounts get uids, a join succeeds at once and
 * reports as the SDK does (user registered, joined, connected, first local audio frame), published
 * URLs start streaming, frames of the custom video source are consumed and each asks the metadata
 * observer for its payload. The far side of the channel (remote users, connection changes) is
 * played by the methods under "The channel's far side".
 */
public class RtcEngine {
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private final Map<Integer, String> accounts = new HashMap<>();
    private final Set<String> publishUrls = new LinkedHashSet<>();
    private final Set<Integer> mutedAudio = new HashSet<>();
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final List<byte[]> sentMetadata = new ArrayList<>();
    private IMetadataObserver metadataObserver;
    private IVideoSource videoSource;
    private LiveTranscoding transcoding;
    private String channel;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private int connectionState = 1;
    private int playbackVolume = 100;
    private int nextUid = 1001;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Never throws and ignores the context and app id, while the SDK's create declares Exception
     * for an engine that cannot start; each call replaces current.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    /**
     * Fixed text, not the SDK's build version.
     */
    public static String getSdkVersion() {
        return "3.4.0 (stand-in)";
    }

    public int setLogFile(String path) {
        Log.i("RtcEngine", "log file " + path + " (not written by the stand-in)");
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    /**
     * Returns true but keeps no observer, so no recorded or played audio frame ever reaches it.
     */
    public boolean registerAudioFrameObserver(IAudioFrameObserver observer) {
        return true;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        metadataObserver = observer;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, Object options) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int registerLocalUserAccount(String appId, String userAccount) {
        int uid = uidOf(userAccount);
        handler.onLocalUserRegistered(uid, userAccount);
        return 0;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        return true;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * A uid of 0 or less takes nextUid without using it up or recording an account, so a later
     * account or remote user can get the same uid; the SDK picks its own uid.
     */
    public int joinChannel(String token, String channelName, String info, int uid) {
        channel = channelName;
        int localUid = uid > 0 ? uid : nextUid;
        if (videoSource != null) {
            videoSource.onInitialize(consumer);
            videoSource.onStart();
        }
        connectionState = 3;
        handler.onConnectionStateChanged(3, 1);
        handler.onJoinChannelSuccess(channelName, localUid, 0);
        if (clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
            handler.onFirstLocalAudioFrame(0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (videoSource != null) {
            videoSource.onStop();
        }
        channel = null;
        connectionState = 1;
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    /**
     * Always true; the SDK answers for the device.
     */
    public boolean isTextureEncodeSupported() {
        return true;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedAudio.add(uid);
        } else {
            mutedAudio.remove(uid);
        }
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding liveTranscoding) {
        transcoding = liveTranscoding;
        handler.onTranscodingUpdated();
        return 0;
    }

    /**
     * Reports both streaming states at once and checks neither the channel nor the URL.
     */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        handler.onRtmpStreamingStateChanged(url, 1, 0);
        handler.onRtmpStreamingStateChanged(url, 2, 0);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        handler.onRtmpStreamingStateChanged(url, 0, 0);
        return 0;
    }

    public int getUserInfoByUserAccount(String userAccount, UserInfo userInfo) {
        for (Map.Entry<Integer, String> entry : accounts.entrySet()) {
            if (entry.getValue().equals(userAccount)) {
                userInfo.uid = entry.getKey();
                userInfo.userAccount = userAccount;
                return 0;
            }
        }
        return -1;
    }

    public int getUserInfoByUid(int uid, UserInfo userInfo) {
        String account = accounts.get(uid);
        if (account == null) {
            return -1;
        }
        userInfo.uid = uid;
        userInfo.userAccount = account;
        return 0;
    }

    private int uidOf(String account) {
        UserInfo info = new UserInfo();
        if (getUserInfoByUserAccount(account, info) == 0) {
            return info.uid;
        }
        int uid = nextUid++;
        accounts.put(uid, account);
        return uid;
    }

    private final IVideoFrameConsumer consumer = new IVideoFrameConsumer() {
        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestampMs, float[] matrix) {
            byte[] metadata = metadataObserver == null ? null : metadataObserver.onReadyToSendMetadata(timestampMs);
            if (metadata != null) {
                sentMetadata.add(metadata);
            }
        }
    };

    // The channel's far side.

    public static synchronized RtcEngine current() {
        return current;
    }

    public int remoteUserJoined(String account) {
        int uid = uidOf(account);
        UserInfo info = new UserInfo();
        getUserInfoByUid(uid, info);
        handler.onUserInfoUpdated(uid, info);
        handler.onUserJoined(uid, 0);
        return uid;
    }

    public void remoteUserOffline(int uid) {
        handler.onUserOffline(uid, 0);
    }

    public void connectionStateChanged(int state, int reason) {
        connectionState = state;
        handler.onConnectionStateChanged(state, reason);
    }

    public String getChannel() {
        return channel;
    }

    public LiveTranscoding getLiveTranscoding() {
        return transcoding;
    }

    public Set<String> getPublishUrls() {
        return publishUrls;
    }

    public List<byte[]> getSentMetadata() {
        return sentMetadata;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return remoteCanvases.get(uid);
    }

    public boolean isRemoteAudioMuted(int uid) {
        return mutedAudio.contains(uid);
    }

    public int getPlaybackVolume() {
        return playbackVolume;
    }
}
