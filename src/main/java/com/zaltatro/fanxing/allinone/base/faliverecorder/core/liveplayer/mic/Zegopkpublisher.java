/*
 * Wraps a single ZegoLiveRoom instance created by initSDK. Every later method that calls the SDK
 * checks that instance for null first, so calls made before initSDK or after releaseSDK are
 * dropped; loginRoom reports a login failure instead. The usual order is initSDK, then setView
 * (which supplies the Activity used for permission checks), then loginRoom, then startPublishing.
 * Room and publisher events from the SDK go one-to-one to the listener given to the constructor. A
 * self-reposting heartbeat on the main looper reads the current stream name, streaming flag and PK
 * flag on each tick.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.mic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.zaltatro.common.player.fxplayer.pusher.LiveReportParam;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectionCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ImageCapturedCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.PinchConfigCallback;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.network.callback.EmptyCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The star's co-host / PK publisher over the Zego live-room SDK: logs into the PK room, publishes
 * the star's camera and microphone (asking the listener for the permissions first), mixes the
 * room's streams to the star's address, reports a heartbeat while it streams, and sends media side
 * info (lyrics, messages). The beauty, sticker and avatar settings go to the AR engine, which this
 * host does not have: they are kept and logged.
 */
public class Zegopkpublisher {
    private static final String TAG = "Zegopkpublisher";

    /** What the publisher reports; the names are the SDK's events as the app sees them. */
    public interface ZegoPkListener {
        void onZegoSDKInitFailed();

        void onSenenARSDKInitFailed();

        void onPkLoginSuccess();

        void onPkLoginFailed();

        void onPushStreamSuccess(String pushStreamID);

        void onPushStreamFailed(String pushStreamID);

        void onRetryPushStream();

        void onRetryPushStreamSuccess();

        void onAudioBreakStart();

        void onAudioBreakEnd();

        void onCaptureSize(int width, int height);

        void onPublishQualityUpdate(ZegoPublishStreamQuality quality);

        void onKickouted();

        void onDisconneted();

        void onReconneted();

        void onUserAdded(ZegoStreamInfo[] streams);

        void onUserDeleted(ZegoStreamInfo[] streams);

        void onPlaySuccess();

        void onPlayFailed();

        void onPlayVideoSize(int width, int height);

        void onAudioFirstFrame();

        void onMixAddrError();

        void onMixAddrSuccess(String mixStreamRelayAddr);

        void onMixStreamFinish(String mixStreamRelayAddr);

        void onCameraException();

        void onMicrophoneException();

        void onPreviewFailed();

        void onTempBroken();

        void onSound(String streamId, boolean sound);

        /** camera 0 or 2 asks for the camera and the microphone, anything else for the microphone. */
        void onAVPermission(int camera, Activity activity, String streamName);

        void onMediaInfo(String data, ByteBuffer buffer, int length);

        void onSetSenseArToZegoFailed();
    }

    /**
     * Called without a null check on every forwarded event, so the constructor needs a non-null
     * listener.
     */
    private final ZegoPkListener listener;
    /**
     * Passed unchanged as the third argument of each SDK startPublishing call, both in
     * publishStream and in onBackToFore.
     */
    private final int sdkMode;
    /**
     * The heartbeat is posted and removed only through this handler, so reports are built on the
     * main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until initSDK succeeds, and null again after a failed init or after releaseSDK. Every
     * SDK call below is guarded by it.
     */
    private ZegoLiveRoom zego;
    /**
     * Set by setView and cleared by releaseContext. While it is null, startPublishing skips the
     * permission check and publishes directly.
     */
    private Activity activity;
    /**
     * True only after a login completion with error code 0, and cleared by logoutRoom.
     * onBackToFore republishes only while this is set.
     */
    private boolean logined;
    /**
     * Starts true. switchCamera flips this copy instead of asking the SDK, so it stays in step
     * only if every camera change goes through this class.
     */
    private boolean frontCamera = true;
    /**
     * The stream being published, read by the heartbeat and by onBackToFore. stopPublishing sets
     * it to null.
     */
    private String pushStream;
    private String mixStreamAddr;
    private int audioMode;
    /**
     * Sent as 1 or 0 in each heartbeat. setStreamState sets it and stopPublishing clears it.
     */
    private boolean streaming;
    private boolean pkState;
    /**
     * Both this and the interval are set by startReport. A null url means reporting is off, which
     * resumeModule checks before restarting.
     */
    private String reportUrl;
    private long reportIntervalMs;
    private LiveReportParam reportParam;
    /**
     * Returned as-is by captureImage; set only through setBitmap.
     */
    private Bitmap bitmap;
    /**
     * The arrays are kept by reference as setCameraLookAt received them and returned by the two
     * getters.
     */
    private float[] cameraPosition;
    private float[] cameraTarget;
    private boolean handDetectionReady;

