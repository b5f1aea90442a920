/*
 * Drives the anchor side of a talent show contest in the live studio. It subscribes to four socket
 * commands and routes each one to invite, notice, start or vote handling, and it also fetches
 * contest detail over HTTP after going live. Both paths meet in applyTalentShow, which keeps the
 * current contest entity, builds the status and start-animation views when first needed, adds each
 * helper as a child delegate, and publishes the entity to MobileLiveStaticCache. The started flag
 * separates first setup from later updates of the same contest. When the contest is over, or on
 * reset or destroy, endTalentShow tears the views down and resetState clears the flags, the
 * entity, the face gift cache and the shared cache.
 */
package com.zaltatro.fanxing.modul.mobilelive.multiroom.talentshow;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.PkResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TalentShowDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol.TalentShowApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow.TalentShowPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow.TalentShowViewPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget.TlsStartAnimContainer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.entity.InviteInfoSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.entity.TsMvpFaceGiftEntity;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.protocol.TsMvpFaceGiftApi;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 主播端竞演：处理邀请、等待、竞演开始/结束及萌脸效果
 */
public class TalentShowPresenter extends BaseViewDelegate implements SocketMessageListener {

    /**
     * Created on the first valid invite and reused for later invites.
     */
    private InviteController inviteController; // 邀请PK弹窗
    /**
     * Built in showWaiting on first use; while it is null, showNotice falls back to a static
     * default notice and dismissWaiting does nothing.
     */
    private WaitingPanel waitingPanel;
    /**
     * Created when the first start packet arrives; applyTalentShow shows the entering state only
     * when it exists, so a detail reply that comes before any start packet skips that step.
     */
    private TalentShowPanel talentEntryHelper;
    /**
     * Created with startAnimHelper in initTalentShowViews, before started becomes true, so
     * branches guarded by started can use both without null checks.
     */
    private StatusView statusView;
    private TalentShowViewPresenter startAnimHelper;
    /**
     * True from the first full setup in applyTalentShow until resetState; while it is true,
     * packets for a different multiId are ignored.
     */
    private boolean started = false; // 是否已经开始
    /**
     * Limits the face effect to one per contest; it is cleared in resetState.
     */
    private boolean mvpFaceShown;

    /**
     * The contest being handled; it is mirrored into MobileLiveStaticCache and is null when no
     * contest is active.
     */
    private TalentShowSocketEntity talentShowEntity; // 当前PK双方信息
    /**
     * Face gifts cached for the current contest, so repeated MVP-stage updates reuse them instead
     * of requesting again.
     */
    private List<TsMvpFaceGiftEntity> faceGiftList;
    /**
     * Taken from the entity the first time it is needed and kept until reset, even if later
     * entities carry a different result.
     */
    private PkResultEntity pkResult = null;

