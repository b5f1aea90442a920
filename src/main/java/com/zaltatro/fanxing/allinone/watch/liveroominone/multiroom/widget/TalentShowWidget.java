/*
 * Renders the talent show's stage panel from socket entities. Each show-style call writes a stage
 * line through show, which stores the line, makes the container visible and updates the layout
 * position. bindEntity stores the entity whose star id the vote, follow and click handlers compare
 * against, so votes and follow changes that arrive before bindEntity are ignored. Names come from
 * the mic-star lookup on the side chosen by the inline flag, falling back to the numeric id. At
 * the MVP stage the ranking is requested, and on success it appears in the rank dialog, if one was
 * set and the activity is not finishing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.widget;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.RankStarEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.TsPacketData;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.VoteEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.BaseMultiRoomView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.helper.MicStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.protocol.PkRankApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow.RankStarDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.util.List;

/**
 * The talent show's stage panel over the video: the stage, the star performing (name, votes, volume,
 * follow), the next star; at the MVP stage it fetches the show's ranking for the rank dialog.
 */
public class TalentShowWidget extends BaseMultiRoomView implements View.OnClickListener {
    private final Activity activity;
    private final boolean starSide;
    private final TextView stageText;
    private final TextView starText;
    private final TextView votesText;
    private final TextView followText;
    private final View volumeView;
    private TlsStartAnimContainer startAnimContainer;
    private RankStarDialog rankStarDialog;
    private TalentShowSocketEntity entity;
    private String stage = "";

    public TalentShowWidget(Activity activity, ViewGroup container, boolean inline, LiveMediaController mediaController) {
        super(activity, container, inline, mediaController);
        this.activity = activity;
        // The inline flag doubles as the star-side flag used for every nickname and mic-star
        // lookup.
        this.starSide = inline;
        stageText = (TextView) rootLayout.findViewById(R.id.talent_show_stage);
        starText = (TextView) rootLayout.findViewById(R.id.talent_show_star);
        votesText = (TextView) rootLayout.findViewById(R.id.talent_show_votes);
        followText = (TextView) rootLayout.findViewById(R.id.talent_show_follow);
        volumeView = rootLayout.findViewById(R.id.talent_show_volume);
        followText.setOnClickListener(this);
        // The panel starts hidden; the first call to show reveals it.
        container.setVisibility(View.GONE);
    }

    public void setStartAnimContainer(TlsStartAnimContainer container) {
        startAnimContainer = container;
    }

    public void setRankStarDialog(RankStarDialog dialog) {
        rankStarDialog = dialog;
    }

    public void bindEntity(TalentShowSocketEntity showEntity) {
        entity = showEntity;
        // refresh runs this again, so the name follows later changes in the nickname lookup.
        starText.setText(name(showEntity.kugouId));
    }

    public void showLinkMicStart(TalentShowSocketEntity showEntity) {
        // isEntering picks between the link-mic start line and the about-to-start line. Only the
        // entering case plays the start banner, and only when a banner was set.
        show(showEntity.isEntering() ? "连麦开始" : "才艺秀即将开始");
        if (showEntity.isEntering() && startAnimContainer != null) {
            startAnimContainer.play("才艺秀开始");
        }
    }

    public void showOngoing(TalentShowSocketEntity showEntity) {
        show("竞演中");
    }

    public void showWillNext(TalentShowSocketEntity showEntity) {
        show("下一位：" + name(showEntity.nextKugouId));
    }

    public void showVoteClosed(TalentShowSocketEntity showEntity) {
        show("投票已结束");
    }

