/*
 * Runs the video side of an eight-seat party room: one view per seat in a three-by-three grid, the
 * local camera through PrRenderAgent, and LiveMicController for joining, pushing, playing and, in
 * host mode, mixing streams. A join goes tryJoinParty, joinMicInternal, realStartParty, then SDK
 * callbacks: onInitSuccess joins the channel, onJoinChannelSuccess publishes, onLocalPushSuccess
 * starts the mix. Two shared maps link user ids to seats and seats to view holders; initPlayViews
 * rebuilds them and stopParty clears them. attachView must run first, since realStartParty needs
 * the container and render agent it builds. Volumes and join results go to the event bus and APM.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.app.lifecycle.event.AppBackgroundEvent;
import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.adapter.AdapterManager;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.render.FrameOutputListener;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.common.ViewStateHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils3;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity.LocationListBean;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicTokenEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicVolumeUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomLogger;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicCountEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicLocationEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicLocationJsonBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRoleEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicSdkInitCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicTokenCache;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicTokenCallback;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyPermissionHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetMicLocationInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyProtocol;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerMuteEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.dynamic.loader.PluginLoader;
import com.zaltatro.fanxing.dynamic.micsdk.MicSdkPluginManager;
import com.zaltatro.fanxing.dynamic.service.FxDynamicPlugin;
import com.zaltatro.fanxing.mic.LiveMicApi;
import com.zaltatro.fanxing.mic.LiveMicController;
import com.zaltatro.fanxing.mic.MicSdkLog;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PrVideoDelegate extends BaseMicDelegate {

    /**
     * Mix rectangle for each seat, indexed by seat number minus one; each row holds four fractions
     * of the mixed frame and is passed to MixUserInfo. The rows follow the cell order that
     * initPlayViews uses. Seats 1 and 2 take the first two cells of the top row, seats 3 to 5 the
     * middle row and seats 6 to 8 the bottom row, so the top-right cell has no seat. Seat 5 uses
     * index 4, which spans 0.666 to 0.999 across and 0.333 to 0.666 down.
     */
    private static final float[][] LOCATION_RECTS = {
            {0, 0, 0.333f, 0.333f},
            {0.333f, 0, 0.666f, 0.333f},
            {0, 0.333f, 0.333f, 0.666f},
            {0.333f, 0.333f, 0.666f, 0.666f},
            {0.666f, 0.333f, 0.999f, 0.666f},
            {0, 0.666f, 0.333f, 0.999f},
            {0.333f, 0.666f, 0.666f, 0.999f},
            {0.666f, 0.666f, 0.999f, 0.999f},
    };

    /**
     * Token callback read from AdapterManager in the constructor and wrapped in MicSdkInitCallback
     * when the SDK is initialised.
     */
    private MicTokenCallback micSdkHelper;

    int screenHeight;
    int statusBarHeight;

    /**
     * Set by a successful realStartParty and cleared by stopParty. While it is false, most
     * handlers and the join-rate report do nothing; while it is true, tryJoinParty refuses to
     * start another join.
     */
    private boolean partyStarted;
    private LiveMicController liveMicController;
    private MicLocationInfoEntity micLocationInfo;
    /**
     * Result of computeSelfHost; when true, this client sends the seat and volume list to the
     * channel through sendMediaInfo.
     */
    private boolean selfIsHost;
    /**
     * Holder for the local user, created once in initSelfView and returned by
     * getOrCreateViewHolder for the seat matching the local id, so its container moves between
     * grids rather than being re-created.
     */
    private PlayViewHolder selfViewHolder;
    /**
     * Side length of one grid cell in pixels; computeCellSize sets cellHeight to the same value.
     */
    int cellWidth;
    int cellHeight;
    int videoWidth;
    int videoHeight;
    /**
     * Set when playback volume is forced to zero by focus loss or player events; while set,
     * muteLocalUser ignores seat mute changes so they cannot override the forced state.
     */
    private boolean silent;
    private FAThridStreamPusherManager thirdStreamPusher;
    private GLSurfaceView surfaceView;
    /**
     * Render mode handed to PrRenderAgent; it is 0 at creation and after stopParty, and
     * onInitSuccess starts the camera preview only in mode 0.
     */
    private int videoMode;
    private PrRenderAgent renderAgent;
    /**
     * Limits the permission request in tryJoinParty to one per delegate instance; later joins
     * without permission return silently.
     */
    private boolean permissionAsked;
    /**
     * Maps a user id, as the decimal string of the seat's user id, to its seat number 1 to 8; only
     * occupied seats and started streams are entered.
     */
    private HashMap<String, Integer> userIdToLocation = new HashMap<>(8);
    /**
     * Maps seat numbers 1 to 8 to the holder placed in that cell; initPlayViews fills every seat,
     * occupied or not.
     */
    private HashMap<Integer, PlayViewHolder> locationToViewHolder = new HashMap<>(8);
    //播放UI容器
    private ViewGroup playContainer;
    /**
     * Mix failures since the last mix success or SDK change; onMixStreamError retries while it is
     * below three.
     */
    private int mixStreamRetryCount;
    /**
     * Re-joins after token errors; onInitError re-joins only while it is 0 or 1, and onInitSuccess
     * resets it.
     */
    private int joinRetryCount;
    /**
     * Mix entry for the local stream, built in onLocalPushSuccess in host mode and reused by
     * onMixStreamError to restart the mix.
     */
    private MixUserInfo localMixUserInfo;
    private String mixStreamUrl;
    /**
     * Set by onInitError so that camera state error 1 leaves the self view alone after a failed
     * init; cleared on init success and by stopParty.
     */
    private boolean initError;

    /**
     * Base preview size; updateVideoSize scales both sides by one ratio when the encoder width
     * exceeds the current preview width.
     */
    final int basePreviewWidth = 360;
    final int basePreviewHeight = 360;
    int previewWidth = basePreviewWidth;
    int previewHeight = basePreviewHeight;
    int previewFps = 20;
    int roomVideoWidth = 640;
    int roomVideoHeight = 640;
    int videoBitrate = 317 * 1000;
    int audienceVideoWidth = 360;
    int audienceVideoHeight = 360;
    int videoFrameRate = 67 * 1000;

    /**
     * Role passed to init and joinChannel, also used by updateVideoSize to pick room or audience
     * sizes when no encode config is returned.
     */
    int streamRole = 1;
    /**
     * Bound to the looper of the thread that builds the delegate; it runs the join timeout and the
     * deferred volume reset.
     */
    private Handler handler = new Handler();

    /**
     * Limits reportJoinMicRate to one report per join; joinMicInternal clears it at each attempt.
     */
    private volatile boolean reportedJoinRate = false;
    /**
     * Posted 30 seconds after each join attempt to report whether the join reached the push or mix
     * stage by then.
     */
    private Runnable joinTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            reportJoinMicRate();
        }
    };

    /**
     * Join report state, reset in joinMicInternal and read by the three report methods. state1
     * becomes 2 after an SDK change and state2 becomes 2 after any error report. streamId and
     * streamPara hold the last stream id and failing stage, while localPushOk and mixStreamOk
     * record the push and mix results.
     */
    private volatile int state1 = 1;
    private volatile int state2 = 1;
    private volatile String joinChannelId = "-1";
    private volatile int joinSource = 0; //1主播，2观众
    private volatile int streamId = -1;
    private volatile int streamPara = 0;
    private volatile boolean localPushOk = false;
    private volatile boolean mixStreamOk = false;

    /**
     * 上麦超时后上报上麦结果
     */
    private void reportJoinMicRate() {
        // No report once stopParty has cleared partyStarted. Success means mixStreamOk in host
        // mode and localPushOk otherwise.
        if (!partyStarted) return;
        if (!reportedJoinRate) {
            boolean ok = isHostMode() ? mixStreamOk : localPushOk;
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.startRate(ok);
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("streamid", String.valueOf(streamId));
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("room_id", LiveRoomConfig.getRoomId());
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("join_source", String.valueOf(joinSource));
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("state_1", String.valueOf(state1));
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("channel_id", joinChannelId);
            // state_2 and para are attached only to a failure, so a success carries just stream
            // id, room, source, state_1 and channel.
            if (!ok) {
                ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("state_2", String.valueOf(state2));
                ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.addParams("para", String.valueOf(streamPara));
            }
            ApmDataEnum.APM_PARTY_JOIN_MIC_RATE.end();
            reportedJoinRate = true;
        }
    }

    /**
     * 上麦成功，上报sdk类型
     */
    private void reportMicSdkRate(int sid) {
        // Reports only a success, so each mode calls this after its own flag is set: audience mode
        // after the local push, host mode after the mix. The stream id is kept so the later
        // join-rate report carries it.
        boolean ok = isHostMode() ? mixStreamOk : localPushOk;
        if (ok) {
            streamId = sid;
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.startRate(true);
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("streamid", String.valueOf(sid));
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("room_id", LiveRoomConfig.getRoomId());
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("join_source", String.valueOf(joinSource));
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("state_1", String.valueOf(state1));
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("channel_id", joinChannelId);
            ApmDataEnum.APM_PARTY_MIC_SDK_RATE.end();
        }
    }

    /**
     * 上麦流程出错时上报sdk类型和错误信息
     */
    private void reportSdkRate(int sid, int para, int para1, int para2) {
        // Callers pass para 1 for init, 2 for channel join, 3 for local push and 4 for mix. Stage
        // and stream id are stored for the join-rate report, then a failed SDK-rate record is sent
        // with both error codes.
        streamId = sid;
        streamPara = para;
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.startRate(false);
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("streamid", String.valueOf(sid));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("room_id", LiveRoomConfig.getRoomId());
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("join_source", String.valueOf(joinSource));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("state_1", String.valueOf(this.state1));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("channel_id", joinChannelId);
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("state_2", String.valueOf(state2));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("para", String.valueOf(para));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("para1", String.valueOf(para1));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.addParams("para2", String.valueOf(para2));
        ApmDataEnum.APM_PARTY_MIC_SDK_RATE.end();
        // Set after sending, so the first error report of a join carries state_2 of 1 and any
        // later report, including a failed join-rate report, carries 2.
        state2 = 2;
    }

    static {
        // Runs once when the class loads and sends SDK info, error and warning lines alike to
        // Sentry under the "player" category with the SDK's tag.
        MicSdkLog.setLogCallback(new MicSdkLog.LogCallbackInterface() {
            @Override
            public void i(String tag, String msg) {
                Sentry.instance().record("player", tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Sentry.instance().record("player", tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Sentry.instance().record("player", tag, msg);
            }
        });
    }

    public PrVideoDelegate(Activity activity, LiveMediaController mediaController) {
        super(activity, mediaController);
        // Screen height sizes the play container and, through computeCellSize, every grid cell.
        this.screenHeight = DensityUtils.getScreenHeight(activity);
        this.statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        micSdkHelper = AdapterManager.getInstance().getMicTokenCallback();
    }

    public void onEventMainThread(MicLocationEvent event) {
        // Seat updates are ignored unless a party is running and realStartParty has obtained the
        // stream pusher.
        if (isHostInvalid()) {
            return;
        }
        if (!partyStarted) {
            return;
        }
        if (thirdStreamPusher == null) {
            return;
        }
        MicLocationInfoEntity locationInfo = event.locationInfo;
        // Stores the new list and rebinds holders, then re-applies the mute flag from the self
        // seat's new bean to the local mic.
        updateLocationInfo(locationInfo);

        if (selfViewHolder != null) {
            LocationListBean locationBean = selfViewHolder.getLocationBean();
            if (locationBean != null) {
                muteLocalUser(locationBean.isMute());
            }
        }
        // As host, volumes in the new list are zeroed and the list is sent to the channel at once.
        if (selfIsHost) {
            clearVolumes();
            sendMediaInfo();
        }
        // Subscribers get the updated list; the MicVolumeUpdateEntity handler then queues a volume
        // reset.
        EventBusHolder.getDefault().post(new MicVolumeUpdateEntity(this.micLocationInfo));
    }

    public void onEventMainThread(MicVolumeUpdateEntity event) {
        if (isHostInvalid()) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // Once past these checks, the reset is posted to the handler instead of running inline;
        // each broadcast of levels is therefore followed by a return to zero.
        if (micLocationInfo == null) {
            return;
        }
        // 所有订阅者读完本次音量后再清零
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearVolumes();
            }
        });
    }

    public void onEventMainThread(AppBackgroundEvent event) {
        if (event == null) {
            return;
        }
        PartyRoomLogger.log("PrVideoDelegate", event.isBackground ? "应用切换到后台了" : "应用切换到前台了");
    }

    @Override
    public void onViewReset() {
        super.onViewReset();
        // A view reset during a party tears the party down; joining again goes through
        // tryJoinParty.
        if (partyStarted) {
            PartyRoomLogger.log("PrVideoDelegate", "onViewReset stopParty");
            stopParty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log("PrVideoDelegate", "onDestroy");
        PartyRoomLogger.log("PrVideoDelegate", "onDestroy");
        // The party stops before the render agent is released. Maps and the pending join timeout
        // are cleared even when no party was running.
        if (partyStarted) {
            stopParty();
        }
        if (renderAgent != null) {
            renderAgent.release();
        }
        locationToViewHolder.clear();
        userIdToLocation.clear();
        handler.removeCallbacks(joinTimeoutRunnable);
    }

    @Override
    public void attachView(View parent) {
        super.attachView(parent);
        bindView(parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renderAgent != null) {
            renderAgent.resume();
        }
        // Coming back to the foreground ends a forced silence: message 20517 is sent, then
        // playback volume and local mute are restored.
        if (silent) {
            sendMessage(obtainMessage(20517));
            cancelSilent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renderAgent != null) {
            renderAgent.pause();
        }
    }

    /**
     * Join entry point. Record-audio permission is required and requested at most once; on grant
     * the host is re-checked before joining. A denial leaves permissionAsked set, so later calls
     * return without asking again.
     */
    public void tryJoinParty() {
        if (isHostInvalid()) {
            return;
        }
        if (partyStarted) {
            return;
        }
        DebugLog.log("PrVideoDelegate", "tryJoinParty");
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            joinMicInternal();
        } else {
            if (permissionAsked) {
                return;
            }
            permissionAsked = true;
            PartyPermissionHelper.request(getHostActivity(), new PartyPermissionHelper.Callback() {
                @Override
                public void onGranted() {
                    if (isHostInvalid()) {
                        return;
                    }
                    joinMicInternal();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    /**
     * Starts one join attempt. All report fields are reset and the 30-second timeout re-armed
     * before the token is fetched. onInitError also calls this to retry after a token error.
     */
    private void joinMicInternal() {
        if (handler != null) {
            reportedJoinRate = false;
            state1 = 1;
            state2 = 1;
            joinChannelId = "-1";
            joinSource = this.isHostMode() ? 1 : 2;
            streamId = -1;
            streamPara = 0;
            mixStreamOk = false;
            localPushOk = false;
            handler.removeCallbacks(joinTimeoutRunnable);
            handler.postDelayed(joinTimeoutRunnable, 30000L);
        }
        MicTokenEntity mte = MicTokenCache.getInstance().getCachedToken(LiveRoomConfig.getHostRoomId());
        if (mte != null) {
            // A cached token for the host room skips the request; either path takes the seat list
            // from PartyRoomHelper.
            PartyRoomLogger.log("PrVideoDelegate", "");
            realStartParty(PartyRoomHelper.getMicLocationInfo(), mte);
            return;
        }
        PartyProtocol.requestMicToken(LiveRoomConfig.getHostRoomId(), new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                MicTokenEntity mte = (MicTokenEntity) data;
                if (isHostInvalid()) {
                    return;
                }
                // A null token ends the attempt with nothing shown; a failed request shows the
                // server message and logs the code.
                if (mte != null) {
                    MicLocationInfoEntity locationInfo = PartyRoomHelper.getMicLocationInfo();
                    realStartParty(locationInfo, mte);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    FxToast.showToast(getContext(), errorMessage, 1);
                }
                if (errorCode != null) {
                    PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "getMicToken error, errorCode(%d), errorMessage(%S)", errorCode, errorMessage));
                }
            }

            @Override
            public void onNetworkError() {
                // A network error reuses the failure path with a fixed code and a no-network
                // message.
                onFail(600001, "当前没有网络,请检查网络设置");
            }
        }, getHostActivity().getClass());
    }

    /**
     * Every precondition is checked before state changes: both inputs, a local seat numbered 1 or
     * more, and the render agent built by bindView. If any check fails, partyStarted stays false
     * and a later join can try again.
     */
    private void realStartParty(MicLocationInfoEntity micLocationInfo, MicTokenEntity mte) {
        DebugLog.log("PrVideoDelegate", "realStartParty");
        if (micLocationInfo == null || mte == null) {
            return;
        }
        LocationListBean locationInfo = findSelfLocation(micLocationInfo);
        if (locationInfo == null || locationInfo.getLocation() <= 0) {
            DebugLog.log("PrVideoDelegate", "host location valid");
            return;
        }
        if (renderAgent == null) {
            return;
        }
        // From here the party counts as started, before the SDK reports its init result; stopParty
        // undoes each step below.
        this.micLocationInfo = micLocationInfo;
        this.partyStarted = true;
        thirdStreamPusher = (FAThridStreamPusherManager) getMediaComponent(1);
        // externLibsPath is set further down only if isLoaded() reports true at that point.
        if (!(MicSdkPluginManager.isLoaded())) {
            //还没有下载Mic插件
            MicSdkPluginManager.load(null);
        }
        PartyRoomHelper.setPartyStarted(true);
        initSdkHelper();
        if (selfViewHolder != null) {
            selfViewHolder.hideMask();
        }
        // The grid is built before the host flag is computed and before the SDK can report users,
        // because later callbacks find holders through the maps filled here.
        initPlayViews(micLocationInfo);
        sendMessage(obtainMessage(204101));
        selfIsHost = computeSelfHost();
        if (renderAgent != null) {
            renderAgent.prepare();
            renderAgent.setLocation(locationInfo);
        }
        if (liveMicController == null) {
            liveMicController = LiveMicController.getInstance();
        }

        // Each recorded audio buffer passes through the stream pusher, and its returned bytes go
        // back to the SDK; without a pusher the hook returns null.
        liveMicController.setAudioPrep(true, new LiveMicApi.AudioPrepCallback() {
            @Override
            public byte[] onRecordAudioData(byte[] bytes, int samplerate, int numChannels) {
                if (thirdStreamPusher != null) {
                    return thirdStreamPusher.writeZegoRecordData(bytes, bytes.length, samplerate, numChannels);
                }
                return null;
            }
        });

        liveMicController.setVideoPrep(true);
        liveMicController.setMicCallback(this);

        //混流地址
        mixStreamUrl = "" + LiveRoomConfig.getHostRoomId();
        // The mix target is the host room id as a string, used by every mix, update and delete
        // call. Identity fields come from DeviceInfo; channel, access key and expiry come from the
        // token, and the role from streamRole. The result comes back through the mic callback set
        // above.
        SdkInitParam parahm = new SdkInitParam();
        parahm.std_plat = DeviceInfo.getPlatform();
        parahm.std_imei = DeviceInfo.getImei();
        parahm.std_kid = ServiceFacade.getTimestamp();
        parahm.android_id = DeviceInfo.getAndroidId();
        parahm.channel = DeviceInfo.getChannel();
        parahm.version = DeviceInfo.getVersion();
        parahm.appid = DeviceInfo.getAppId();
        parahm.channelId = mte.channelId;
        parahm.role = streamRole;
        parahm.videoAppId = 10000;
        parahm.accessToken = mte.accessKey;
        parahm.et = mte.expireTime;
        parahm.layout = 1;
        parahm.micType = 14;
        parahm.codec = 1;
        parahm.multiple_16 = true;
        parahm.useExternLibs = true;
        parahm.useSdkChangeCheck = false;
        parahm.enableMixStreamHeart = false;
        if (MicSdkPluginManager.isLoaded()) {
            parahm.externLibsPath = PluginLoader.getPluginPath(FxDynamicPlugin.MICSDK.getPluginName());
        }
        DebugLog.log("PrVideoDelegate", "init sdk role:" + streamRole);
        liveMicController.init(AppConfig.getAppContext(), parahm, new MicSdkInitCallback(micSdkHelper));
    }

    /**
     * Linear scan for the seat whose user id equals ServiceFacade.getDuration(); null for a
     * missing entity, a missing list or no match, and the first match if several exist.
     */
    private LocationListBean findSelfLocation(MicLocationInfoEntity micLocationInfo) {
        if (micLocationInfo == null || micLocationInfo.getLocationList() == null) {
            return null;
        }
        for (LocationListBean lb : micLocationInfo.getLocationList()) {
            if (lb == null) continue;
            if (lb.getUserId() == ServiceFacade.getDuration()) {
                return lb;
            }
        }
        return null;
    }

    /**
     * Zeroes the volume of every non-null seat in the current list; runs after a seat update and
     * after each volume broadcast.
     */
    private void clearVolumes() {
        if (micLocationInfo == null || micLocationInfo.getLocationList() == null) {
            return;
        }

        for (LocationListBean lb : micLocationInfo.getLocationList()) {
            if (lb == null) continue;
            lb.setmVolume(0);
        }
    }


    /**
     * Undoes realStartParty; does nothing when no party is running.
     */
    public void stopParty() {
        if (!partyStarted) {
            return;
        }
        // Removing the timeout first means an abandoned join sends no join-rate report.
        handler.removeCallbacks(joinTimeoutRunnable);
        DebugLog.log("PrVideoDelegate", "stopParty");
        partyStarted = false;
        PartyRoomHelper.setPartyStarted(false);
        PartyRoomHelper.setPushSuccess(false);

        if (thirdStreamPusher != null) {
            thirdStreamPusher.stopPlay();
        }
        // SDK teardown runs in a fixed order: stop publishing, stop reporting, release, then
        // detach the callback and the audio hook.
        if (liveMicController != null) {
            liveMicController.stopPublishing();
            liveMicController.stopReport(false);
            liveMicController.release();
            liveMicController.setMicCallback(null);
            liveMicController.setAudioPrep(false, null);
        }
        if (renderAgent != null) {
            renderAgent.stop();
            renderAgent.setFrameListener((FrameOutputListener) null);
        }
        // Per-party state is reset so a later join starts as on a fresh delegate; permissionAsked
        // is kept.
        micLocationInfo = null;
        thirdStreamPusher = null;
        mixStreamRetryCount = 0;
        joinRetryCount = 0;
        localMixUserInfo = null;
        initError = false;
        locationToViewHolder.clear();
        userIdToLocation.clear();
        // Holders are made opaque before their views leave the container; the self holder survives
        // and is reused by the next initPlayViews.
        resetPlayViews();
        playContainer.removeAllViews();
        // The container is hidden one second later rather than at once.
        hideContainer();
        selfIsHost = false;
        videoMode = 0;
        silent = false;
    }

    private void resetPlayViews() {
        if (locationToViewHolder.isEmpty()) {
            return;
        }
        Set<Map.Entry<Integer, PlayViewHolder>> entries = locationToViewHolder.entrySet();
        for (Map.Entry<Integer, PlayViewHolder> entry : entries) {
            PlayViewHolder viewHolder = entry.getValue();
            if (viewHolder != null) {
                viewHolder.setSurfaceTransparent(false);
            }
        }
    }

    private void hideContainer() {
        if (playContainer != null) {
            playContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playContainer.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Rebuilds the whole grid from a seat list, discarding both maps and all cell views first.
     */
    private void initPlayViews(MicLocationInfoEntity locationInfo) {
        if (locationInfo == null || locationInfo.getLocationList() == null) {
            return;
        }
        locationToViewHolder.clear();
        userIdToLocation.clear();
        playContainer.removeAllViews();

        List<LocationListBean> locationList = locationInfo.getLocationList();
        // Each seat number 1 to 8 gets a cell and is filled by the first bean with that location.
        // A seat with no bean gets a holder for user id 0, which is placed but not entered in
        // userIdToLocation.
        for (int i = 1; i <= 8; i++) {
            LocationListBean locationBean = null;
            for (LocationListBean location : locationList) {
                if (location == null) {
                    continue;
                }
                if (location.getLocation() == i) {
                    locationBean = location;
                    break;
                }
            }
            long userId = locationBean != null ? locationBean.getUserId() : 0;
            PlayViewHolder viewHolder = getOrCreateViewHolder(userId);
            if (viewHolder == null) {
                continue;
            }
            locationToViewHolder.put(i, viewHolder);
            // Only positive user ids bind the bean and enter the map; a bean whose user id is 0
            // leaves the holder unbound.
            if (userId > 0) {
                viewHolder.setLocationBean(locationBean);
                userIdToLocation.put(String.valueOf(userId), i);
            }

            //重先清除一次parent
            if (viewHolder.container.getParent() != null && viewHolder.container.getParent() instanceof ViewGroup) {
                // The self container is reused across rebuilds and may still sit in a parent;
                // Android throws IllegalStateException when adding a view that already has one.
                ViewGroup parent = (ViewGroup) viewHolder.container.getParent();
                parent.removeView(viewHolder.container);
            }

            // Seats 1 and 2 fill columns 0 and 1 of the top row. From seat 3 on, the column is i %
            // 3 and the row is i / 3, giving seat 3 (0,1), seat 5 (2,1) and seat 8 (2,2). With
            // 640-pixel cells, seat 5 gets a left margin of 1280 and a top margin of 640.
            int col, row;
            if (i == 1 || i == 2) {
                col = (i - 1) % 3;
                row = 0;
            } else {
                col = i % 3;
                row = i / 3;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cellWidth, cellHeight);
            lp.leftMargin = col * cellWidth;
            lp.topMargin = row * cellHeight;
            viewHolder.container.setLayoutParams(lp);
            playContainer.addView(viewHolder.container);
            DebugLog.logFormat("PrVideoDelegate", "initPlayViewAndData, location = %s, userid = %s", new Object[]{i, userId});
        }
    }

    /**
     * The local user's seat gets selfViewHolder, which owns the camera surface. Any other seat,
     * including empty ones, gets a freshly inflated holder on each call, so remote holders do not
     * survive a rebuild.
     */
    private PlayViewHolder getOrCreateViewHolder(long userId) {
        if (userId > 0 && ServiceFacade.getDuration() == userId) {
            return selfViewHolder;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pr_video_item, null, false);
        PlayViewHolder viewHolder = new PlayViewHolder(inflate, false);
        return viewHolder;
    }

    private void initSdkHelper() {
        ViewStateHelper.apply(
                new View[]{});
    }

    /**
     * Builds what a join depends on, in order: the container and cell size, then the self holder
     * whose surface the render agent needs, then the render agent.
     */
    public void bindView(View parent) {
        initContainer(parent);
        initSelfView();
        initRenderAgent();
    }

    private void initSelfView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pr_video_self_item, null, false);
        selfViewHolder = new PlayViewHolder(inflate, true);
        surfaceView = inflate.findViewById(R.id.pr_surface_view);
        // A media-overlay surface sits above ordinary surface views but still behind the window's
        // own views.
        surfaceView.setZOrderMediaOverlay(true);
        selfViewHolder.showMask();
    }


    private void initContainer(View parent) {
        playContainer = parent.findViewById(R.id.pr_play_container);
        // The container is forced to full screen height and pushed down by the top bar height plus
        // the top inset.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playContainer.getLayoutParams();
        layoutParams.height = screenHeight;
        //偏移topBar
        layoutParams.topMargin = (int) getHostActivity().getResources().getDimension(R.dimen.pr_top_bar_height)
                + DensityUtils.getTopInset(getContext());
        // Cells are sized from screen height, not from the container's measured size.
        computeCellSize(screenHeight);
    }

    /**
     * 根据父容器高度计算视频单元高度和宽度
     */
    private void computeCellSize(int containerHeight) {
        // Rounds a third of the height to the nearest pixel. 1920 gives 640.0 + 0.5 = 640.5,
        // truncated to 640; 2000 gives 666.67 + 0.5, so 667, and three cells then span 2001
        // pixels.
        cellWidth = cellHeight = (int) (containerHeight / 3.0f + 0.5f);
    }

    private void initRenderAgent() {
        videoMode = 0;
        renderAgent = new PrRenderAgent(getContext(), surfaceView, videoMode);
        if (selfViewHolder != null) {
            selfViewHolder.setNameText("");
        }
        // Camera state: error 1 makes the self surface transparent and hides its mask unless init
        // failed, error 2 opens the permission dialog, and other values are ignored. A positive
        // preview size does the same as error 1 but skips the initError check.
        renderAgent.setListener(new PrRenderAgent.Listener() {
            @Override
            public void onCameraState(int error, int errorType, int errorMsg) {
                if (error == 1) {
                    if (!initError && selfViewHolder != null) {
                        selfViewHolder.showMask();
                    }
                    return;
                }
                if (error == 2) {
                    showPermissionDialog();
                }
            }

            @Override
            public void onPreviewSize(int width, int height) {
                if (width > 0 && height > 0) {
                    if (selfViewHolder != null) {
                        selfViewHolder.showMask();
                    }
                }
            }

            @Override
            public void onUpdateVideoSize() {
                updateVideoSize();
            }
        });
    }

    /**
     * Confirming closes the host activity; cancelling does nothing here.
     */
    public void showPermissionDialog() {
        DialogUtils2.showDialog(getHostActivity(), "示例App需要访问你的相机/麦克风。请在系统设置中打开权限。", "", null, true, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                getHostActivity().finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {

            }
        });
    }


    private void logEvent(String event) {
        DebugLog.log("PrVideoDelegate", Thread.currentThread().getName() + ":" + event);
    }

    /**
     * A token timeout or token error drops the cached token so the retry fetches a new one. The
     * counter is post-incremented even when PartyRoomHelper.canRejoin() refuses, so at most two
     * retries run. Every init error is reported as stage 1.
     */
    @Override
    public void onInitError(int micApiType, int error, int errorExt) {
        logEvent(String.format(Locale.CHINA, "Init error, Error(%d), Code(%d)", error, errorExt));
        renderAgent.resume();
        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Init error, Error(%d), Code(%d)", error, errorExt));
        if (error == MicStatus.InitError.initConfig_AppTokenTimeout || error == MicStatus.InitError.initConfig_AppTokenError) {
            //token 过期或错误,删除已有token
            MicTokenCache.getInstance().removeToken(LiveRoomConfig.getHostRoomId());
            if (joinRetryCount++ <= 1 && PartyRoomHelper.canRejoin()) {
                joinMicInternal();
            }
        }
        initError = true;
        //上报日志
        int sid = LiveMicController.getSidForSdkType(micApiType);
        reportSdkRate(sid, 1, error, errorExt);
    }

    /**
     * On success, error and retry state is cleared, the video is sized and self mute applied.
     * Camera frames are then wired into the SDK before the channel is joined.
     */
    @Override
    public void onInitSuccess(int micApiType) {
        DebugLog.log("PrVideoDelegate", "InitSuccess.");
        initError = false;
        localPushOk = false;
        mixStreamOk = false;
        mixStreamRetryCount = 0;
        joinRetryCount = 0;
        if (renderAgent == null) {
            return;
        }

        if (liveMicController != null) {
            updateVideoSize();
            refreshSelfMute();
        }
        DebugLog.log("PrVideoDelegate", "previewWidth:" + previewWidth + " previewHeight:" + previewHeight);
        DebugLog.log("PrVideoDelegate", "curWidth:" + videoWidth + " curHeight:" + videoHeight);

        // Each rendered camera texture is wrapped with its transform, elapsed-time stamp and the
        // preview size, then sent. eglGetCurrentContext reads the context current on the thread
        // calling out, which is the one that produced the texture.
        renderAgent.setFrameListener(new FrameOutputListener() {
            @Override
            public void out(float[] matrix, int texture) {
                if (liveMicController != null) {
                    VideoData vd = new VideoData();
                    vd.transform = matrix;
                    vd.dataType = 1;
                    vd.textureID = texture;
                    vd.timeStamp = SystemClock.elapsedRealtime();
                    vd.width = previewWidth;
                    vd.height = previewHeight;
                    vd.eglContext = EGL14.eglGetCurrentContext();
                    liveMicController.sendVideoFrame(vd);
                }
            }
        });

        // Camera preview starts only in mode 0; rendering starts in every mode.
        if (videoMode == 0) {
            renderAgent.startPreview();
        }
        renderAgent.startRender();
        if (thirdStreamPusher != null) {
            thirdStreamPusher.setRecordByZego(44100, 2);
        }

        // Joining is the last step; onJoinChannelSuccess continues by starting to publish.
        if (liveMicController != null) {
            liveMicController.joinChannel(streamRole);
            PartyRoomLogger.log("PrVideoDelegate", "joinChannel");
        }
    }

    /**
     * The preview only grows. When the encoder width exceeds the preview width, it is divided by
     * the role's base width (640 for role 1, else 360) and that ratio scales the 360 base. Role 1
     * at width 720 gives 1.125, so 405 by 405 at 20 fps. Without a config, the video size falls
     * back to the role's defaults and the preview stays as it is.
     */
    private void updateVideoSize() {
        VideoEncodeConfig videoEncodeConfig = liveMicController.getVideoEncodeConfig();
        if (videoEncodeConfig != null) {
            videoWidth = videoEncodeConfig.width;
            videoHeight = videoEncodeConfig.height;
            if (videoEncodeConfig.width > previewWidth) {
                int base = (videoEncodeConfig.role == 1) ? roomVideoWidth : audienceVideoWidth;
                float p = videoEncodeConfig.width * 1.0f / base;
                previewWidth = (int) (basePreviewWidth * p);
                previewHeight = (int) (basePreviewHeight * p);
                renderAgent.setPreviewSize(previewWidth, previewHeight, previewFps);
            }
        } else {
            videoWidth = streamRole == 1 ? roomVideoWidth : audienceVideoWidth;
            videoHeight = streamRole == 1 ? roomVideoHeight : audienceVideoHeight;
        }
    }

    /**
     * Applies the self seat's mute flag and, when muted, tells the user how to open the mic;
     * nothing happens if the self holder has no bean.
     */
    private void refreshSelfMute() {
        if (selfViewHolder != null && selfViewHolder.getLocationBean() != null) {
            LocationListBean locationBean = selfViewHolder.getLocationBean();
            muteLocalUser(locationBean.isMute());
            if (locationBean.isMute()) {
                FxToast.showToast(getContext(), "当前静音，可点击右侧列表开麦", 1);
            }
        }
    }

    /**
     * An SDK change marks state1 for later reports and gives the mix a fresh three retries.
     */
    @Override
    public void onSdkChanged(int micApiType) {
        state1 = 2;
        mixStreamRetryCount = 0;
        logEvent("Sdk changed.");
    }

    @Override
    public void onConnectionStateChanged(int micApiType, int errortype, int error) {
        logEvent(String.format("onConnectionStateChanged, micApiType = %s, error = %s, code = %s", micApiType, errortype, error));
        PartyRoomLogger.log("PrVideoDelegate", String.format("onConnectionStateChanged, micApiType = %s, error = %s, code = %s", micApiType, errortype, error));

        // DisConnect shows a short toast and ConnectFail the forced-offline dialog; any other
        // state is only logged.
        if (errortype == MicStatus.ConnectionState.State_DisConnect) {
            FxToast.showTempToast(getHostActivity(), "", 1);
        } else if (errortype == MicStatus.ConnectionState.State_ConnectFail) {
            showForcedOfflineDialog(errortype, error);
        }
    }

    /**
     * OK stops the party and calls tryJoinParty one second later. Cancel sets the mic role to
     * audience and closes the activity.
     */
    private void showForcedOfflineDialog(int errortype, int error) {
        DialogUtils3.showDialog(getContext(), "强制下麦提醒", "你的账号在其他设备登录，已被强制下麦，请检查账号安全，及时修改密码。", "", "", false, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                PartyRoomLogger.log("PrVideoDelegate", "KickOut stopParty");
                dialog.dismiss();
                stopParty();
                if (playContainer != null) {
                    playContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryJoinParty();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                PartyRoomHelper.setMicRole(MicRoleEnum.MIC_AUDIENCE.value());
                getHostActivity().finish();
            }
        });
    }

    @Override
    public void onJoinChannelError(int micApiType, String channel, int error, int errorExt) {
        logEvent(String.format(Locale.CHINA, "Join channel error, Error(%d), Code(%d)", error, errorExt));
        //上报日志
        int sid = LiveMicController.getSidForSdkType(micApiType);
        reportSdkRate(sid, 2, error, errorExt);
        // The channel id is stored after the stage 2 report, so it reaches the join-rate report
        // but not this one.
        joinChannelId = channel;

        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Join channel error, Error(%d), Code(%d)", error, errorExt));
    }

    /**
     * Publishing starts only once the channel is joined; the result arrives in onLocalPushSuccess
     * or onLocalPushFailed.
     */
    @Override
    public void onJoinChannelSuccess(int micApiType, String channel) {
        joinChannelId = channel;

        if (liveMicController != null) {
            liveMicController.startPublishing();
        }
        logEvent("Join channel success, channelId: " + channel);
        PartyRoomLogger.log("PrVideoDelegate", "Join channel success, channelId: " + channel);
    }

    @Override
    public void onUserAdded(int micApiType, MicStreamInfo[] streams) {
        //先获取是否所有视图都存在，如果都在则直接触发拉流
        boolean allReady = allStreamsReady(streams);
        // If every user already has a holder, playback starts at once. Otherwise the seat list is
        // fetched first so new users can be placed; a failed fetch or a non-zero ret leaves those
        // streams unplayed.
        if (allReady) {
            DebugLog.logFormat("PrVideoDelegate", "User added, complete = %s", new Object[]{allReady});
            startPlayStreams(streams);
        } else {
            //主动拉取一次麦位信息，然后开始拉流
            new GetMicLocationInfoProtocol(getContext()).request(UserHelper.getRoomId(), new ServiceCallback<PhpRetEntity<MicLocationInfoEntity>>() {
                @Override
                public void onSuccess(NetResponse<PhpRetEntity<MicLocationInfoEntity>> response) {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (response != null && response.body != null && response.body.ret == 0) {
                        DebugLog.log("PrVideoDelegate", "User added, getMicLocation success");
                        MicLocationInfoEntity locationInfo = response.body.data;
                        updateLocationInfo(locationInfo);
                        startPlayStreams(streams);
                    }
                }

                @Override
                public void onFailure(NetResponse<PhpRetEntity<MicLocationInfoEntity>> response) {
                    DebugLog.log("PrVideoDelegate", "User added, getMicLocation fail");
                }
            });
        }
    }

    /**
     * True when streams is null or each non-null stream's user resolves to a holder through both
     * maps; a user missing from userIdToLocation counts as not ready.
     */
    private boolean allStreamsReady(MicStreamInfo[] streams) {
        if (streams != null) {
            for (MicStreamInfo streamInfo : streams) {
                if (streamInfo == null) continue;
                PlayViewHolder viewHolder = getViewHolderByUserId(streamInfo.userID);
                if (viewHolder == null) return false;
            }
        }
        return true;
    }

    /**
     * The seat comes from the seat list, not the map, so users not yet seen can still be placed;
     * users without a seat are skipped.
     */
    private void startPlayStreams(MicStreamInfo[] streams) {
        if (liveMicController == null) {
            return;
        }
        if (streams != null) {
            List<MixUserInfo> users = new ArrayList<>();
            for (MicStreamInfo info : streams) {
                if (info == null) continue;
                String streamId = info.userID;
                logEvent("start PlayStream info id：" + streamId);
                int location = getLocationByUserId(streamId);
                if (location <= 0) {
                    continue;
                }
                PlayViewHolder holder = locationToViewHolder.get(location);
                // A found holder is shown with its surface opaque and mask visible. The stream
                // plays into its surface and the user is recorded for later delete and volume
                // lookups.
                if (holder != null) {
                    holder.showView();
                    holder.hideMask();
                    liveMicController.startPlayStream(holder.surfaceView, info);
                    // Seat 3 gives index 2, the middle-left rectangle; an index outside 0 to 7
                    // plays but adds no mix entry.
                    int itemIndex = location - 1;
                    if (itemIndex >= 0 && itemIndex <= 7)
                        users.add(new MixUserInfo(info, LOCATION_RECTS[itemIndex][0], LOCATION_RECTS[itemIndex][1], LOCATION_RECTS[itemIndex][2], LOCATION_RECTS[itemIndex][3]));

                    userIdToLocation.put(streamId, location);
                } else {
                    logEvent("viewHolder not found：" + info.userID);
                }
            }
            // In host mode only this batch of users goes to updateMixUser, with the host room id
            // as target.
            if (isHostMode()) { //主播模式才混流
                MixUserInfo[] mus = new MixUserInfo[users.size()];
                users.toArray(mus);
                liveMicController.updateMixUser(mus, mixStreamUrl);
            }
        }
    }

    private boolean isHostMode() {
        return PartyRoomHelper.isHost();
    }

    /**
     * Seat number of the first positive-id seat whose id, as a decimal string, equals userId; 0
     * when nothing matches or no list exists.
     */
    private int getLocationByUserId(String userId) {
        if (micLocationInfo != null && micLocationInfo.getLocationList() != null) {
            for (LocationListBean locationBean : micLocationInfo.getLocationList()) {
                if (locationBean == null) continue;
                if (locationBean.getUserId() > 0 && TextUtils.equals(String.valueOf(locationBean.getUserId()), userId)) {
                    return locationBean.getLocation();
                }
            }
        }
        return 0;
    }

    /**
     * Two-step lookup from user id to seat number to holder; null for an empty id, an unknown user
     * or a seat with no holder.
     */
    private PlayViewHolder getViewHolderByUserId(String streamId) {
        if (!TextUtils.isEmpty(streamId)) {
            Integer location = userIdToLocation.get(streamId);
            if (location != null && location > 0) {
                return locationToViewHolder.get(location);
            }
        }
        return null;
    }

    /**
     * Replaces the seat list, rebinds holders by seat number and recomputes the host flag; a null
     * list is ignored. The grid and userIdToLocation are not rebuilt here.
     */
    private void updateLocationInfo(MicLocationInfoEntity locationInfo) {
        if (locationInfo != null) {
            this.micLocationInfo = locationInfo;
            rebindPlayViews(locationInfo);
            selfIsHost = computeSelfHost();
        }
    }

    /**
     * Beans whose seat has no holder are skipped, and holders whose seat is absent from the new
     * list keep their previous bean.
     */
    private void rebindPlayViews(MicLocationInfoEntity locationInfo) {
        DebugLog.log("PrVideoDelegate", "reBindPlayViewInfo");
        if (locationInfo == null || locationInfo.getLocationList() == null) {
            return;
        }
        for (LocationListBean locationBean : locationInfo.getLocationList()) {
            if (locationBean == null) continue;
            int location = locationBean.getLocation();
            PlayViewHolder viewHolder = locationToViewHolder.get(location);
            if (viewHolder != null) {
                viewHolder.setLocationBean(locationBean);
            }
        }
    }

    /**
     * 在已开播的麦位中取位置最靠前者，判断是否为自己
     */
    private boolean computeSelfHost() {
        // Picks the live seat (liveStatus 1, positive kugouId) with the lowest seat number and
        // compares its kugouId with ServiceFacade.getTimestamp(); with no such seat the result is
        // true. With live seats 4 and 2, seat 2 is chosen, so the result is true only if seat 2's
        // kugouId matches.
        LocationListBean firstLocation = null;
        if (micLocationInfo != null && micLocationInfo.getLocationList() != null) {
            for (LocationListBean lb : micLocationInfo.getLocationList()) {
                if (lb == null) continue;
                if (lb.getKugouId() <= 0) continue;
                if (lb.getLiveStatus() != 1) continue;
                if (firstLocation == null) {
                    firstLocation = lb;
                } else {
                    if (firstLocation.getLocation() > lb.getLocation()) {
                        firstLocation = lb;
                    }
                }
            }
        }
        if (firstLocation != null && firstLocation.getKugouId() != ServiceFacade.getTimestamp()) {
            return false;
        }
        return true;
    }

    /**
     * For each removed stream, the holder and its surface are hidden and made opaque, playback
     * stops, and a mix entry is built from the holder's seat.
     */
    @Override
    public void onUserDeleted(int micApiType, MicStreamInfo[] streams) {
        logEvent("User deleted.");
        if (liveMicController == null) {
            return;
        }
        if (streams != null) {
            List<MixUserInfo> users = new ArrayList<>();
            for (MicStreamInfo info : streams) {
                if (info == null) continue;
                String streamId = info.userID;
                logEvent("stop PlayStream info id：" + streamId);
                PlayViewHolder holder = getViewHolderByUserId(streamId);
                if (holder != null) {
                    holder.hideView();
                    holder.setSurfaceTransparent(false);
                    liveMicController.stopPlayStream(info);
                    // The seat is read before setLocationBean(null) below; after that getLocation
                    // returns 0 and no mix entry would be built.
                    int itemIndex = holder.getLocation() - 1;
                    if (itemIndex >= 0 && itemIndex <= 7)
                        users.add(new MixUserInfo(info, LOCATION_RECTS[itemIndex][0], LOCATION_RECTS[itemIndex][1], LOCATION_RECTS[itemIndex][2], LOCATION_RECTS[itemIndex][3]));
                    holder.setLocationBean(null);

                    userIdToLocation.remove(info.userID);
                }
            }
            // Host mode removes these entries from the mix sent to the host room id.
            if (isHostMode()) { //主播模式才混流
                MixUserInfo[] mus = new MixUserInfo[users.size()];
                users.toArray(mus);
                liveMicController.deleteStream(mus, mixStreamUrl);
            }
        }
    }

    @Override
    public void onLocalPushSuccess(int micApiType, MicStreamInfo info) {
        logEvent("Local stream push success.");
        PartyRoomLogger.log("PrVideoDelegate", "Local stream push success.");
        PartyRoomHelper.setPushSuccess(true);

        if (liveMicController != null) {
            liveMicController.startReport();
            // In host mode the mix starts with the local stream in its own seat's rectangle, and
            // the entry is kept for mix retries.
            if (isHostMode()) {
                PlayViewHolder holder = getViewHolderByUserId(String.valueOf(ServiceFacade.getDuration()));
                if (holder != null) {
                    int itemIndex = holder.getLocation() - 1;
                    if (itemIndex >= 0 && itemIndex <= 7) {
                        localMixUserInfo = new MixUserInfo(info, LOCATION_RECTS[itemIndex][0], LOCATION_RECTS[itemIndex][1], LOCATION_RECTS[itemIndex][2], LOCATION_RECTS[itemIndex][3]);
                        liveMicController.startMixStream(localMixUserInfo, mixStreamUrl); //采集成功后开始混流
                    }
                }
            }
        }

        // Audience mode reports SDK success here; host mode waits for onMixStreamSuccess, since
        // mixStreamOk is its success flag.
        localPushOk = true;
        EventBusHolder.getDefault().post(new MicCountEvent(1));
        if (!this.isHostMode()) {
            reportMicSdkRate(LiveMicController.getSidForSdkType(micApiType));
        }
    }

    /**
     * Push failure is reported as stage 3, posts a mic count of 0 and clears push success in
     * PartyRoomHelper.
     */
    @Override
    public void onLocalPushFailed(int micApiType, int error, int errorExt) {
        logEvent(String.format(Locale.CHINA, "Local stream push failed, Error(%d), Code(%d)", error, errorExt));
        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Local stream push failed, Error(%d), Code(%d)", error, errorExt));
        //上报日志
        int sid = LiveMicController.getSidForSdkType(micApiType);
        reportSdkRate(sid, 3, error, errorExt);
        localPushOk = false;
        EventBusHolder.getDefault().post(new MicCountEvent(0));
        PartyRoomHelper.setPushSuccess(false);
    }

    @Override
    public void onLocalSoundLevelUpdate(int micApiType, MicStreamInfo streamInfo, float audioLevel) {
        if (isHostInvalid()) {
            return;
        }
        if (streamInfo == null) {
            return;
        }
        //过滤噪音
        if (audioLevel < 7) {
            return;
        }
        // A level of at least 7 is stored on the self seat, sent to the channel by the host, then
        // broadcast. The MicVolumeUpdateEntity handler then queues the reset to zero.
        LocationListBean selfLocation = findSelfLocation(micLocationInfo);
        if (selfLocation != null) {
            selfLocation.setmVolume(audioLevel);
        }
        if (selfIsHost) {
            sendMediaInfo();
        }
        EventBusHolder.getDefault().post(new MicVolumeUpdateEntity(micLocationInfo));
    }

    @Override
    public void onPlaySuccess(int micApiType, MicStreamInfo streamInfo) {
        if (streamInfo == null) {
            return;
        }
        logEvent(String.format(Locale.CHINA, "Stream(%s) play success", streamInfo.streamID));
    }

    /**
     * A failed stream makes its holder's surface opaque and shows the mask; no retry is made here.
     */
    @Override
    public void onPlayFailed(int micApiType, MicStreamInfo streamInfo, int error, int errorExt) {
        if (streamInfo == null) {
            return;
        }
        logEvent(String.format(Locale.CHINA, "Stream(%s) play failed, Error(%d), Code(%d)", streamInfo.streamID, error, errorExt));
        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Stream(%s) play failed, Error(%d), Code(%d)", streamInfo.streamID, error, errorExt));

        PlayViewHolder holder = getViewHolderByUserId(streamInfo.userID);
        if (holder != null) {
            holder.hideMask();
        }
    }

    @Override
    public void onFirstFrameRendered(int micApiType, MicStreamInfo streamInfo, int width, int height) {
        if (streamInfo == null) {
            return;
        }
        logEvent(String.format(Locale.CHINA, "Stream(%s) first frame rendered, width(%d), height(%d)", streamInfo.streamID, width, height));
    }

    /**
     * A positive size means video has arrived; two seconds later the holder's surface turns
     * transparent and its mask is hidden.
     */
    @Override
    public void onPlayVideoSize(int micApiType, MicStreamInfo streamInfo, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (streamInfo == null) {
            return;
        }
        logEvent(String.format(Locale.CHINA, "Stream(%s) play size(%d, %d)", streamInfo.streamID, width, height));
        PlayViewHolder holder = getViewHolderByUserId(streamInfo.userID);
        showMaskDelayed(holder);
    }

    /**
     * The holder may be null; it is checked only when the delayed runnable runs.
     */
    private void showMaskDelayed(final PlayViewHolder holder) {
        playContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder != null) holder.showMask();
            }
        }, 2000);
    }

    @Override
    public void onPlaySoundLevelUpdate(int micApiType, MicStreamInfo streamInfos[], float[] floats) {
        // Levels arrive as parallel arrays, and a length mismatch drops the whole update. A level
        // above 7 is written to the matching user's seat bean through both maps; unknown users and
        // quieter levels leave seats unchanged.
        int len1 = streamInfos.length;
        int len2 = floats.length;
        if (len1 != len2) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < len1; i++) {
            //过滤噪音
            if (floats[i] > 7) {
                logEvent(String.format(Locale.CHINA, "Stream(%s) floats(%s)", JsonHelper.toJson(streamInfos), floats));
                if (floats[i] < 7) {
                    continue;
                }
                String userId = streamInfos[i].userID;
                if (userIdToLocation.containsKey(userId)) {
                    Integer location = userIdToLocation.get(userId);
                    if (location != null && location > 0) {
                        PlayViewHolder viewHolder = locationToViewHolder.get(location);
                        if (viewHolder != null && viewHolder.getLocationBean() != null) {
                            viewHolder.getLocationBean().setmVolume(floats[i]);
                            changed = true;
                        }
                    }
                }
            }
        }
        // Only when some level was written does the host send media info and the update go out on
        // the bus.
        if (selfIsHost && changed) {
            sendMediaInfo();
        }
        if (changed) {
            EventBusHolder.getDefault().post(new MicVolumeUpdateEntity(micLocationInfo));
        }
    }

    @Override
    public void onMixStreamError(int micApiType, String url, int error, int errorExt) {
        // Post-increment: the first three errors each retry with the stored local entry, as the
        // count is 0, 1 and 2 when tested. From the third error on, each error also files a stage
        // 4 report, and retries stop. A retry needs localMixUserInfo, set only in host mode after
        // a push.
        logEvent(String.format(Locale.CHINA, "Mix stream error, Url(%s), Error(%d), Code(%d)", url, error, errorExt));
        //最多重试3次混流
        if (mixStreamRetryCount++ < 3) {
            if (localMixUserInfo != null) {
                if (liveMicController != null) {
                    liveMicController.startMixStream(localMixUserInfo, mixStreamUrl);
                }
            }
        }
        if (mixStreamRetryCount >= 3) {
            //上报日志
            int sid = LiveMicController.getSidForSdkType(micApiType);
            reportSdkRate(sid, 4, error, errorExt);
        }
        DebugLog.log("PostLocaionSync", "onMixStreamError");
        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Mix stream error, Url(%s), Error(%d), Code(%d)", url, error, errorExt));
    }

    /**
     * Clears the retry count and, in host mode, sends the SDK success report.
     */
    @Override
    public void onMixStreamSuccess(int micApiType, String url) {
        logEvent(String.format(Locale.CHINA, "Mix stream success, url(%s)", url));
        PartyRoomLogger.log("PrVideoDelegate", String.format(Locale.CHINA, "Mix stream success, url(%s)", url));
        mixStreamRetryCount = 0;
        mixStreamOk = true;
        if (this.isHostMode()) {
            reportMicSdkRate(LiveMicController.getSidForSdkType(micApiType));
        }
    }

    @Override
    public void onMediaInfo(int micApiType, MicStreamInfo streamInfo, byte[] mediaInfoBytes, long index) {
        super.onMediaInfo(micApiType, streamInfo, mediaInfoBytes, index);
        DebugLog.log("PrVideoDelegate", "onMediaInfo");
    }

    /**
     * enable is passed as the mute state. While silent the call is ignored, so a forced silence
     * lasts until cancelSilent restores the seat's own flag.
     */
    private void muteLocalUser(boolean enable) {
        DebugLog.logFormat("PrVideoDelegate", "muteLocalUser, enable = %s", new Object[]{enable});
        if (silent) {
            PartyRoomLogger.log("PrVideoDelegate", "muteLocalUser mIsSilent");
            return;
        }
        if (liveMicController != null) {
            liveMicController.muteLocalUser(enable);
        }
    }

    /**
     * Sends the seat list to the channel as one framed UTF-8 message: a root JSON with type 0x18
     * and data built by MicLocationJsonBuilder.
     */
    private void sendMediaInfo() {
        if (liveMicController != null) {
            try {
                JSONObject root = new JSONObject();
                root.put("type", 0x18);

                JSONObject data = new JSONObject();
                data.put("", 3);
                root.put("data", MicLocationJsonBuilder.toJson(micLocationInfo));

                String jsonString = root.toString();
                byte[] jsonBytes = jsonString.getBytes(Charset.forName("UTF-8"));
                // 4字节大端长度 + 1字节标记'=' + JSON内容
                byte[] buffer = new byte[1 + 4 + jsonBytes.length];
                // The length counts the marker byte and the JSON but not the four length bytes.
                // 300 JSON bytes give len 301, written big-endian as 0, 0, 1, 45, then '=' and the
                // JSON: 305 bytes in all.
                int len = jsonBytes.length + 1;
                buffer[0] = (byte) ((len >> 24) & 0xFF);
                buffer[1] = (byte) ((len >> 16) & 0xFF);
                buffer[2] = (byte) ((len >> 8) & 0xFF);
                buffer[3] = (byte) ((len) & 0xFF);
                buffer[4] = (byte) '=';
                System.arraycopy(jsonBytes, 0, buffer, 5, jsonBytes.length);

                liveMicController.sendMediaMessage(buffer);
            } catch (Exception e) {
                // Any exception, including JSON errors, is printed and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    public void changeVideoMode(int mode) {
        DebugLog.logFormat("PrVideoDelegate", "changeVideoMode, mode = %s", new Object[]{mode});
        // Ignored unless a party is running; the render agent hears only real changes.
        // onInitSuccess reads the stored mode to decide whether to start the preview.
        if (!partyStarted) {
            return;
        }
        if (videoMode != mode) {
            videoMode = mode;
            if (renderAgent != null) {
                renderAgent.setVideoMode(mode);
            }
        }
    }


    /*******************************上麦API*************************************/

    public void onAudioLossFocus() {
        DebugLog.log("PrVideoDelegate", "onAudioLossFocus");
        // Focus loss silences only while the host is in the foreground, judged by the isForeground
        // field from the base class.
        if (!partyStarted) {
            return;
        }
        if (isForeground) {
            PartyRoomLogger.log("PrVideoDelegate", "onAudioLossFocus stopParty");
            setSilent();
        }
    }

    /**
     * Silence sets all playback volume to 0 and mutes the local mic; it runs once until
     * cancelSilent clears the flag.
     */
    private void setSilent() {
        if (!partyStarted) {
            return;
        }
        if (!silent && liveMicController != null) {
            DebugLog.log("PrVideoDelegate", "setSilent");
            liveMicController.setAllPlayVolume(0);
            liveMicController.muteLocalUser(true);
            silent = true;
        }
    }

    /**
     * Restores playback to 100 and the local mute to the mute flag of PartyRoomHelper's self seat,
     * rather than unmuting outright.
     */
    private void cancelSilent() {
        if (!partyStarted) {
            return;
        }
        if (silent && liveMicController != null) {
            DebugLog.log("PrVideoDelegate", "cancelSilent");
            liveMicController.setAllPlayVolume(100);
            liveMicController.muteLocalUser(PartyRoomHelper.getSelfLocation().isMute());
            silent = false;
        }
    }

    public void onAudioGetFocus() {
        DebugLog.log("PrVideoDelegate", "onAudioGetFocus");
        PartyRoomLogger.log("PrVideoDelegate", "onAudioGetFocus");
        cancelSilent();
    }

    /**
     * Routes focus changes: gaining focus ends silence, losing it may start silence.
     */
    public void onAudioFocusChanged(boolean foreground) {
        if (foreground) {
            onAudioGetFocus();
        } else {
            onAudioLossFocus();
        }
    }

    /**
     * Action 1 only logs; any other action restores playback volume if silent. The local mic is
     * not touched here.
     */
    public void onEventMainThread(PlayerMuteEvent event) {
        if (event == null) return;
        if (isHostInvalid()) {
            return;
        }
        if (liveMicController == null) {
            return;
        }
        if (event.action == 1) {//请求静音
            logEvent("PkVideoDelegate: onEventMainThread: 静音");
        } else {
            logEvent("PkVideoDelegate: onEventMainThread: 解除静音");
            //解除静音
            if (silent) {
                liveMicController.setAllPlayVolume(100);
                silent = false;
            }
        }
    }

    /**
     * State 5 sets playback volume to 0 and marks silent, state 6 restores it, and other states
     * are ignored; the local mic is not touched.
     */
    public void onEventMainThread(PlayerStateEvent event) {
        if (event == null) return;
        if (isHostInvalid()) {
            return;
        }
        if (liveMicController == null) {
            return;
        }
        if (event.state == 5) {//标记静音
            logEvent("PkVideoDelegate: onEventMainThread: 静音");
            if (!silent) {
                liveMicController.setAllPlayVolume(0);
                silent = true;
            }
        } else if (event.state == 6) {//取消静音
            logEvent("PkVideoDelegate: onEventMainThread: 解除静音");
            //解除静音
            if (silent) {
                liveMicController.setAllPlayVolume(100);
                silent = false;
            }
        }
    }


    /**
     * Views for one grid cell: a video surface, a mask view, the container placed in the grid and
     * a name label. A seat bean links the cell to a user.
     */
    static class PlayViewHolder {
        /**
         * 每个holder唯一对应一个SurfaceView
         */
        SurfaceView surfaceView;
        /**
         * 遮罩层
         */
        View maskView;
        /**
         * 容器
         */
        ViewGroup container;
        /**
         * 名称
         */
        TextView nameText;

        /**
         * Null for an empty seat; getLocation then yields 0, which callers treat as no seat.
         */
        LocationListBean locationBean;
        //是否是自己的视窗
        boolean isHostSlot;

        /**
         * Views are found by fixed ids, so both item layouts must contain them; the surface starts
         * opaque.
         */
        public PlayViewHolder(View parent, boolean isHostSlot) {
            this.isHostSlot = isHostSlot;
            surfaceView = parent.findViewById(R.id.pr_surface_view);
            maskView = parent.findViewById(R.id.pr_mask_view);
            container = parent.findViewById(R.id.pr_view_container);
            nameText = parent.findViewById(R.id.pr_name_text);
            surfaceView.setZOrderMediaOverlay(true);
            setSurfaceTransparent(false);
        }

        public void setLocationBean(LocationListBean locationBean) {
            this.locationBean = locationBean;
        }

        public LocationListBean getLocationBean() {
            return locationBean;
        }

        public int getLocation() {
            return locationBean != null ? locationBean.getLocation() : 0;
        }

        /**
         * Shows video: the surface background turns transparent and the mask view is removed from
         * layout. hideMask below does the reverse.
         */
        public void showMask() {
            setSurfaceTransparent(true);
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
        }

        public void hideMask() {
            setSurfaceTransparent(false);
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }

        public void setNameText(String text) {
            if (nameText != null) {
                nameText.setText(text);
            }
        }

        public void hideView() {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
        }

        public void showView() {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The opaque state uses the pr_surface_background colour resource.
         */
        public void setSurfaceTransparent(boolean transparent) {
            DebugLog.logFormat("PrVideoDelegate", "setSurfaceViewTransparent, transparent = %s", new Object[]{transparent});
            if (surfaceView != null) {
                if (transparent) {
                    surfaceView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    surfaceView.setBackgroundColor(surfaceView.getContext().getResources().getColor(R.color.pr_surface_background));
                }
            }
        }
    }
}
