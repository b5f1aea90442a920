/*
 * Drives the talent-show mode of a live room from two inputs: details fetched over HTTP and
 * entities pushed over the room socket. Details are fetched on room entry, after a login event, or
 * when link-mic info is missing. Both paths meet in handleTalentShowEntity, which stores the
 * entity in LiveRoomConfig, enters TALENT_SHOW mode through showTalentShowPanel and passes the
 * entity to updateTalentShowView. That method holds back a switch to a different star for up to 7
 * seconds, using isSwitchPending, switchStartTime and a main-looper Handler, while a
 * TalentShowViewPresenter created in attachView owns the widget on screen. finishTalentShow clears
 * this state and returns LiveRoomConfig to NORMAL mode.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomInOfflineEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.listener.LiveRoomStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol.TalentShowApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TalentShowDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget.TlsStartAnimContainer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

public class TalentShowController extends BaseViewDelegate implements SocketMessageListener, LiveRoomStateListener {
    /**
     * Created the first time an entity is accepted and added as a child delegate; it receives
     * stream changes and entering notifications.
     */
    private TalentShowPanel talentShowPanel;

    /**
     * Created once in attachView; updateTalentShowView does nothing while it is still null.
     */
    private TalentShowViewPresenter viewPresenter;

    /**
     * Time at which the current star switch started waiting; 0 when no switch is pending or when
     * the timer has fired.
     */
    private long switchStartTime;
    /**
     * kugouId of the star currently applied to the view; a new entity with a different id starts a
     * delayed switch.
     */
    private long currentKugouId = 0;
    /**
     * True while a switch to another star waits for its delay; it also makes a new WILL_NEXT
     * entity be appended to the stored one instead of replacing it.
     */
    private boolean isSwitchPending = false;
    /**
     * False until the first entity after a start or finish has been applied directly, without any
     * delay.
     */
    private boolean isViewInitialized = false;
    /**
     * Only scheduleSwitch posts to this handler, so removeCallbacksAndMessages(null) cancels just
     * the pending switch timer.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public TalentShowController(Activity activity, LiveRoomHost roomHost, LiveMediaController liveMediaController, boolean styleFlag) {
        super(activity, roomHost, liveMediaController);
    }

    /**
     * On room entry the detail is requested with an empty multiId.
     */
    public void onEnterRoomSuccess() {
        MicStarHelper.logDebug("onEnterRoomSuccess------------>");
        boolean enabled = MicStarHelper.enabled;
        requestTalentShowInfo(true, "");
    }

    @Override
    public void onStreamModeChanged(int mode) {
        // Mode 2 ends a show in progress; every other mode is passed to onChangeToHStreamSuccess.
        if (mode == 2) {
            if (UserHelper.isInTalentShow() || LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.TALENT_SHOW) {
                finishTalentShow();
            }
        } else {
            onChangeToHStreamSuccess();
        }
    }

    @Override
    public void onRoomReset() {
        // Reset and destroy both end a running show and then clear the shared entity, mic-star
        // array and gift target, so they do not carry over into a later room.
        if (UserHelper.isInTalentShow() || LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.TALENT_SHOW) {
            finishTalentShow();
        }
        clearTalentShowData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UserHelper.isInTalentShow() || LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.TALENT_SHOW) {
            finishTalentShow();
        }
        clearTalentShowData();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (this.viewPresenter == null) {
            this.viewPresenter = new TalentShowViewPresenter(getActivity(), getLiveRoomHost(), this.liveMediaController, false);
            // The first call inflates the start-animation container from its stub; once the stub
            // has been replaced, the inflated view is looked up by its own id.
            ViewStub viewStub = (ViewStub) this.rootView.findViewById(R.id.start_anim_stub);
            TlsStartAnimContainer startAnimContainer = viewStub != null ? (TlsStartAnimContainer) viewStub.inflate() : (TlsStartAnimContainer) this.rootView.findViewById(R.id.start_anim_container);
            this.viewPresenter.bindView(this.rootView.findViewById(R.id.talent_show_layout), startAnimContainer);
            addDelegate(this.viewPresenter);
        }
    }

    private void onChangeToHStreamSuccess() {
        TalentShowPanel panel = this.talentShowPanel;
        if (panel != null) {
            panel.onChangeToHStream();
        }
        MicStarHelper.logDebug("onChangeToHStreamSuccess------------>");
        // Acts only when no show is active yet: it tries to enter talent-show mode and, if that
        // worked and an entity is stored, applies that entity at once.
        if (!LiveRoomConfig.isTalentShowing()) {
            showTalentShowPanel(true);
            if (LiveRoomConfig.isTalentShowing() && UserHelper.getTalentShowEntity(false) != null) {
                updateTalentShowView(UserHelper.getTalentShowEntity(false));
            }
        }
    }

    private void showTalentShowPanel(boolean requestIfMissing) {
        // Entering the mode needs a stored entity, an attached root view and a valid host. With
        // link-mic info present it sets TALENT_SHOW, marks the show as running, switches the host
        // and posts room message 20204. Without that info, the detail is fetched again only when
        // requestIfMissing is true; the HTTP path passes false, so a detail response that still
        // lacks link-mic info never causes another request.
        if (UserHelper.isInTalentShow()) {
            return;
        }
        if (UserHelper.getTalentShowEntity(false) != null && this.rootView != null && !isHostInvalid()) {
            if (UserHelper.getLinkMicInfo(false) != null) {
                LiveRoomConfig.setLiveRoomMode(LiveRoomMode.TALENT_SHOW);
                LiveRoomConfig.setTalentShowing(true);
                getLiveRoomHost().switchLiveRoomMode(LiveRoomConfig.getLiveRoomMode());
                sendRoomMessage(obtainRoomMessage(20204));
                return;
            } else if (requestIfMissing) {
                requestTalentShowInfo(false, UserHelper.getTalentShowEntity(false).multiId);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Switch state and the pending timer are cleared before the shared data, so a timer cannot
     * reapply an entity after the show has ended. The room then returns to NORMAL mode and room
     * message 205281 is posted.
     */
    public void finishTalentShow() {
        TalentShowViewPresenter talentShowViewPresenter = this.viewPresenter;
        if (talentShowViewPresenter != null) {
            talentShowViewPresenter.dismissAll();
        }
        this.isSwitchPending = false;
        this.isViewInitialized = false;
        this.switchStartTime = 0L;
        this.handler.removeCallbacksAndMessages(null);
        LiveRoomConfig.setTalentShowing(false);
        clearTalentShowData();
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
        sendRoomMessage(obtainRoomMessage(205281));
    }

    private void clearTalentShowData() {
        LiveRoomConfig.setTalentShowEntity((TalentShowSocketEntity) null);
        LiveRoomConfig.setMicStarArray((LongSparseArray) null);
        LiveRoomConfig.setGiftTarget((GiftTarget) null);
    }

    /**
     * Logged-in users and guests use different endpoints that share one callback; failures and
     * network errors are only logged.
     */
    private void requestTalentShowInfo(boolean fromEnterRoom, String multiId) {
        MicStarHelper.logDebug("getTalentShowInfo------------start multiId" + multiId);
        ApiDataCallback callback = new ApiDataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDetail((TalentShowDetailEntity) data);
            }

            public void handleDetail(TalentShowDetailEntity talentShowDetailEntity) {
                MicStarHelper.logDebug("getTalentShowInfo------------onSuccess" + talentShowDetailEntity);
                // Ignored once the host is gone or the show is over. Otherwise mic stars are
                // cached and the entity takes the same path as a socket push, but with
                // requestIfMissing false.
                if (TalentShowController.this.isHostInvalid() || talentShowDetailEntity == null || talentShowDetailEntity.isAlreadyOver()) {
                    return;
                }
                MicStarHelper.cacheMicStars(false, talentShowDetailEntity.micStarList);
                TalentShowController.this.handleTalentShowEntity(talentShowDetailEntity.toSocketEntity(), false);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                MicStarHelper.logDebug("getTalentShowInfo------------onFail" + message + "  " + errorCode);
            }

            @Override
            public void onNetworkError() {
                MicStarHelper.logDebug("getTalentShowInfo------------onNetworkError onNetworkError");
            }
        };
        if (ServiceFacade.isLoggedIn()) {
            TalentShowApi.requestDetail(multiId, FALiveRoomInOneActivity.class, callback);
        } else {
            TalentShowApi.requestGuestDetail(multiId, FALiveRoomInOneActivity.class, callback);
        }
    }

    @Override
    public void registerSocketListener(long roomId) {
        // Only these two commands are delivered to onReceiveMessage.
        SocketListenerManager.register(roomId, this, new int[]{304104, 304106});
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
        if (message == null || isHostInvalid() || TextUtils.isEmpty(message.content)) {
            return;
        }
        String content = message.content;
        MicStarHelper.logDebug("ReceiveSocketMessage ==> " + content);
        int cmd = message.cmd;
        // 304104 carries a show entity. 304106 goes to the presenter as a vote packet only while a
        // show is running and the presenter exists. Any other command is ignored.
        if (cmd != 304104) {
            if (cmd == 304106 && LiveRoomConfig.isTalentShowing() && this.viewPresenter != null) {
                this.viewPresenter.handleVotePacket(content);
                return;
            }
            return;
        }
        handleTalentShowMessage(content);
    }

    private void handleTalentShowMessage(String content) {
        // parseContent may return null, which handleTalentShowEntity ignores.
        handleTalentShowEntity(MicStarHelper.parseContent(content, TalentShowSocketEntity.class), true);
    }

    public void onEventMainThread(RoomInOfflineEvent event) {
        // An offline event ends the show only while one is running.
        if (!isHostInvalid() && event != null && event.offline && LiveRoomConfig.isTalentShowing()) {
            MicStarHelper.logDebug("onEventMainThread RoomInOfflineEvent:" + event.toString());
            finishTalentShow();
        }
    }

    @Override
    public void onEventMainThread(UserLoginEvent userLoginEvent) {
        // A login event of type 257 during a running show requests the detail again for the stored
        // multiId, this time through the endpoint that matches the login state.
        if (userLoginEvent != null && !isHostInvalid() && UserHelper.isInTalentShow() && 257 == userLoginEvent.eventType && LiveRoomConfig.isTalentShowing() && LiveRoomConfig.getTalentShowEntity() != null) {
            requestTalentShowInfo(false, LiveRoomConfig.getTalentShowEntity().multiId);
        }
    }

    private void handleTalentShowEntity(TalentShowSocketEntity talentShowSocketEntity, boolean requestIfMissing) {
        if (talentShowSocketEntity != null && LiveRoomConfig.isTalentShowEnabled() && talentShowSocketEntity != null) {
            // The panel is created even when this entity ends the show, so it is already there for
            // later entities.
            if (this.talentShowPanel == null) {
                this.talentShowPanel = new TalentShowPanel(getActivity(), this.liveMediaController, false);
                addDelegate(this.talentShowPanel);
            }
            if (talentShowSocketEntity.isAlreadyOver()) {
                finishTalentShow();
                return;
            }
            // While a switch is pending and both the new and the stored entity are WILL_NEXT, the
            // new one is appended to the stored one; in every other case the new entity replaces
            // the stored one.
            if (this.isSwitchPending && talentShowSocketEntity.isWillNext() && UserHelper.getTalentShowEntity(false).isWillNext()) {
                UserHelper.getTalentShowEntity(false).appendWillNext(talentShowSocketEntity);
            } else {
                LiveRoomConfig.setTalentShowEntity(talentShowSocketEntity);
            }
            if (talentShowSocketEntity.isEntering()) {
                this.talentShowPanel.onStarEntering(talentShowSocketEntity.multiId, FALiveRoomInOneActivity.class);
            }
            // Entering notifications still reach the panel even when the show view is skipped.
            if (LiveRoomConfig.shouldSkipTalentShowPanel()) {
                return;
            }
            showTalentShowPanel(requestIfMissing);
            if (LiveRoomConfig.isTalentShowing()) {
                updateTalentShowView(talentShowSocketEntity);
            }
        }
    }

    private void updateTalentShowView(TalentShowSocketEntity talentShowSocketEntity) {
        TalentShowViewPresenter talentShowViewPresenter = this.viewPresenter;
        if (talentShowViewPresenter != null) {
            // The first entity after a start or finish is applied at once and sets currentKugouId.
            // The widget is also reset unless the entity comes after the MVP stage.
            if (!this.isViewInitialized) {
                talentShowViewPresenter.updateEntity(talentShowSocketEntity);
                if (!talentShowSocketEntity.isAfterMvp()) {
                    this.viewPresenter.resetWidget();
                }
                this.currentKugouId = talentShowSocketEntity.kugouId;
                this.isViewInitialized = true;
                return;
            }
            // Switching to another star waits for the delay sent with the entity, at most 7 seconds
            int min = Math.min(7, Math.max(0, talentShowSocketEntity.delay));
            // A vote-closing entity is applied at once, even while a switch is pending.
            if (talentShowSocketEntity.isVoteClosing()) {
                this.viewPresenter.updateEntity(talentShowSocketEntity);
            } else if (talentShowSocketEntity.kugouId != this.currentKugouId || talentShowSocketEntity.isWillNext()) {
                if (!this.isSwitchPending) {
                    this.switchStartTime = System.currentTimeMillis();
                    this.isSwitchPending = true;
                    scheduleSwitch(min);
                }
                if (System.currentTimeMillis() - this.switchStartTime >= min * 1000) {
                    this.currentKugouId = talentShowSocketEntity.kugouId;
                    this.viewPresenter.updateEntity(talentShowSocketEntity);
                    this.switchStartTime = 0L;
                    this.isSwitchPending = false;
                    this.handler.removeCallbacksAndMessages(null);
                    return;
                }
                this.viewPresenter.refreshEntity(talentShowSocketEntity);
            } else {
                // Same star and not WILL_NEXT: applied at once, and any pending switch is dropped.
                this.viewPresenter.updateEntity(talentShowSocketEntity);
                if (this.isSwitchPending) {
                    this.switchStartTime = 0L;
                    this.isSwitchPending = false;
                    this.handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Replays the entity UserHelper returns, but only if the switch is still pending. Resetting
     * switchStartTime to 0 makes the elapsed-time check in updateTalentShowView pass, so the
     * replay applies the entity.
     */
    private void scheduleSwitch(int delaySeconds) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TalentShowController.this.isSwitchPending) {
                    TalentShowController.this.switchStartTime = 0L;
                    TalentShowController.this.handleTalentShowEntity(UserHelper.getTalentShowEntity(false), true);
                }
            }
        }, delaySeconds * 1000);
    }
}
