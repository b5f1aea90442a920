/*
 * onCreate fixes the room from the signed-in user and wires the chat, headline and talent-show
 * parts to one LiveMediaController. It then enters the room and starts publishing, in that order.
 * Part messages come back through onRoomMessage and publisher events through StudioPlayerCallback,
 * while the lifecycle methods forward resume, pause and teardown to both controllers.
 * LiveRoomConfig serves as shared state: room info, room type, mode, the talent-show flag and the
 * living flag are written here and cleared on destroy.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.FaZegoStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean.PublishQuality;
import com.zaltatro.fanxing.allinone.watch.voicemic.ZegoPlayerCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow.TalentShowPresenter;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.ZegoController;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * The star's live screen (started by the cover screen with the cover and the sale-live flag): the
 * star's stream goes out through the co-host publisher (ZegoController), and the room's parts run
 * on a LiveMediaController: the chat list, the headline banner and the talent show. The "songs"
 * button shows the songs the star has sung.
 */
public class MobileLiveStudioActivity extends Activity implements LiveRoomHost {
    public static final String EXTRA_COVER = "cover_path";
    /**
     * Boolean extra read in onCreate; when true the title gets the sale suffix, and when absent it
     * counts as false.
     */
    public static final String EXTRA_SALE_LIVE = "sale_live";

