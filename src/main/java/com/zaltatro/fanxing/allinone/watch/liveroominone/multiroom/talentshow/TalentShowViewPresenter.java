/*
 * Owns the talent-show widget and the rank dialog for one room view, and turns controller calls
 * and bus events into widget updates. bindView creates the TalentShowWidget only when it receives
 * a ViewGroup, then gives it the start-animation container and the RankStarDialog built in the
 * constructor. updateEntity maps the entity's type string to a stage and calls the matching show
 * method, refreshEntity shows a pending switch, and dismissAll hides the widget and closes the
 * dialog. Most event handlers act only while UserHelper reports being in a show, and each of them
 * does nothing when the widget is missing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.LiveRoomHost;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TalentShowPacket;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TsPacketData;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.VoteEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget.TalentShowWidget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget.TlsStartAnimContainer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerRefreshEvent;

public class TalentShowViewPresenter extends BaseViewDelegate {

    /**
     * Passed to both the rank dialog and the widget.
     */
    private boolean styleFlag;

    private ViewGroup container;

    /**
     * Stays null until bindView receives a ViewGroup, so every use checks it first.
     */
    private TalentShowWidget widget;
    private RankStarDialog rankStarDialog;

    public TalentShowViewPresenter(Activity activity, LiveRoomHost roomHost, LiveMediaController liveMediaController, boolean styleFlag) {
        super(activity, roomHost, liveMediaController);
        this.styleFlag = styleFlag;
        // Built with the presenter and added as a child delegate, so it already exists when
        // bindView hands it to the widget.
        this.rankStarDialog = new RankStarDialog(getActivity(), liveMediaController, styleFlag);
        addDelegate(this.rankStarDialog);
    }

    public void bindView(View view, TlsStartAnimContainer animContainer) {
        super.attachView(view);
        if (view instanceof ViewGroup) {
            this.container = (ViewGroup) view;
            this.widget = new TalentShowWidget(this.hostActivity, this.container, this.styleFlag, this.liveMediaController);
            this.widget.setStartAnimContainer(animContainer);
            this.widget.setRankStarDialog(this.rankStarDialog);
        }
    }

    public void onEventMainThread(TalentShowPacket talentShowPacket) {
        // Only the first entry of a non-empty volume list is used.
        if (this.rootView != null && talentShowPacket != null && !isHostInvalid() && UserHelper.isInTalentShow() && talentShowPacket.getData() != null && talentShowPacket.getData().getVolInfos() != null && talentShowPacket.getData().getVolInfos().size() != 0) {
            TsPacketData.TsMicVolumeData tsMicVolumeData = (TsPacketData.TsMicVolumeData) talentShowPacket.getData().getVolInfos().get(0);
            TalentShowWidget talentShowWidget = this.widget;
            if (talentShowWidget != null) {
                talentShowWidget.updateMicVolume(tsMicVolumeData);
            }
        }
    }

    public void onEventMainThread(FollowStateEvent followEvent) {
        if (!isHostInvalid() && followEvent != null && UserHelper.isInTalentShow()) {
            int type = followEvent.followState;
            long userId = followEvent.userId;
            TalentShowWidget talentShowWidget = this.widget;
            // followState 1 is passed as followed and any other value as not followed; user ids of
            // 0 or below are ignored.
            if (talentShowWidget != null && userId > 0) {
                talentShowWidget.updateFollowState(type == 1, userId);
            }
        }
    }

    public void onEventMainThread(ViewerRefreshEvent event) {
        if (this.widget != null && UserHelper.isInTalentShow()) {
            this.widget.refresh();
        }
    }

    @Override
    public void onRoomReset() {
        dismissAll();
    }

    @Override
    public void onDestroy() {
        if (this.widget != null) {
            this.widget.release();
        }
        super.onDestroy();
    }

    public void handleVotePacket(String content) {
        // Content that does not parse to a VoteEntity is dropped.
        VoteEntity voteEntity = MicStarHelper.parseContent(content, VoteEntity.class);
        if (voteEntity != null) {
            TalentShowWidget talentShowWidget = this.widget;
            if (talentShowWidget != null) {
                talentShowWidget.updateVote(voteEntity);
            }
        }
    }

    public void updateEntity(TalentShowSocketEntity talentShowSocketEntity) {
        // Does nothing before a view is bound; an entity that is already over closes everything
        // instead of being applied.
        if (this.rootView == null) {
            return;
        }
        if (talentShowSocketEntity.isAlreadyOver()) {
            dismissAll();
        } else {
            applyEntity(talentShowSocketEntity);
        }
    }

    public void refreshEntity(TalentShowSocketEntity talentShowSocketEntity) {
        TalentShowWidget talentShowWidget = this.widget;
        if (talentShowWidget != null) {
            // Used while the controller waits to switch stars: the widget shows the incoming
            // entity as pending without a full stage update.
            talentShowWidget.showPending(talentShowSocketEntity);
        }
    }

    /**
     * Called on room reset and by the controller when a show ends or is cleared.
     */
    public void dismissAll() {
        TalentShowWidget talentShowWidget = this.widget;
        if (talentShowWidget != null) {
            talentShowWidget.hide();
        }
        RankStarDialog rankStarDialog = this.rankStarDialog;
        if (rankStarDialog != null) {
            rankStarDialog.dismiss2();
        }
    }

    public void resetWidget() {
        TalentShowWidget talentShowWidget = this.widget;
        if (talentShowWidget != null) {
            talentShowWidget.reset();
        }
    }

    private void applyEntity(TalentShowSocketEntity talentShowSocketEntity) {
        TalentShowWidget talentShowWidget = this.widget;
        if (talentShowWidget == null) {
            return;
        }
        // The widget is bound to the entity before the stage-specific call, and refreshStage runs
        // afterwards for every type, including unknown ones that leave stage at -1 and make no
        // show call.
        talentShowWidget.bindEntity(talentShowSocketEntity);
        String type = talentShowSocketEntity.type;
        int stage = -1;
        switch (type) {
            case "CLOSE_VOTE":
                stage = 4;
                break;
            case "START_LINK_MIC":
                stage = 1;
                break;
            case "ONGOING":
                stage = 2;
                break;
            case "MVP":
                stage = 5;
                break;
            case "READY":
                stage = 0;
                break;
            case "WILL_NEXT":
                stage = 3;
                break;
            default:
                break;
        }
        // READY (0) and START_LINK_MIC (1) share showLinkMicStart; for example, type MVP gives 5
        // and calls showMvp with the class of the host activity.
        if (stage == 0 || stage == 1) {
            this.widget.showLinkMicStart(talentShowSocketEntity);
        } else if (stage == 2) {
            this.widget.showOngoing(talentShowSocketEntity);
        } else if (stage == 3) {
            this.widget.showWillNext(talentShowSocketEntity);
        } else if (stage == 4) {
            this.widget.showVoteClosed(talentShowSocketEntity);
        } else if (stage == 5) {
            this.widget.showMvp(talentShowSocketEntity, getActivity().getClass());
        }
        this.widget.refreshStage(talentShowSocketEntity);
    }
}
