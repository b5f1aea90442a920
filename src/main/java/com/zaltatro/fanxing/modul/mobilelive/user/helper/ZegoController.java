/*
 * Wraps one Zegopkpublisher behind the IFAVoiceMicController interface, so callers drive room
 * login, publishing, stream mixing, heartbeat reporting and camera, beauty, avatar and detection
 * effects through one object. init builds the publisher around an anonymous listener, and that
 * listener moves the session forward on its own. A login success starts publishing, and a push
 * success starts mixing to the first stored address and, with a heartbeat config, starts
 * reporting. Most other events are passed on to the current ZegoPlayerCallback. setStreamInfo
 * should run before loginRoom, because the listener reads the stream name, addresses, config,
 * camera facing and mix mode that it stores. Almost every other public method is a null-guarded
 * pass-through, so it does nothing before init or after the publisher has been dropped.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.TextureView;

import com.zaltatro.common.player.fxplayer.pusher.LiveReportParam;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.adapter.voice.IFAVoiceMicController;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.mic.Zegopkpublisher;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectionCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ImageCapturedCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.PinchConfigCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.FaZegoStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.PublishQuality;
import com.zaltatro.fanxing.allinone.watch.voicemic.ZegoPlayerCallback;
import com.zaltatro.fanxing.core.modul.user.helper.NecessaryPermissionHelper;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.doublestream.helper.SenseTimeHelper;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.nio.ByteBuffer;
import java.util.List;

public class ZegoController implements IFAVoiceMicController {
    private static final String TAG = "ZegoController";
    /**
     * The one publisher that every call goes through. It is null before init, and again after
     * onMixStreamFinish runs while hasStarted is false; isPublisherReleased reports exactly that
     * state.
     */
    private Zegopkpublisher mPublisher;
    /**
     * Receives forwarded events. init and setZegoPlayerCallback replace it and release sets it to
     * null, which is why every forward checks it first.
     */
    private ZegoPlayerCallback zegoPlayerCallback;
    /**
     * Mix output addresses. Only index 0 is ever read, and a null or empty list skips mixing on
     * push success and on user changes.
     */
    private List<String> streamAddr;
    private String streamName;
    /**
     * When this is empty, a push success still starts mixing but starts no heartbeat report and
     * sets no PK state.
     */
    private String heartBeatConfig;
    /**
     * Read by onPkLoginSuccess when publishing starts. switchCamera flips it only while the
     * publisher is logged in.
     */
    private boolean isFrontCamera = true;//前置（默认）还是后置
    /**
     * Sent to setAudioMode in setStreamInfo and passed again to every startMixStream call.
     */
    private int mAudioMixMode;
    /**
     * Set by loginRoom and cleared by release. While true, onBackToFore is allowed to run and
     * onMixStreamFinish keeps the SDK alive instead of releasing it.
     */
    private boolean hasStarted = false;//标识是否成功loginRoom
    /**
     * Kept here so that init can attach a surface set before the publisher existed.
     */
    private FAPreviewSurface absStarPreviewSurface;//搞怪/捏脸
    /**
     * Set only by onCameraException and not reset anywhere in this class, so isCameaException
     * stays true for the rest of this controller's life.
     */
    private boolean cameraException;

    /**
     * Handed to the publisher in init. Its callbacks read this controller's fields at the moment
     * each event arrives, not when the listener is created.
     */
    private Zegopkpublisher.ZegoPkListener mListener = new Zegopkpublisher.ZegoPkListener() {
        @Override
        public void onZegoSDKInitFailed() {
            DebugLog.log(TAG, "onZegoSDKInitFailed");
            if (zegoPlayerCallback != null) {
                // normalHostErrorMsg is declared below this listener but is read only when an
                // event fires, after construction has finished, so it already holds its text.
                zegoPlayerCallback.onError(normalHostErrorMsg);
            }
        }

        @Override
        public void onSenenARSDKInitFailed() {
            DebugLog.log(TAG, "onSenenARSDKInitFailed");
        }

        @Override
        public void onPkLoginSuccess() {
            DebugLog.log(TAG, "onPkLoginSuccess " + streamName);

            // A successful login is the only place that starts publishing here. It uses the
            // streamName and isFrontCamera that setStreamInfo stored before the event.
            mPublisher.startPublishing(streamName, isFrontCamera);
        }

        @Override
        public void onPkLoginFailed() {
            DebugLog.log(TAG, "onPkLoginFailed");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onError(normalHostErrorMsg);
            }
        }

        @Override
        public void onPushStreamSuccess(String pushStreamID) {
            DebugLog.log(TAG, "onPushStreamSuccess:" + pushStreamID);

            if (mPublisher != null) {
                // Mixing starts only when at least one address was supplied, and always targets
                // the first one.
                if (streamAddr != null && streamAddr.size() > 0) {
                    mPublisher.startMixStream(streamAddr.get(0), mAudioMixMode);
                    DebugLog.log(TAG, "onPushStreamSuccess addr :" + streamAddr.get(0));
                    // Reporting and PK state depend on a non-empty heartbeat config, so a session
                    // without one mixes but reports nothing.
                    if (!TextUtils.isEmpty(heartBeatConfig)) {
                        // The report carries the process id, a fixed video app id and the app
                        // version into startReport together with the config string.
                        LiveReportParam lrParam = new LiveReportParam();
                        lrParam.pid = DeviceInfo.getPid();
                        lrParam.videoAppid = 10000;
                        lrParam.appVersion = AppConfig.getAppVersion();

                        mPublisher.startReport(heartBeatConfig, lrParam);
                        // The pushed stream is marked as in PK; stopReport later clears this for
                        // the stored streamName.
                        mPublisher.setPkState(pushStreamID, true);
                    }
                }
            }
            // Fires whether or not mixing was started, so callers learn about the push even
            // without mix addresses.
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onPushStreamSuccess();
            }
        }

        @Override
        public void onPushStreamFailed(String pushStreamID) {
            DebugLog.log(TAG, "onPushStreamFailed");

            if (mPublisher != null && streamAddr != null && streamAddr.size() > 0) {
                // On failure only the mix address is recorded on the publisher; no mix is started
                // and the failure is passed to the callback.
                mPublisher.setMixStreamAddr(streamAddr.get(0));
            }

            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onPushStreamFailed();
            }
        }

        @Override
        public void onRetryPushStream() {
            DebugLog.log(TAG, "onRetryPushStream");
        }

        @Override
        public void onRetryPushStreamSuccess() {
            DebugLog.log(TAG, "onRetryPushStreamSuccess");
        }

        @Override
        public void onAudioBreakStart() {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onAudioBreakStart();
            }
        }

        @Override
        public void onAudioBreakEnd() {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onAudioBreakEnd();
            }
        }

        @Override
        public void onCaptureSize(int wide, int height) {//采集视频的宽,高
            DebugLog.log(TAG, "onCaptureSize wide =" + wide + "height =" + height);
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onCaptureSize(wide, height);
            }

        }

        @Override
        public void onPublishQualityUpdate(final ZegoPublishStreamQuality zegoPublishStreamQuality) {//推流质量变化
            // Only quality and rtt are copied into PublishQuality; the other fields of the SDK
            // object are dropped.
            if (zegoPublishStreamQuality != null && zegoPlayerCallback != null) {
                PublishQuality info = new PublishQuality();
                info.quality = zegoPublishStreamQuality.quality;
                info.rtt = zegoPublishStreamQuality.rtt;
                zegoPlayerCallback.onPublishQualityUpdate(info);
            }
        }

        @Override
        public void onKickouted() {
            DebugLog.log(TAG, "onKickouted");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onError(normalHostErrorMsg);
            }
        }

        @Override
        public void onDisconneted() {
            DebugLog.log(TAG, "onDisconneted");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onDisconnected();
            }
        }

        @Override
        public void onReconneted() {
            DebugLog.log(TAG, "onReconneted");
        }

        @Override
        public void onUserAdded(ZegoStreamInfo[] zegoStreamInfos) {
            DebugLog.log(TAG, "onUserAdded");

            // The mix is restarted each time users join, so the mixed output is rebuilt with the
            // new set of streams.
            if (mPublisher != null && streamAddr != null && streamAddr.size() > 0) {
                mPublisher.startMixStream(streamAddr.get(0), mAudioMixMode);
                DebugLog.log(TAG, "onUserAdded stream addr :" + streamAddr.get(0));
            }

            // Converts each SDK stream info into the app's own type one for one. A null entry
            // still yields an empty FaZegoStreamInfo, so input [a, null] gives two entries with
            // the second's fields unset, and the output never contains nulls.
            if (zegoPlayerCallback != null && zegoStreamInfos != null) {
                FaZegoStreamInfo[] faZegoStreamInfos = new FaZegoStreamInfo[zegoStreamInfos.length];
                ZegoStreamInfo tempZegoStreamInfo;
                FaZegoStreamInfo tempFaZegoStreamInfo;
                for (int i = 0; i < zegoStreamInfos.length; i++) {
                    tempZegoStreamInfo = zegoStreamInfos[i];
                    tempFaZegoStreamInfo = new FaZegoStreamInfo();
                    if (tempZegoStreamInfo != null) {
                        tempFaZegoStreamInfo.userID = tempZegoStreamInfo.userID;
                        tempFaZegoStreamInfo.streamID = tempZegoStreamInfo.streamID;
                        tempFaZegoStreamInfo.userName = tempZegoStreamInfo.userName;
                        tempFaZegoStreamInfo.extraInfo = tempZegoStreamInfo.extraInfo;
                    }
                    faZegoStreamInfos[i] = tempFaZegoStreamInfo;
                }
                zegoPlayerCallback.onUserAdded(faZegoStreamInfos);
            }
        }

        @Override
        public void onUserDeleted(ZegoStreamInfo[] zegoStreamInfos) {
            DebugLog.log(TAG, "onUserDeleted");

            // As on join, the mix is restarted when users leave so the output drops their streams.
            if (mPublisher != null && streamAddr != null && streamAddr.size() > 0) {
                mPublisher.startMixStream(streamAddr.get(0), mAudioMixMode);
            }

            if (zegoPlayerCallback != null && zegoStreamInfos != null) {
                FaZegoStreamInfo[] faZegoStreamInfos = new FaZegoStreamInfo[zegoStreamInfos.length];
                ZegoStreamInfo tempZegoStreamInfo;
                FaZegoStreamInfo tempFaZegoStreamInfo;
                for (int i = 0; i < zegoStreamInfos.length; i++) {
                    tempZegoStreamInfo = zegoStreamInfos[i];
                    tempFaZegoStreamInfo = new FaZegoStreamInfo();
                    if (tempZegoStreamInfo != null) {
                        tempFaZegoStreamInfo.userID = tempZegoStreamInfo.userID;
                        tempFaZegoStreamInfo.streamID = tempZegoStreamInfo.streamID;
                        tempFaZegoStreamInfo.userName = tempZegoStreamInfo.userName;
                        tempFaZegoStreamInfo.extraInfo = tempZegoStreamInfo.extraInfo;
                    }
                    faZegoStreamInfos[i] = tempFaZegoStreamInfo;
                }
                zegoPlayerCallback.onUserDeleted(faZegoStreamInfos);
            }
        }

        @Override
        public void onPlaySuccess() {
            DebugLog.log(TAG, "onPlaySuccess");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onPlaySuccess();
            }
        }

        @Override
        public void onPlayFailed() {
            DebugLog.log(TAG, "onPlayFailed");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onPlayFailed();
            }
        }

        @Override
        public void onPlayVideoSize(int w, int h) {
            DebugLog.log(TAG, "onPlayVideoSize :w=" + w + ";h=" + h);
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onPlayVideoSize(w, h);
            }
        }

        @Override
        public void onAudioFirstFrame() {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onAudioFirstFrame();
            }
        }

        @Override
        public void onMixAddrError() {
            DebugLog.log(TAG, "onMixAddrError");
        }

        @Override
        public void onMixAddrSuccess(String mixStreamRelayAddr) {
            if (null != mPublisher) {
                // Marks the stream state active once the mix address is confirmed. stopReport sets
                // it back to false.
                mPublisher.setStreamState(true);
            }
        }

        @Override
        public void onMixStreamFinish(String mixStreamRelayAddr) {
            DebugLog.log(TAG, "onMixStreamFinish");
            // The SDK is freed only when no session is marked started. A mix that finishes after
            // release() therefore drops the publisher, and isPublisherReleased turns true, while a
            // finish during a live session leaves it in place.
            if (mPublisher != null && !hasStarted) {
                mPublisher.releaseSDK();
                mPublisher = null;
            }
        }

        @Override
        public void onCameraException() {
            DebugLog.log(TAG, "onCameraException");
            // Records the failure for isCameaException and sends the camera-specific message
            // instead of the generic one.
            cameraException = true;
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onError(cameraErrorMsg);
            }
        }

        @Override
        public void onMicrophoneException() {
            DebugLog.log(TAG, "onMicrophoneException");
        }

        @Override
        public void onPreviewFailed() {
            DebugLog.log(TAG, "onPreviewFailed");
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onError(normalHostErrorMsg);
            }
        }

        @Override
        public void onTempBroken() {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onTempBroken();
            }
        }

        @Override
        public void onSound(String streamId, boolean isSound) {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onSound(streamId, isSound);
            }
        }

        @Override
        public void onAVPermission(int camera, final Activity activity, final String streamName) {
            String[] permissions;
            String title;
            String dialogContent;
            // A camera value of 0 or 2 asks for both camera and microphone; any other value asks
            // for the microphone only. For example, 1 requests RECORD_AUDIO alone with the
            // audio-only title and text.
            if (camera == 0 || camera == 2) {
                permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                title = activity.getString(R.string.permission_camera_audio_sing_together);
                dialogContent = "为正常使用该功能，我们需要您授权（相机）、（麦克风）权限";
            } else {
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                title = activity.getString(R.string.permission_audio_sing_together);
                dialogContent = activity.getString(R.string.permission_audio_content);
            }

            // Publishing resumes only from onGranted. onDenied does nothing, so a refusal leaves
            // the stream unpublished with no callback to the caller.
            NecessaryPermissionHelper.requestPermissions(activity, dialogContent, title, new PermissionCallback() {
                @Override
                public void onGranted() {
                    //申请权限成功
                    if (mPublisher != null) {
                        // streamName here is the callback parameter, which hides the field of the
                        // same name, so the SDK's stream is what gets published.
                        mPublisher.publishStream(streamName);
                    }
                }

                @Override
                public void onDenied() {
                    //申请权限失败
                }
            }, permissions);

        }

        @Override
        public void onMediaInfo(String data, ByteBuffer buffer, int dataLen) {
            if (zegoPlayerCallback != null) {
                zegoPlayerCallback.onMediaInfo(data, buffer, dataLen);
            }
        }

        // Left empty, so a failure to attach the AR module is neither logged nor forwarded.
        @Override
        public void onSetSenseArToZegoFailed() {

        }
    };
    private String normalHostErrorMsg = "视频异常，请重新开播";
    private String cameraErrorMsg = "摄像头异常，请检查是否打开相机权限后重新开播";


    /**
     * 初始化
     */
    @Override
    public void init(ZegoPlayerCallback callback, String appId, long appUserId, String appUserName, int publishMode, int sdkMode) {
        mPublisher = new Zegopkpublisher(mListener, sdkMode);
        mPublisher.setAbsStarGlPreview(absStarPreviewSurface);
        mPublisher.initSenseTime(SenseTimeHelper.getSenseTimeParam());
        mPublisher.initSDK(appId, appUserId, appUserName, ZegoSdkHelper.getInitParam());
        zegoPlayerCallback = callback;
    }

    @Override
    public void setZegoPlayerCallback(ZegoPlayerCallback callback) {
        zegoPlayerCallback = callback;
    }

    @Override
    public void pauseModule() {
        if (mPublisher != null) {
            mPublisher.pauseModule();
        }
    }

    @Override
    public void resumeModule() {
        if (mPublisher != null) {
            mPublisher.resumeModule();
        }
    }

    @Override
    public void setPreview(TextureView masterView, TextureView assistView, Activity activity) {
        if (mPublisher != null) {
            mPublisher.setView(masterView, assistView, activity);
        }
    }

    @Override
    public void loginRoom(String roomId, boolean isPublisher) {
        if (mPublisher != null) {
            DebugLog.log(TAG, "login room " + roomId);
            DebugLog.log(TAG, "login room " + roomId);
            // Role code 1 is used for a publisher and 2 otherwise. hasStarted becomes true as soon
            // as the call is made, not when onPkLoginSuccess arrives, and stays false if no
            // publisher exists.
            mPublisher.loginRoom(roomId, isPublisher ? 1 : 2);
            hasStarted = true;
        }
    }

    @Override
    public void setStreamInfo(List<String> streamAddr, String streamName, String heartBeatConfig, boolean isFrontCamera, int mAudioMixMode) {
        this.streamAddr = streamAddr;
        this.streamName = streamName;
        this.heartBeatConfig = heartBeatConfig;
        this.isFrontCamera = isFrontCamera;
        this.mAudioMixMode = mAudioMixMode;
        if (mPublisher != null) {
            mPublisher.setAudioMode(mAudioMixMode);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (mPublisher != null) {
            mPublisher.mute(mute);
        }
    }

    @Override
    public void setVoiceLiveSilent(boolean silent) {
        if (mPublisher != null) {
            mPublisher.setVoiceLiveSilent(silent);
        }
    }

    @Override
    public void setSilent(boolean silent) {
        if (null != mPublisher) {
            mPublisher.setSilent(silent);
        }
    }

    /**
     * May return null before init or after onMixStreamFinish has released the SDK.
     */
    public Zegopkpublisher getPublisher() {
        return mPublisher;
    }

    @Override
    public void release(boolean releaseContext) {
        if (mPublisher != null) {
            DebugLog.log(TAG, "release");
            mPublisher.stopPublishing();
            mPublisher.logoutRoom();
            if (releaseContext) {
                mPublisher.releaseContext();
            }
        }
        hasStarted = false;
        zegoPlayerCallback = null;
    }

    public boolean hasStarted() {
        return hasStarted;
    }

    /**
     * Reverses what the push and mix successes set, turning stream and PK state off before
     * stopping the report, with isNeedStopWeb passed straight through.
     */
    public void stopReport(boolean isNeedStopWeb) {
        if (mPublisher != null) {
            mPublisher.setStreamState(false);
            mPublisher.setPkState(streamName, false);
            mPublisher.stopReport(isNeedStopWeb);
        }
    }

    public boolean isCameaException() {
        return cameraException;
    }

    @Override
    public void syncLyric(byte[] data) {
        if (null != mPublisher) {
            // Lyric data and media messages use the same side-info channel and differ only in the
            // byte tag passed. The log line decodes the bytes with the platform default charset.
            mPublisher.sendMediaSideInfo(data, (byte) 63);
            DebugLog.log(TAG, "sendMediaSideInfo :" + new String(data));
        }
    }

    public void sendMediaMessage(byte[] data) {
        if (null != mPublisher) {
            mPublisher.sendMediaSideInfo(data, (byte) 61);
            DebugLog.log(TAG, "sendMediaSideInfo :" + new String(data));
        }
    }

    @Override
    public void setRecordManager(FAThridStreamPusherManager aTRecordManager) {
        if (null != mPublisher) {
            mPublisher.setRecordManager(aTRecordManager);
        }
    }

    public void setEffectParam(EffectParam effectParam) {
        if ((mPublisher != null) && (effectParam != null)) {
            mPublisher.setSelfBeauty(effectParam.mEffectType, effectParam.value);
        }
    }

    public void switchCamera() {
        // The facing flag is flipped only when the switch is actually sent, so it keeps matching
        // the camera in use.
        if (mPublisher != null && mPublisher.isLogined()) {
            isFrontCamera = !isFrontCamera;
            mPublisher.switchCamera();
        }
    }

    @Override
    public void setVideoEffectCB(VideoEffectCallback videoEffectCB) {
        if (null != mPublisher) {
            mPublisher.setVideoEffectCB(videoEffectCB);
        }
    }

    public void enableTorch(boolean enable) {
        if (mPublisher != null) {
            mPublisher.enableTorch(enable);
        }
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void onFilterSelected(String path, float intensity) {
        if (mPublisher != null) {
            // Filter selection is forwarded with a fixed first argument of 0 plus the caller's
            // path and intensity.
            mPublisher.setSelfFilter(0, path, intensity);
        }
    }

    public void startSticker(String stickerPath, int id, int loop, int priority, int faceIndex) {
        if (mPublisher != null) {
            mPublisher.startSticker(stickerPath, id, loop, priority, faceIndex);
        }
    }

    public void stopSticker(boolean force) {
        if (null != mPublisher) {
            mPublisher.stopSticker(force);
        }
    }

    public void setBeautyMakeUp(BeautyMakeupItem makeUp) {
        // The makeup path is applied before the intensity, and both come from the same item; a
        // null item is ignored.
        if (null != mPublisher && makeUp != null) {
            mPublisher.setMakeUpPath(makeUp);
            mPublisher.setMakeUpTensity(makeUp.getType(), makeUp.getModel(), makeUp.getValue());
        }
    }

    @Override
    public void setZegoAudioVolume(float zegoAudioVolume) {
        if (null != mPublisher) {
            mPublisher.setZegoAudioVolume(zegoAudioVolume);
        }
    }

    @Override
    public boolean isPublisherReleased() {
        // True only before init or after onMixStreamFinish freed the SDK outside a started
        // session; release alone does not make it true.
        return mPublisher == null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if (null != mPublisher) {
            mPublisher.setBitmap(bitmap);
        }
    }

    /**
     * 设置AR滤镜类型
     *
     * @param type 滤镜类型
     */
    public void setSenseType(int type) {
        if (null == mPublisher)
            return;
        mPublisher.setSenseType(type);
    }

    public void captureImage(ImageCapturedCallback imageCapturedCallback) {
        if (null == mPublisher)
            return;
        mPublisher.captureImage(imageCapturedCallback);
    }

    public void setAbsStarGlPreview(FAPreviewSurface previewSurface) {
        // Stored even when no publisher exists, so a later init still attaches this surface.
        absStarPreviewSurface = previewSurface;
        if (null != mPublisher)
            mPublisher.setAbsStarGlPreview(previewSurface);
    }

    /**
     * The sticker, avatar, material and camera-view calls below forward unchanged and silently do
     * nothing while no publisher exists.
     */
    public void changeSticker(String path, int index) {
        if (null == mPublisher)
            return;
        mPublisher.changeSticker(path, index);
    }

    public void setAvatarBackgroundFromPath(String figureID) {
        if (null == mPublisher)
            return;
        mPublisher.setAvatarBackgroundFromPath(figureID);
    }

    public void setAvatarAnimation(String actionID) {
        if (null == mPublisher)
            return;
        mPublisher.setAvatarAnimation(actionID);
    }

    public void setAvatarListAnimation(List<AbsStarActionEntity> list) {
        if (null == mPublisher)
            return;
        mPublisher.setAvatarListAnimation(list);
    }

    public void preloadAnimation(String actionID) {
        if (null != mPublisher)
            mPublisher.preloadAnimation(actionID);
    }

    public void applyMaterial(MaterialType materialType, String id) {
        if (null != mPublisher)
            mPublisher.applyMaterial(materialType, id);
    }

    public void removeMaterial(MaterialType materialType) {
        if (null != mPublisher)
            mPublisher.removeMaterial(materialType);
    }

    public void clearMaterials() {
        if (null != mPublisher)
            mPublisher.clearMaterials();
    }

    public void changeMaterialColor(MaterialType materialType, String colorID) {
        if (null != mPublisher)
            mPublisher.changeMaterialColor(materialType, colorID);
    }

    public void changeSkinColor(String colorID) {
        if (null != mPublisher)
            mPublisher.changeSkinColor(colorID);
    }

    public void setFacingMode(int mode) {
        if (null != mPublisher)
            mPublisher.setFacingMode(mode);
    }

    public void setCameraLookAt(float[] location, float[] direction, float verticalFieldOffV) {
        if (null != mPublisher)
            mPublisher.setCameraLookAt(location, direction, verticalFieldOffV);
    }

    public void updateBoneControllerInfo(int index, float value) {
        if (null != mPublisher)
            mPublisher.updateBoneControllerInfo(index, value);
    }

    public void getPinchConfig(PinchConfigCallback config) {
        if (null != mPublisher)
            mPublisher.getPinchConfig(config);
    }

    public void loadPinchConfig(String filePath) {
        if (null != mPublisher)
            mPublisher.loadPinchConfig(filePath);
    }

    public float[] getCurrentPosition() {
        // Returns null without a publisher, so callers must check before reading the array.
        return mPublisher == null ? null : mPublisher.getCurrentPosition();
    }

    public float[] getCurrentTarget() {
        return mPublisher == null ? null : mPublisher.getCurrentTarget();
    }

    public void onBackToFore() {
        // Runs only between loginRoom and release, and only while a publisher exists.
        if (hasStarted() && mPublisher != null)
            mPublisher.onBackToFore();
    }

    public void initHandDetection(String strModelDir) {
        // Unlike the other guards, this one logs a message when it skips the call.
        if (mPublisher == null) {
            DebugLog.logMessage("zego publisher is null");
            return;
        }
        mPublisher.initHandDetection(strModelDir);
    }

    public void startHandDetection() {
        if (mPublisher != null)
            mPublisher.startHandDetection();
    }


    public void stopHandDetection() {
        if (mPublisher != null)
            mPublisher.stopHandDetection();
    }

    public void setGestureAnimationResources(int gestureIndex, String path) {
        if (mPublisher != null)
            mPublisher.setGestureAnimationResources(gestureIndex, path);
    }

    /**
     * Returns false when no publisher exists, which callers cannot tell apart from a false result
     * reported by the publisher.
     */
    public boolean getInitHandDetectResult() {
        if (mPublisher != null)
            return mPublisher.getInitHandDetectResult();

        return false;
    }

    public void startGerderDetection(String strModelDir, GenderDetectionCallback cb) {
        // An empty model directory skips the call entirely, and the callback is not invoked in
        // that case.
        if (mPublisher != null && !TextUtils.isEmpty(strModelDir))
            mPublisher.startGerderDetection(strModelDir, cb);
    }

    public void setInitGender(boolean gender) {
        if (mPublisher != null)
            mPublisher.setInitGender(gender);
    }

    public void setGenderSwitch(boolean switchOn) {
        if (mPublisher != null)
            mPublisher.setGenderSwitch(switchOn);
    }

    public void enableAnimoji() {
        if (mPublisher != null)
            mPublisher.enableAnimoji();
    }

    public void disableAnimoji() {
        if (mPublisher != null)
            mPublisher.disableAnimoji();
    }

    /**
     * The pinch callback is handed to the publisher as is; stopPinch ends the session, and both do
     * nothing without a publisher.
     */
    public void pinch(IPinchCallback callback) {
        if (mPublisher != null)
            mPublisher.pinch(callback);
    }

    public void stopPinch() {
        if (mPublisher != null)
            mPublisher.stopPinch();
    }

    public void loadPinchConfigFromBuffer(String config) {
        if (mPublisher != null)
            mPublisher.loadPinchConfigFromBuffer(config);
    }
}
