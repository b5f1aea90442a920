package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.manager.UserInfoManager;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.core.protocol.GiftSendProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

/**
 * The live room's headline banner for a viewer: it shows who holds the room headline (pushed by the
 * room as HeadlineMsg.CMD); a tap opens the headline's popup (HeadlineClickListener), from which the
 * viewer can enter the headline's room or buy the headline.
 */
public class HeadlineViewHolder extends BaseViewDelegate implements SocketMessageListener {
    final Activity activity;
    boolean clickDisabled;
    HeadlineEntity currentHeadline;
    View headlineContentView;
    View headlineTagView;
    Dialog headlinePopup;
    Object headlineFullViewHolder;
    private TextView bannerView;

    public HeadlineViewHolder(Activity activity, LiveMediaController controller) {
        super(activity, controller);
        this.activity = activity;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        bannerView = (TextView) view.findViewById(R.id.fa_live_room_headline);
        bannerView.setOnClickListener(new HeadlineClickListener(this));
        showHeadline(null);
    }

    @Override
    public void registerSocketListener(long roomId) {
        SocketListenerManager.register(roomId, this, new int[]{HeadlineMsg.CMD});
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
        HeadlineMsg msg = message.content == null ? null : HeadlineMsg.parse(message.content);
        if (msg != null) {
            showHeadline(msg.next);
        }
    }

    /**
     * The headline bought in the popup: the gift (num pieces of 100000 coins, as the popup counts them)
     * goes to the event's target or else the room's star; then the balance is read again.
     */
    public void onEventMainThread(HeadlineEvent event) {
        sendHeadlineGift(activity, event);
    }

    /** Sends the headline gift of the event; the star's live screen buys its headline the same way. */
    public static void sendHeadlineGift(final Activity activity, HeadlineEvent event) {
        GiftTarget target = event.target;
        new GiftSendProtocol(activity, activity.getClass()).send(
                target != null ? target.kugouId : LiveRoomConfig.getStarKugouId(),
                target != null ? target.userId : LiveRoomConfig.getStarUserId(),
                event.giftId, event.num, 100000L, LiveRoomConfig.getRoomId(), null, new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        UserInfoManager.getInstance().refreshUserInfo();
                        FxToast.show(activity, R.string.fa_dynamic_gift_send_success, 0, 1);
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        FxToast.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.fa_liveroom_gift_send_gift_fail) : message);
                    }

                    @Override
                    public void onNetworkError() {
                        FxToast.show(activity, R.string.fa_no_network_tip_toast);
                    }
                });
    }

    /** The banner shows who holds the headline now; no headline hides it. */
    public void showHeadline(HeadlineEntity headline) {
        currentHeadline = headline;
        if (bannerView != null) {
            bannerView.setVisibility(headline == null ? View.GONE : View.VISIBLE);
            bannerView.setText(headline == null ? "" : "头条：" + headline.sentName);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    public String getSizedImageUrl(String url, int size) {
        return ImageUrlHelper.buildUrl(url, size, size);
    }

    /** The alternate (landscape) style of the popup. */
    public boolean isAlternateStyle() {
        return LiveRoomConfig.isHorizontalScreen();
    }

    public void requestLogin() {
        AppConfig.startLogin(activity);
    }

    public void onHeadlineDialogDismiss() {
        headlinePopup = null;
    }

    /** The kumao (skin) action of the popup: its page. */
    static void openKumao(HeadlineViewHolder holder, View view) {
        String url = AppConstants.getKumaoUrl();
        if (!TextUtils.isEmpty(url)) {
            AppActivityManager.openUrl(holder.activity, url);
        }
    }

    /** Enters the room of the headline. */
    static void enterRoom(HeadlineViewHolder holder, HeadlineEntity headline) {
        Intent intent = new Intent(holder.activity, FALiveRoomInOneActivity.class);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, String.valueOf(headline.roomId));
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, headline.starKugouId);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_NAME, headline.getName);
        holder.activity.startActivity(intent);
    }
}