    public void showMvp(TalentShowSocketEntity showEntity, Class<? extends Activity> page) {
        show("MVP：" + name(showEntity.kugouId));
        // The success callback checks isFinishing, so the rank dialog is not shown over a closing
        // screen.
        PkRankApi.requestPkRank(showEntity.multiId, page, new ApiDataCallback<List<RankStarEntity>>() {
            @Override
            public void onSuccess(List<RankStarEntity> list) {
                if (rankStarDialog != null && !activity.isFinishing()) {
                    rankStarDialog.show(list, false);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                MicStarHelper.logDebug("pk rank failed " + errorCode + " " + errorMsg);
            }
        });
    }

    /** The stage line with the countdown (s) when the show gives one. */
    public void refreshStage(TalentShowSocketEntity showEntity) {
        // The countdown is appended to the last line stored by show. For example, stage "X" with
        // countdown 15 gives "X 15s"; a countdown of zero or less shows the stored line alone.
        stageText.setText(showEntity.countdown > 0 ? stage + " " + showEntity.countdown + "s" : stage);
    }

    /** A switch to another star is waiting: the next star is named while the current one stays. */
    public void showPending(TalentShowSocketEntity showEntity) {
        // When isWillNext is true the next star's id is named, otherwise the current star's. This
        // writes stageText without touching the stored stage, so a later refreshStage brings the
        // stored line back.
        stageText.setText("即将切换：" + name(showEntity.isWillNext() ? showEntity.nextKugouId : showEntity.kugouId));
    }

    public void updateVote(VoteEntity vote) {
        // Votes for any star other than the bound one are dropped, as are all votes that arrive
        // before bindEntity.
        if (entity != null && vote.kugouId == entity.kugouId) {
            votesText.setText("票数 " + vote.votes);
        }
    }

    /** The performing star's speaking level (0..1) as the volume bar's opacity. */
    public void updateMicVolume(TsPacketData.TsMicVolumeData data) {
        // The level is clamped to 0..1 before use. For example, 1.4 gives full opacity and -0.2
        // gives none.
        volumeView.setAlpha(Math.max(0f, Math.min(1f, data.getV())));
    }

    public void updateFollowState(boolean followed, long userId) {
        MicStarDetailInfo star = currentStar();
        // Only a follow change for the bound star updates the label, and the match is on the mic
        // star's userId, not on kugouId.
        if (star != null && star.userId == userId) {
            followText.setText(followed ? "已关注" : "+关注");
        }
    }

    public void refresh() {
        // With no bound entity there is nothing to redraw.
        if (entity != null) {
            bindEntity(entity);
            refreshStage(entity);
        }
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * Clears the per-star display, but keeps the bound entity and the stored stage line.
     */
    public void reset() {
        votesText.setText("");
        followText.setText("+关注");
        volumeView.setAlpha(0f);
    }

    /**
     * Drops the entity and the rank dialog, so later votes, follow changes, clicks and MVP results
     * have nothing to act on.
     */
    public void release() {
        hide();
        entity = null;
        rankStarDialog = null;
    }

    @Override
    public void onClick(View v) {
        // The follow goes to the bound star. Nothing happens when no entity is bound or when the
        // star is not in the mic-star array.
        MicStarDetailInfo star = currentStar();
        if (star != null) {
            FollowHelper.follow(activity, star.userId, true);
        }
    }

    private void show(String stageLine) {
        stage = stageLine;
        stageText.setText(stageLine);
        container.setVisibility(View.VISIBLE);
        // The layout position is updated after the container becomes visible.
        updateLayoutPosition();
    }

    private MicStarDetailInfo currentStar() {
        LongSparseArray<MicStarDetailInfo> stars = UserHelper.getMicStarArray(starSide);
        // Looks the bound star up by kugouId in the side's mic-star array. The result is null when
        // the array or the entity is missing, or when the id is absent.
        return stars == null || entity == null ? null : stars.get(entity.kugouId);
    }

    private String name(long kugouId) {
        String nickName = MicStarHelper.getNickName(starSide, kugouId);
        // An empty nickname falls back to the id: with no nickname, kugouId 12345 shows as
        // "12345". getNickName must not return null here.
        return nickName.isEmpty() ? String.valueOf(kugouId) : nickName;
    }
}
