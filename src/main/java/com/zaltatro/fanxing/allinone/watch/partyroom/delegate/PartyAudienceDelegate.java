/*
 * Runs the party room audience dialog: a pull-to-refresh list in which each row can invite the
 * user to the mic, invite them as a guest, or open their profile. showAudienceDialog builds the
 * dialog once, shows it and asks PullRefresher to load, which calls loadAudienceList; the response
 * fills the adapter and, when non-empty, posts a MicPositionEvent that updates the count text. A
 * successful invite reloads the list. A reset event dismisses the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.refresh.RefreshDelegate;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PartyAudienceAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomLogger;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrAudienceListEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicPositionEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomResetEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetAudienceListProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.InviteMicProtocol;

public class PartyAudienceDelegate extends com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDialogDelegate {
    private View contentView;
    private TextView audienceCountText;
    private PullRefresher pullRefresher;
    private RecyclerView audienceList;
    private PartyAudienceAdapter audienceAdapter;

    private GetAudienceListProtocol audienceListProtocol;
    private InviteMicProtocol inviteProtocol;

    public PartyAudienceDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
    }

    @Override
    protected View createContentView() {
        // The content view and everything bound to it are built once and cached; pullRefresher
        // only exists after this has run, which showAudienceDialog depends on.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.party_audience_list, null);
            audienceCountText = (TextView) contentView.findViewById(R.id.party_audience_count);

            pullRefresher = new PullRefresher(getHostActivity());
            pullRefresher.attachView(contentView);

            // The list is the refresher's own refreshable view, so attachView must come first.
            audienceList = (RecyclerView) pullRefresher.getRefreshableView();
            audienceAdapter = new PartyAudienceAdapter(getContext());
            audienceAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // One listener serves the row and both invite buttons; the clicked view's id
                    // picks the action, with type "1" for a mic invite and "2" for a guest invite.
                    int id = view.getId();
                    long userId = ((PrAudienceListEntity.PrAudienceEntity) audienceAdapter.getItem(position)).getKugouId();
                    if (id == R.id.party_audience_invite_mic) {
                        inviteToMic(userId, "1");
                        Statistics.onEvent(context, "fx_party_room_online_mic_invite_click", LiveRoomConfig.getStatisticsParam(), String.valueOf(userId));
                    } else if (id == R.id.party_audience_invite_guest) {
                        inviteToMic(userId, "2");
                        Statistics.onEvent(context, "fx_party_room_online_guest_invite_click", LiveRoomConfig.getStatisticsParam(), String.valueOf(userId));
                    } else {
                        // Any other click opens the profile by sending message 700 with the row's
                        // user id and nickname; other dialogs are not asked to hide.
                        PrAudienceListEntity.PrAudienceEntity audienceEntity = (PrAudienceListEntity.PrAudienceEntity) audienceAdapter.getItem(position);
                        MobileViewerEntity viewerEntity = new MobileViewerEntity();
                        viewerEntity.userId = audienceEntity.getUserId();
                        viewerEntity.nickName = audienceEntity.getNickName();
                        viewerEntity.isHideOtherDialogs = false;
                        sendMessage(BaseActivityTracker.obtainMessage(700, viewerEntity));
                        Statistics.onEvent(context, "fx_party_room_online_profile_click", LiveRoomConfig.getStatisticsParam(), String.valueOf(userId));
                    }
                }
            });
            FixGridLayoutManager layoutManager = new FixGridLayoutManager(context, 1, 1, false);
            layoutManager.setLogTag("PrAudienceDelegate");
            audienceList.setLayoutManager(layoutManager);
            audienceList.setAdapter(audienceAdapter);
        }
        return contentView;
    }

    public void showAudienceDialog() {
        if (dialog == null) {
            // Created once with width -1 and a 400dp height, then reused on later calls.
            dialog = createDialog(-1, DensityUtils.dip2px(getContext(), 400f), true);
        }
        dialog.show();
        // Every opening reloads the list through the refresher.
        pullRefresher.loadData(true);
    }

    private void loadAudienceList() {
        if (audienceListProtocol == null) {
            audienceListProtocol = new GetAudienceListProtocol(getContext());
        }
        // The request carries the current room id and the signed-in user's kugou id.
        audienceListProtocol.request(LiveRoomConfig.getRoomId(), ServiceFacade.getKugouId(), new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                handleAudienceList((PrAudienceListEntity) response);
            }

            public void handleAudienceList(PrAudienceListEntity result) {
                if (result == null || audienceAdapter == null)
                    return;
                // The count is only posted for a positive size, so an empty result leaves the
                // previous count text on screen.
                if (result.getSize() > 0)
                    EventBusHolder.getDefault().post(new MicPositionEvent(result.getSize()));
                audienceAdapter.setData(result.getAudienceVOList());
                pullRefresher.onLoadSuccess(false, System.currentTimeMillis());
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                pullRefresher.onLoadFail(false, errorCode, msg);
            }

            @Override
            public void onNetworkError() {
                pullRefresher.onNetworkError();
            }
        });
    }

    private void inviteToMic(long userId, final String type) {
        // Invites are refused until PartyRoomHelper reports that the stream push succeeded; the
        // failure is logged and shown as a toast, and no request is sent.
        if (!PartyRoomHelper.isPushSuccess()) {
            PartyRoomLogger.log("mic-apply", "推流未成功，邀请上麦失败");
            FxToast.showToast(getContext(), "操作失败，稍后再试", 1);
            return;
        }
        if (inviteProtocol == null) {
            inviteProtocol = new InviteMicProtocol(getContext());
        }
        inviteProtocol.request(LiveRoomConfig.getRoomId(), userId, type, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                // After a successful invite, the list is reloaded, and the toast text is chosen by
                // the invite type.
                loadAudienceList();
                FxToast.show(getHostActivity(), type == "1" ? "已发送连麦邀请" : "已发送嘉宾邀请");
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // A null or empty failure message is replaced by an empty string before the toast.
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                FxToast.show(getHostActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                FxToast.showById(getHostActivity(), R.string.network_error_tip);
            }
        });
    }

    /**
     * Negative values are ignored, and so is any event that arrives before the content view has
     * created the count text.
     */
    public void onEventMainThread(MicPositionEvent event) {
        if (event != null && event.position >= 0 && audienceCountText != null) {
            audienceCountText.setText(NumberFormatUtils.formatCount(event.position) + "");
        }
    }

    /**
     * A party room reset closes the dialog if it is open.
     */
    public void onEventMainThread(PartyRoomResetEvent event) {
        dismissDialog();
    }

    /**
     * Connects the refresh widget to loadAudienceList; the list counts as empty when the adapter
     * is missing or holds no items.
     */
    private class PullRefresher extends RefreshDelegate {

        public PullRefresher(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isDataEmpty() {
            return audienceAdapter == null || audienceAdapter.getData().isEmpty();
        }

        @Override
        protected void loadData(boolean isUserAction) {
            // Both user refreshes and programmatic loads run the same request, because
            // isUserAction is not used.
            loadAudienceList();
        }
    }

    /**
     * Left empty; closing the dialog on reset is handled by the PartyRoomResetEvent handler
     * instead.
     */
    @Override
    public void onReset() {

    }
}