    private LiveMediaController mediaController;
    private StarChatDelegate chatDelegate;
    private TalentShowPresenter talentShowPresenter;
    private ZegoController zegoController;
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_mobile_live_studio_activity);
        UserEntity star = CommonDeviceInfo.getUserInfo();
        // A missing user gives room 0; otherwise the long room id is cast to int, which keeps only
        // its low 32 bits.
        roomId = star == null ? 0 : (int) star.getRoomId();
        long kugouId = CommonDeviceInfo.getKugouId();
        // Room info and type are written to LiveRoomConfig first, before any part is created or
        // the room is entered below.
        LiveRoomConfig.setRoomInfo(roomId, CommonDeviceInfo.getUserId(), kugouId, CommonDeviceInfo.getNickName(),
                star == null ? "" : star.getUserLogo());
        LiveRoomConfig.setLiveRoomType(LiveRoomType.MOBILE);
        ((TextView) findViewById(R.id.fx_star_live_title)).setText(CommonDeviceInfo.getNickName()
                + (getIntent().getBooleanExtra(EXTRA_SALE_LIVE, false) ? " · 带货" : ""));

        View root = findViewById(android.R.id.content);
        mediaController = new LiveMediaController();
        // Every part message goes to onRoomMessage, which returns true for all codes, so each
        // counts as handled.
        mediaController.setMessageHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onRoomMessage(msg);
            }
        });
        chatDelegate = new StarChatDelegate(this, mediaController);
        // All parts attach to the same content root, so each finds its own views in this
        // activity's layout.
        chatDelegate.attachView(root);
        new HeadlineDialogHost(this, mediaController).attachView(root);
        talentShowPresenter = new TalentShowPresenter(this, mediaController, this);
        talentShowPresenter.attachView(root);
        findViewById(R.id.fx_star_live_large_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatDelegate.getAdapter().toggleLargeText(true);
            }
        });
        final View songs = findViewById(R.id.fx_star_live_song_his);
        findViewById(R.id.fx_star_live_songs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the song history panel between shown and gone.
                songs.setVisibility(songs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.fx_star_live_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through finish, so the teardown of publisher, room and config
                // happens in onDestroy.
                finish();
            }
        });
        // Views are bound to the controller before the room is entered, and publishing starts
        // last, after the room is entered.
        mediaController.onViewBound(root);
        mediaController.enterRoom(roomId, kugouId);
        startPublishing(kugouId);
    }

    /** The star's stream: published to the star's address, mixed there, reported while it runs. */
    private void startPublishing(long kugouId) {
        zegoController = new ZegoController();
        // The callback is handed over at init, so publisher events from this point on reach
        // StudioPlayerCallback; the app id comes from AppConstants and the star is named by kugou
        // id and nickname.
        zegoController.init(new StudioPlayerCallback(), AppConstants.getZegoAppId(), kugouId,
                CommonDeviceInfo.getNickName(), 0, 0);
        // The local camera preview is drawn into the screen's texture view.
        zegoController.setPreview((TextureView) findViewById(R.id.fx_star_live_preview), null, this);
        // With kugou id 1234 the stream is named star_1234 and the configured push address plus
        // that name becomes the only publish target.
        String streamName = "star_" + kugouId;
        zegoController.setStreamInfo(Collections.singletonList(AppConstants.getStarPushAddress() + streamName),
                streamName, AppConstants.getStarHeartbeatConfig(), true, 0);
        // The Zego room is the same room id as a string, for example "0" when no user info exists.
        zegoController.loginRoom(String.valueOf(roomId), true);
    }

    public ZegoController getZegoController() {
        return zegoController;
    }

    public StarChatDelegate getChatDelegate() {
        return chatDelegate;
    }

    public LiveMediaController getLiveMediaController() {
        return mediaController;
    }

    /** The parts' messages: the talent show about to start or ended switches the room's mode, as in the viewer's room. */
    private boolean onRoomMessage(Message msg) {
        // Code 205280 means the talent show is starting: the flag is set, the mode is switched,
        // and then the presenter starts with the publisher's current camera facing.
        if (msg.what == 205280) {
            LiveRoomConfig.setTalentShowing(true);
            switchLiveRoomMode(LiveRoomMode.TALENT_SHOW);
            talentShowPresenter.startMultiArtPk(zegoController.isFrontCamera());
            return true;
        }
        // Code 205281 means the talent show is over: the flag is cleared and the mode goes back to
        // normal.
        if (msg.what == 205281) {
            LiveRoomConfig.setTalentShowing(false);
            switchLiveRoomMode(LiveRoomMode.NORMAL);
            return true;
        }
        // Any other code is only logged, yet is still reported as handled.
        DebugLog.log("MobileLiveStudioActivity", "room message " + msg.what + " " + msg.obj);
        return true;
    }

    @Override
    public void switchLiveRoomMode(LiveRoomMode mode) {
        // Only records the mode in LiveRoomConfig; nothing on screen is changed here.
        LiveRoomConfig.setLiveRoomMode(mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaController.onResume();
        // The publisher is told the app is back in front after the room controller has resumed.
        zegoController.onBackToFore();
    }

    @Override
    protected void onPause() {
        // The talent show is paused before the controller pauses and before the superclass call.
        talentShowPresenter.pauseTalentShow();
        mediaController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Reporting stops before the publisher is released. The living flag is cleared before the
        // room is reset and released, and LiveRoomConfig.clear runs last of these.
        zegoController.stopReport(true);
        zegoController.release(true);
        LiveRoomConfig.setStarLiving(false);
        mediaController.resetRoom();
        mediaController.release();
        LiveRoomConfig.clear();
        super.onDestroy();
    }

    /** The publisher's news: on air, the talent show is asked for; trouble shows as a toast. */
    private class StudioPlayerCallback implements ZegoPlayerCallback {
        @Override
        public void onError(String message) {
            FxToast.show(MobileLiveStudioActivity.this, message);
        }

        @Override
        public void onPushStreamSuccess() {
            // The living flag becomes true only once the push succeeds; the talent-show presenter
            // is told right after.
            LiveRoomConfig.setStarLiving(true);
            talentShowPresenter.onStarLivingSuccess();
        }

        @Override
        public void onPushStreamFailed() {
            // A failed push only shows a retry toast and leaves the living flag as it was.
            FxToast.show(MobileLiveStudioActivity.this, "开播失败，请重试");
        }

        /**
         * Audio breaks, capture size and the playback callbacks below take no action on this
         * screen.
         */
        @Override
        public void onAudioBreakStart() {
        }

        @Override
        public void onAudioBreakEnd() {
        }

        @Override
        public void onCaptureSize(int width, int height) {
        }

        @Override
        public void onPublishQualityUpdate(PublishQuality quality) {
            // Quality and round-trip time are only logged, never shown to the star.
            DebugLog.log("MobileLiveStudioActivity", "quality " + quality.quality + " rtt " + quality.rtt);
        }

        @Override
        public void onDisconnected() {
            FxToast.show(MobileLiveStudioActivity.this, "网络已断开");
        }

        @Override
        public void onUserAdded(FaZegoStreamInfo[] streams) {
            // streams.length requires a non-null array from the publisher; the joined streams
            // themselves are not used here.
            DebugLog.log("MobileLiveStudioActivity", streams.length + " co-host streams joined");
        }

        @Override
        public void onUserDeleted(FaZegoStreamInfo[] streams) {
            DebugLog.log("MobileLiveStudioActivity", streams.length + " co-host streams left");
        }

        @Override
        public void onPlaySuccess() {
        }

        @Override
        public void onPlayFailed() {
        }

        @Override
        public void onPlayVideoSize(int width, int height) {
        }

        @Override
        public void onAudioFirstFrame() {
        }

        @Override
        public void onTempBroken() {
        }

        @Override
        public void onSound(String streamId, boolean sound) {
        }

        @Override
        public void onMediaInfo(String data, ByteBuffer buffer, int length) {
            // Side info is logged only when its text is non-empty; the buffer and length are not
            // read.
            if (!TextUtils.isEmpty(data)) {
                DebugLog.log("MobileLiveStudioActivity", "side info " + data);
            }
        }
    }
}