    public TalentShowPresenter(Activity activity, LiveMediaController ctx,
            LiveRoomHost roomClient) {
        super(activity, roomClient, ctx);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);

    }

    /**
     * Called once going live succeeds; pulls contest detail so that a contest already under way is
     * applied to the studio.
     */
    public void onStarLivingSuccess() {
        MicStarHelper.log("onStarLivingSuccess------------>");
        boolean openStatus = MicStarHelper.enabled;
        requestTalentShowDetail(true);
    }

    /**
     * Pauses the entry panel; the start animation widget is reset only while a contest is running
     * and has not reached the MVP stage.
     */
    public void pauseTalentShow() {
        if (talentEntryHelper != null) {
            talentEntryHelper.pause();
        }
        if (started && talentShowEntity != null && !talentShowEntity.isAfterMvp() && startAnimHelper != null) {
            startAnimHelper.resetWidget();
        }
    }

    /**
     * 获取竞演信息
     */
    private void requestTalentShowDetail(final boolean isStarted) {
        TalentShowApi.requestDetail("", MobileLiveStudioActivity.class, new ApiDataCallback<TalentShowDetailEntity>() {
            @Override
            public void onSuccess(TalentShowDetailEntity data) {
                handleDetail(data);
            }

            void handleDetail(TalentShowDetailEntity data) {
                // Drops the reply when the host is gone, the body is missing or the contest is
                // already over. Otherwise the volume range and mic star list are cached, then the
                // entity is applied with fetchDetail false, so a missing member list cannot start
                // another detail request.
                if (isHostInvalid() || data == null || data.isAlreadyOver()) {
                    return;
                }
                MicStarHelper.setVolumeRange(data.maxVolume, data.minVolume);
                MicStarHelper.cacheMicStars(true, data.micStarList);
                applyTalentShow(data.toSocketEntity(), false);
            }

            // Failures and network errors leave state unchanged; a later start packet can still
            // set the contest up.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }


    @Override
    public void registerSocketListener(long currentKugouId) {
        // Subscribes only to the four commands that onReceiveMessage branches on.
        SocketListenerManager.register(currentKugouId, this, new int[]{304102, 304104, 304105, 304106});
    }

    /**
     * 处理竞演相关的socket消息
     */
    @Override
    public void onReceiveMessage(SocketMessage bodyInner) {

        // Messages that arrive after the host becomes invalid are dropped, and so are bodies with
        // no content.
        if (bodyInner == null || isHostInvalid()) return;

        if (bodyInner == null || TextUtils.isEmpty(bodyInner.content)) return;

        String jsonData = bodyInner.content;

        // Invite and notice packets are handled only when their room id is positive and equals the
        // cached room id; start and vote packets are not filtered by room.
        if (bodyInner.cmd == 304102) {
            //邀请
            if (bodyInner.roomId > 0 && bodyInner.roomId == MobileLiveStaticCache.getRoomId()) {

                // The invite is shown only when parsing gives an entity and that entity reports
                // itself as valid.
                InviteInfoSocketEntity inviteEntity = MicStarHelper.parseContent(jsonData, InviteInfoSocketEntity.class);

                if (inviteEntity != null && inviteEntity.isValidInvite()) {
                    MicStarHelper.log("invite count is " + inviteEntity.inviteList.size());
                    showInvite(inviteEntity);
                }
            }
        } else if (bodyInner.cmd == 304105) {
            //PK通知
            if (bodyInner.roomId > 0 && bodyInner.roomId == MobileLiveStaticCache.getRoomId()) {
                try {
                    // The notice body nests msg and multiId under a content object; parse errors
                    // are caught and printed so a bad packet does not escape the listener.
                    JSONObject json = new JSONObject(jsonData);
                    JSONObject contentJson = json.optJSONObject("content");
                    if (contentJson != null) {
                        final String msg = contentJson.optString("msg");
                        final String multiId = contentJson.optString("multiId");
                        showNotice(multiId, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bodyInner.cmd == 304104) {
            //竞演开始
            handleTalentShowStart(jsonData);
        } else if (bodyInner.cmd == 304106) {
            //投票
            if (startAnimHelper != null && started) {
                // Votes that arrive before the contest views exist, or after the contest has
                // ended, are ignored.
                startAnimHelper.handleVotePacket(jsonData);
            }
        }
    }

    private void handleTalentShowStart(String jsonData) {
        // The entry panel is created on the first start packet so that applyTalentShow can show
        // the entering state.
        if (talentEntryHelper == null) {
            talentEntryHelper = new TalentShowPanel(getHostActivity(), liveMediaController, true);
            addDelegate(talentEntryHelper);
        }
        // If parsing yields null, applyTalentShow returns at once.
        TalentShowSocketEntity data = MicStarHelper.parseContent(jsonData, TalentShowSocketEntity.class);
        applyTalentShow(data, true);
    }

    /**
     * @param data
     * @param fetchDetail 是否拉取详情
     */
    private void applyTalentShow(TalentShowSocketEntity data, boolean fetchDetail) {

        // Shared step for the socket and detail paths. Example: while started on contest A, a
        // packet for B is ignored and a packet for A replaces the entity. When not started, an
        // over contest ends at once, an unknown member list caches the entity and waits, and
        // otherwise the views are built, the will-start message is sent and started becomes true.
        if (data == null)
            return;

        //已开始时，只处理同一场竞演
        if (started && talentShowEntity != null) {
            // A second contest cannot replace the first until resetState clears started.
            if (!data.multiId.equals(talentShowEntity.multiId))
                return;
        }

        talentShowEntity = data;

        // tryShowMvpFaceGift reads talentShowEntity, which is why the entity is assigned before
        // this call.
        if (talentShowEntity.isAfterMvp()) {
            loadMvpFaceGifts(talentShowEntity.multiId);
        }

        // Any waiting panel is closed as soon as contest data is applied.
        dismissWaiting();

        if (!started) {
            //没开始状态，启动
            if (talentShowEntity.isAlreadyOver()) {
                // endTalentShow resets state, and the return skips the final cache write, which
                // would otherwise restore the entity that resetState just cleared.
                endTalentShow();
                return;
            }
            if (talentShowEntity.isEntering() && talentEntryHelper != null) {
                talentEntryHelper.showEntering(talentShowEntity.multiId, MobileLiveStudioActivity.class);
            }
            // Without members the views are not built and started stays false; the entity is still
            // cached so that a later packet or the detail reply can finish setup.
            if (MobileLiveStaticCache.getMembers() == null) {
                //members为null，需要重新拉取一次竞演信息
                if (fetchDetail) {
                    // Only the socket path asks for detail again; the detail path passes false, so
                    // the two calls cannot loop.
                    requestTalentShowDetail(false);
                }
                MobileLiveStaticCache.setTalentShowEntity(talentShowEntity);
                return;
            }

            initTalentShowViews(talentShowEntity);

            //通知竞演即将开始
            sendMessage(obtainMessage(205280));
            MicStarHelper.log("send msg： MESSAGE_TALENT_SHOW_WILL_START");
            // Set only after the views exist, which the else branch below relies on.
            started = true;
        } else {
            if (talentShowEntity.isAlreadyOver()) {
                endTalentShow();
                return;
            }
            // statusView and startAnimHelper exist here because started is set only after
            // initTalentShowViews.
            statusView.update(talentShowEntity);
            startAnimHelper.updateEntity(talentShowEntity);
        }

        // Publishes the latest entity for other components that read the shared cache.
        MobileLiveStaticCache.setTalentShowEntity(talentShowEntity);
    }

    /**
     * 请求pk对应的脸部特效
     *
     * @param multiId
     */
    private void loadMvpFaceGifts(String multiId) {
        // The cached list is reused. A request is made only when the cache is empty or absent and
        // multiId is not empty.
        if (faceGiftList != null && !faceGiftList.isEmpty()) {
            tryShowMvpFaceGift(faceGiftList);
            return;
        }
        if (TextUtils.isEmpty(multiId)) {
            return;
        }
        TsMvpFaceGiftApi.requestFaceGifts(multiId, new ApiDataCallback<List<TsMvpFaceGiftEntity>>() {
            @Override
            public void onSuccess(List<TsMvpFaceGiftEntity> giftEntityList) {
                handleFaceGifts(giftEntityList);
            }

            void handleFaceGifts(List<TsMvpFaceGiftEntity> giftEntityList) {
                // Empty or missing lists are not cached, so the next MVP-stage update requests
                // them again.
                if (isHostInvalid() || giftEntityList == null || giftEntityList.isEmpty()) {
                    return;
                }
                faceGiftList = giftEntityList;
                tryShowMvpFaceGift(faceGiftList);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * 尝试展示脸部特效
     *
     * @param giftEntityList
     */
    private void tryShowMvpFaceGift(List<TsMvpFaceGiftEntity> giftEntityList) {
        // Continues only when there is an entity at the MVP stage and no effect has been shown
        // yet.
        if (talentShowEntity == null || (mvpFaceShown)) {
            return;
        }
        if (!talentShowEntity.isAfterMvp()) {
            return;
        }
        DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift---> " + talentShowEntity.toString() + "\n\n" + giftEntityList.toString());
        if (pkResult == null) {
            pkResult = talentShowEntity.getPkResult();
        }
        TsMvpFaceGiftEntity giftEntity = null;
        //是不是要展示脸部特效取决于是不是胜利者，失败者
        long userId = CommonDeviceInfo.getKugouId();
        // Example: with winnerKugouId 100 and an own id of 100, the winner-type gift is chosen. An
        // own id of 200 with loserKugouIds [200, 300] gives the loser-type gift. An id in neither
        // list, or an own id of 0 or less, gives none, and the effect stays unshown so a later
        // update can try again.
        if (pkResult != null && userId > 0) {
            DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift---> pk result " + pkResult.toString());
            if (pkResult.winnerKugouId == userId) {
                //胜利者
                DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift i am winner");
                giftEntity = findFaceGiftByType(giftEntityList, true);
            } else if (pkResult.loserKugouIds != null && pkResult.loserKugouIds.size() > 0) {
                for (Long id : pkResult.loserKugouIds) {
                    if (id == userId) {
                        //失败者
                        DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift i am failed");
                        giftEntity = findFaceGiftByType(giftEntityList, false);
                        break;
                    }
                }
            }
        } else {
            DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift---> pkResultEntity==null my kgId:" + userId);
        }
        if (giftEntity != null) {
            DebugLog.debug("tsShowFaceGift", "tryShowMvpFaceGift 开始展示萌脸效果---> " + giftEntity.toString());
            // Marked before sending, so repeated MVP-stage updates send the effect only once.
            mvpFaceShown = true;
            sendMessage(obtainMessage(205282, giftEntity));
        }
    }


    /**
     * Returns the first item of the requested type in list order, or null when none matches.
     */
    private TsMvpFaceGiftEntity findFaceGiftByType(List<TsMvpFaceGiftEntity> giftEntityList, boolean isWinner) {
        for (TsMvpFaceGiftEntity item : giftEntityList) {
            if (isWinner && item.isWinnerType()) {
                return item;
            }
            if (!isWinner && item.isLoserType()) {
                return item;
            }
        }
        return null;
    }

    private void showInvite(InviteInfoSocketEntity data) {
        if (inviteController == null) {
            inviteController = new InviteController(getHostActivity(), liveMediaController);
            addDelegate(inviteController);
        }

        inviteController.showInvite(data, false);
    }

    private void showNotice(String multiId, String msg) {
        if (waitingPanel != null) {
            waitingPanel.showNotice(multiId, msg);
        } else {
            WaitingPanel.showDefaultNotice(getContext());
        }
    }

    private void dismissWaiting() {
        if (waitingPanel != null) {
            waitingPanel.dismiss();
        }
    }

    //展示等待效果
    public void showWaiting(String msg) {
        // Does nothing for an empty message or before attachView has supplied a root view.
        if (TextUtils.isEmpty(msg) || rootView == null)
            return;

        if (waitingPanel == null) {
            // The stub id is tried first and a second layout id is the fallback; whichever view is
            // found is attached to the new panel.
            View toStub = rootView.findViewById(R.id.fx_talent_show_waiting_stub);
            //兼容点
            if (toStub == null) {
                toStub = rootView.findViewById(R.id.fx_star_wait_join_talent_show_root);
            }
            waitingPanel = new WaitingPanel(getHostActivity(), liveMediaController);
            waitingPanel.attachView(toStub);
            addDelegate(waitingPanel);
        }

        waitingPanel.showWaiting(msg);
    }

    //竞演场景下，init status bar； init界面状态
    private void initTalentShowViews(TalentShowSocketEntity data) {
        // Both views are created once and reused across contests, because resetState does not drop
        // them.
        if (statusView == null) {
            statusView = new StatusView(getHostActivity(), liveMediaController);
            statusView.attachView(rootView);
            addDelegate(statusView);
        }

        if (startAnimHelper == null) {
            startAnimHelper = new TalentShowViewPresenter(getHostActivity(), getLiveRoomHost(), liveMediaController, true);
            // The stub is inflated on first use; once inflated it is no longer in the hierarchy,
            // so the container is then looked up by its own id.
            ViewStub tlsVoteLayout = (ViewStub) rootView.findViewById(R.id.fa_tls_start_anim_layout_view_stub);
            TlsStartAnimContainer tlsVoteAnimContainer = null;
            if (tlsVoteLayout != null) {
                tlsVoteAnimContainer = (TlsStartAnimContainer) tlsVoteLayout.inflate();
            } else {
                tlsVoteAnimContainer = (TlsStartAnimContainer) rootView.findViewById(R.id.fa_tls_start_anim_layout);
            }
            startAnimHelper.bindView(rootView.findViewById(R.id.fx_talent_show_room_video_area), tlsVoteAnimContainer);
            addDelegate(startAnimHelper);
        }

    }

    /**
     * 开始竞演
     */
    public void startMultiArtPk(boolean frontCamera) {
        MicStarHelper.log("startMultiArtPk isFrontCamera：" + frontCamera);
        // Needs a contest entity and built views; startAnimHelper being non-null means statusView
        // was built along with it.
        if (talentShowEntity == null || startAnimHelper == null) {
            MicStarHelper.log("pkDetailInfoEntity == null");
            return;
        }
        statusView.start(talentShowEntity, frontCamera);
        startAnimHelper.updateEntity(talentShowEntity);
    }

    public StatusView getStatusView() {
        return statusView;
    }

    //竞演结束
    private void endTalentShow() {
        MicStarHelper.log("StarTalentShow onTalentShowEnd");
        // The end message is sent only while living, and the views are torn down only if a contest
        // had started.
        if (UserHelper.isLiving()) {
            sendMessage(obtainMessage(205281));
        }
        if (started) {
            if (startAnimHelper != null) {
                startAnimHelper.dismissAll();
            }
            if (statusView != null) {
                statusView.onTalentShowEnd();
            }
        }
        // State is reset in every case, including a contest that never started.
        resetState();
    }

    private void resetState() {
        started = false;
        mvpFaceShown = false;
        talentShowEntity = null;
        // Cached gifts are cleared so that the next contest fetches its own.
        if (faceGiftList != null) {
            faceGiftList.clear();
        }
        faceGiftList = null;
        pkResult = null;
        // The shared contest entity, the gift target and the volume array are cleared here,
        // together with the volume range.
        MobileLiveStaticCache.setTalentShowEntity((TalentShowSocketEntity) null);
        MobileLiveStaticCache.setGiftTarget((GiftTarget) null);
        MobileLiveStaticCache.setVolumeArray((LongSparseArray) null);//每次清空，每次设置
        MicStarHelper.resetVolumeRange();
    }

    @Override
    public void onReset() {
        // Reset and destroy both run the full end sequence, so either one can send the end message
        // while living.
        endTalentShow();
    }

    @Override
    public void onDestroy() {
        endTalentShow();
        super.onDestroy();
    }
}