    /**
     * Each run sends one report and then reposts itself, so a single post starts a chain that only
     * main.removeCallbacks ends. Posting again without removing first would run two chains side by
     * side.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // The parameters are read at run time, so a change to the streaming flag, the PK flag
            // or the stream name shows up in the next report.
            HttpRequestBuilder.create().url(reportUrl).post()
                    .param("pid", reportParam.pid)
                    .param("videoAppid", reportParam.videoAppid)
                    .param("appVersion", reportParam.appVersion)
                    .param("streamName", pushStream)
                    .param("streaming", streaming ? 1 : 0)
                    .param("pk", pkState ? 1 : 0)
                    .execute(new EmptyCallback());
            // The repost does not depend on the report's outcome. With the default interval of 30
            // seconds, this runs every 30000 ms.
            main.postDelayed(this, reportIntervalMs);
        }
    };

    public Zegopkpublisher(ZegoPkListener listener, int sdkMode) {
        this.listener = listener;
        this.sdkMode = sdkMode;
    }

    public void initSDK(String appId, long userId, String userName, Object initParam) {
        zego = new ZegoLiveRoom();
        long id;
        try {
            // A non-numeric appId falls back to id 0 instead of throwing; for example, "abc" leads
            // to initSDK(0, null).
            id = Long.parseLong(appId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        // On failure the instance is dropped so the null guards elsewhere hold, and the listener
        // hears onZegoSDKInitFailed.
        if (!zego.initSDK(id, null)) {
            zego = null;
            listener.onZegoSDKInitFailed();
            return;
        }
        // Room events reach the listener without their reason, error code or room id.
        zego.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {
                listener.onKickouted();
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                listener.onDisconneted();
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
                listener.onReconneted();
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID) {
                // Any update type other than STREAM_ADDED is reported as a deletion.
                if (type == IZegoRoomCallback.STREAM_ADDED) {
                    listener.onUserAdded(streams);
                } else {
                    listener.onUserDeleted(streams);
                }
            }
        });
        zego.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID) {
                // State code 0 means the stream is published. Any other code is reported as a
                // failure for that stream id.
                if (stateCode == 0) {
                    listener.onPushStreamSuccess(streamID);
                } else {
                    listener.onPushStreamFailed(streamID);
                }
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                listener.onPublishQualityUpdate(quality);
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                listener.onCaptureSize(width, height);
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID) {
                // On success, the mix stream id is what onMixAddrSuccess receives as the relay
                // address.
                if (errorCode == 0) {
                    listener.onMixAddrSuccess(mixStreamID);
                } else {
                    listener.onMixAddrError();
                }
            }
        });
    }

    public void initSenseTime(Object param) {
        DebugLog.log(TAG, "AR engine settings " + param);
    }

    /**
     * The heartbeat is stopped before the SDK is dropped, so no report runs after release. A
     * second call only repeats removeCallbacks.
     */
    public void releaseSDK() {
        main.removeCallbacks(heartbeat);
        if (zego != null) {
            zego.unInitSDK();
            zego = null;
        }
    }

    public void releaseContext() {
        activity = null;
    }

    /**
     * Only the Activity is kept; it is what the permission check in startPublishing uses.
     */
    public void setView(TextureView masterView, TextureView assistView, Activity activity) {
        this.activity = activity;
    }

    public void loginRoom(String roomId, int role) {
        if (zego == null) {
            // Without an SDK, the failure is reported synchronously, before this method returns.
            listener.onPkLoginFailed();
            return;
        }
        zego.loginRoom(roomId, role, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams) {
                // The flag follows the SDK's answer, so isLogined stays false until the completion
                // arrives.
                logined = errorCode == 0;
                if (logined) {
                    listener.onPkLoginSuccess();
                } else {
                    listener.onPkLoginFailed();
                }
            }
        });
    }

    public void logoutRoom() {
        // Cleared before the SDK call, so that onBackToFore does not republish during logout.
        logined = false;
        if (zego != null) {
            zego.logoutRoom();
        }
    }

    public boolean isLogined() {
        return logined;
    }

    /** Publishes once the camera (and microphone) may be used; otherwise the listener is asked for them. */
    public void startPublishing(String streamName, boolean frontCamera) {
        // The camera choice is applied to the SDK even when publishing is deferred for
        // permissions.
        this.frontCamera = frontCamera;
        if (zego != null) {
            zego.setFrontCam(frontCamera);
        }
        // When the Activity is null, the check is skipped and publishing goes ahead. publishStream
        // is the entry point that never checks permissions.
        if (activity != null && !hasAvPermissions()) {
            // Code 0 asks for both the camera and the microphone. The stream name is passed along
            // so that publishing can be resumed with it.
            listener.onAVPermission(0, activity, streamName);
            return;
        }
        publishStream(streamName);
    }

    public void publishStream(String streamName) {
        // Without an SDK, the name is not stored either, so the heartbeat and onBackToFore do not
        // see it.
        if (zego == null) {
            return;
        }
        pushStream = streamName;
        // The stream name serves as both the stream id and the title.
        zego.startPublishing(streamName, streamName, sdkMode);
    }

    public void stopPublishing() {
        // Clearing both fields makes later heartbeats report streaming 0 and makes onBackToFore do
        // nothing.
        streaming = false;
        pushStream = null;
        if (zego != null) {
            zego.stopPublishing();
        }
    }

    private boolean hasAvPermissions() {
        // Both CAMERA and RECORD_AUDIO must be granted. The caller ensures the Activity is
        // non-null, since it is dereferenced here.
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Mixes the room's streams to addr (the star's stream address). */
    public void startMixStream(String addr, int audioMode) {
        // The address and mode are kept even without an SDK, so getMixStreamAddr returns the
        // address either way. The SDK's result arrives through onMixStreamConfigUpdate.
        this.audioMode = audioMode;
        mixStreamAddr = addr;
        if (zego != null) {
            zego.mixStream(addr);
        }
    }

    public void setMixStreamAddr(String addr) {
        mixStreamAddr = addr;
    }

    public String getMixStreamAddr() {
        return mixStreamAddr;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    /** The heartbeat config is JSON: the report's url and its interval in seconds. */
    public void startReport(String heartBeatConfig, LiveReportParam param) {
        try {
            // If the text is not JSON or has no "url", the error is logged and any heartbeat
            // already running is left as it was.
            JSONObject config = new JSONObject(heartBeatConfig);
            reportUrl = config.getString("url");
            // Intervals below 1 are raised to 1 second. For example, "interval":0 gives 1000 ms,
            // and a missing interval gives 30 × 1000 = 30000 ms.
            reportIntervalMs = Math.max(1, config.optInt("interval", 30)) * 1000L;
        } catch (JSONException e) {
            DebugLog.log(TAG, "heartbeat config " + heartBeatConfig + ": " + e);
            return;
        }
        reportParam = param;
        // Removing before posting keeps a single chain when startReport is called again. The first
        // report runs on the next main-loop turn, not after one interval.
        main.removeCallbacks(heartbeat);
        main.post(heartbeat);
    }

    public void stopReport(boolean stopWeb) {
        main.removeCallbacks(heartbeat);
        // A null url keeps resumeModule from restarting reports until startReport runs again.
        reportUrl = null;
    }

    public void setPkState(String streamName, boolean pk) {
        pkState = pk;
    }

    public void setStreamState(boolean streaming) {
        this.streaming = streaming;
    }

    /** Sends data with the receivers' type tag first (63 lyrics, 61 messages). */
    public void sendMediaSideInfo(byte[] data, byte type) {
        if (zego == null) {
            return;
        }
        // The first byte is the type tag. For example, 10 bytes of lyrics with type 63 give an
        // 11-byte direct buffer that begins with 63. The data must be non-null.
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length + 1);
        // flip resets the position to 0 and sets the limit to data.length + 1, so the SDK reads
        // the buffer from its start.
        buffer.put(type).put(data).flip();
        zego.sendMediaSideInfo(buffer, data.length + 1, false);
    }

    public void mute(boolean mute) {
        if (zego != null) {
            // Muting disables the microphone. Both silent setters below route here, so all three
            // share one microphone state.
            zego.enableMic(!mute);
        }
    }

    public void setVoiceLiveSilent(boolean silent) {
        mute(silent);
    }

    public void setSilent(boolean silent) {
        mute(silent);
    }

    public void switchCamera() {
        // The stored flag is flipped even without an SDK, so the next startPublishing or
        // switchCamera works from the new value.
        frontCamera = !frontCamera;
        if (zego != null) {
            zego.setFrontCam(frontCamera);
        }
    }

    public void enableTorch(boolean enable) {
        if (zego != null) {
            zego.enableTorch(enable);
        }
    }

    public void pauseModule() {
        // Only the heartbeat pauses; publishing and the room login are left untouched.
        main.removeCallbacks(heartbeat);
    }

    public void resumeModule() {
        // Reports restart only if startReport succeeded and stopReport has not run since.
        if (reportParam != null && reportUrl != null) {
            main.removeCallbacks(heartbeat);
            main.post(heartbeat);
        }
    }

    /** Back in the foreground: the stream goes on from where it was. */
    public void onBackToFore() {
        // Republishes under the last stream name. This needs an SDK, a name not cleared by
        // stopPublishing, and a completed login.
        if (zego != null && pushStream != null && logined) {
            zego.startPublishing(pushStream, pushStream, sdkMode);
        }
    }

    public void setRecordManager(FAThridStreamPusherManager manager) {
        DebugLog.log(TAG, "record manager " + manager);
    }

    public void setZegoAudioVolume(float volume) {
        DebugLog.log(TAG, "audio volume " + volume);
    }

    // The AR engine's settings (beauty, filter, sticker, makeup, avatar, detection): kept and logged.

    private void effect(String name, Object value) {
        // The shared logger for the AR settings below. The value is concatenated into the message,
        // so null is logged as "null".
        DebugLog.log(TAG, "AR " + name + " " + value);
    }

    public void setSelfBeauty(int type, float value) {
        effect("beauty " + type, value);
    }

    public void setSelfFilter(int type, String path, float intensity) {
        effect("filter " + path, intensity);
    }

    public void setVideoEffectCB(VideoEffectCallback callback) {
        effect("effect callback", callback);
    }

    public void startSticker(String path, int id, int loop, int priority, int faceIndex) {
        effect("sticker " + id, path);
    }

    public void stopSticker(boolean force) {
        effect("sticker stop", force);
    }

    public void changeSticker(String path, int index) {
        effect("sticker " + index, path);
    }

    public void setMakeUpPath(BeautyMakeupItem item) {
        // The item is dereferenced, so it must be non-null.
        effect("makeup path " + item.getType(), item.getPath());
    }

    public void setMakeUpTensity(int type, int model, float value) {
        effect("makeup " + type + "/" + model, value);
    }

    public void setSenseType(int type) {
        effect("sense type", type);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture set last (the AR engine's frame is not had here). */
    public void captureImage(ImageCapturedCallback callback) {
        // Answers synchronously with whatever setBitmap stored last, or null if it was never
        // called.
        callback.onCaptured(bitmap);
    }

    public void setAbsStarGlPreview(FAPreviewSurface surface) {
        effect("avatar preview", surface);
    }

    public void setAvatarBackgroundFromPath(String figureId) {
        effect("avatar background", figureId);
    }

    public void setAvatarAnimation(String actionId) {
        effect("avatar animation", actionId);
    }

    public void setAvatarListAnimation(List<AbsStarActionEntity> list) {
        // Only the count is logged; a null list is logged as 0.
        effect("avatar animations", list == null ? 0 : list.size());
    }

    public void preloadAnimation(String actionId) {
        effect("avatar preload", actionId);
    }

    public void applyMaterial(MaterialType type, String id) {
        effect("material " + type, id);
    }

    public void removeMaterial(MaterialType type) {
        effect("material removed", type);
    }

    public void clearMaterials() {
        effect("materials", "cleared");
    }

    public void changeMaterialColor(MaterialType type, String colorId) {
        effect("material colour " + type, colorId);
    }

    public void changeSkinColor(String colorId) {
        effect("skin colour", colorId);
    }

    public void setFacingMode(int mode) {
        effect("facing", mode);
    }

    public void setCameraLookAt(float[] location, float[] direction, float verticalFieldOfView) {
        cameraPosition = location;
        cameraTarget = direction;
    }

    public float[] getCurrentPosition() {
        return cameraPosition;
    }

    public float[] getCurrentTarget() {
        return cameraTarget;
    }

    public void updateBoneControllerInfo(int index, float value) {
        effect("bone " + index, value);
    }

    public void getPinchConfig(PinchConfigCallback callback) {
        effect("pinch config", callback);
    }

    public void loadPinchConfig(String filePath) {
        effect("pinch config file", filePath);
    }

    public void loadPinchConfigFromBuffer(String config) {
        effect("pinch config", config);
    }

    public void pinch(IPinchCallback callback) {
        effect("pinch", callback);
    }

    public void stopPinch() {
        effect("pinch", "stopped");
    }

    /** Hand detection is ready once its model directory exists. */
    public void initHandDetection(String modelDir) {
        // A null or empty path, a missing path, or a plain file all give false. The check runs
        // once, so a directory created later needs another call.
        handDetectionReady = !TextUtils.isEmpty(modelDir) && new File(modelDir).isDirectory();
    }

    public boolean getInitHandDetectResult() {
        return handDetectionReady;
    }

    public void startHandDetection() {
        effect("hand detection", "start");
    }

    public void stopHandDetection() {
        effect("hand detection", "stop");
    }

    public void setGestureAnimationResources(int gestureIndex, String path) {
        effect("gesture " + gestureIndex, path);
    }

    public void startGerderDetection(String modelDir, GenderDetectionCallback callback) {
        effect("gender detection", modelDir);
    }

    public void setInitGender(boolean female) {
        effect("gender", female);
    }

    public void setGenderSwitch(boolean on) {
        effect("gender switch", on);
    }

    public void enableAnimoji() {
        effect("animoji", true);
    }

    public void disableAnimoji() {
        effect("animoji", false);
    }
}
