/*
 * Keeps the current headline and drives the banner from two sources: attachView starts it hidden,
 * and each headline push replaces it with the message's next entry. The dialog side calls back
 * into this host for resources, clicks, dismissal, image sizing and hint text. The send-gift click
 * posts a HeadlineEvent on the event bus, and onEventMainThread hands that event to the same
 * sender the viewer's headline holder uses.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineViewHolder;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

/**
 * The headline banner of the star's live screen: it shows who holds the room headline (pushed as
 * HeadlineMsg.CMD); a tap opens the headline's dialog (HeadlineClickListener). From the dialog the
 * star can enter the headline's room ("go") or send the headline gift to take it.
 */
public class HeadlineDialogHost extends BaseViewDelegate implements SocketMessageListener {
    final Activity activity;
    /**
     * The entry last passed to showHeadline, or null while the banner is hidden.
     */
    HeadlineEntity currentHeadline;
    TextView countdownView;
    Dialog headlineDialog;
    private TextView bannerView;

    public HeadlineDialogHost(Activity activity, LiveMediaController controller) {
        super(activity, controller);
        this.activity = activity;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        bannerView = (TextView) view.findViewById(R.id.fa_star_live_headline);
        bannerView.setOnClickListener(new HeadlineClickListener(this));
        // This call must come after the lookup, because showHeadline skips the view while
        // bannerView is null; it starts the banner hidden with empty text until a push arrives.
        showHeadline(null);
    }

    @Override
    public void registerSocketListener(long roomId) {
        // Only headline pushes for the given room are routed to this listener.
        SocketListenerManager.register(roomId, this, new int[]{HeadlineMsg.CMD});
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
        // A push with no content is ignored, as is one whose parse returns null; a parsed message
        // whose next entry is null hides the banner.
        HeadlineMsg msg = message.content == null ? null : HeadlineMsg.parse(message.content);
        if (msg != null) {
            showHeadline(msg.next);
        }
    }

    public void showHeadline(HeadlineEntity headline) {
        currentHeadline = headline;
        // The entry is stored even before attachView, so an early call only records it and the
        // banner picks nothing up until a later call.
        if (bannerView != null) {
            bannerView.setVisibility(headline == null ? View.GONE : View.VISIBLE);
            // The text is the headline label prefix followed by the sender's name, for example
            // sentName "Lin" shows as the prefix then "Lin".
            bannerView.setText(headline == null ? "" : "头条：" + headline.sentName);
        }
    }

    public Resources getHostResources() {
        return activity.getResources();
    }

    /** "go" enters the headline's room; "send gift" sends the star the headline gift (315). */
    public void onHeadlineDialogClick(View clicked, HeadlineEntity headline) {
        // Any clicked view other than the go button is treated as the send-gift button, and
        // headline must not be null on either path.
        if (clicked.getId() == R.id.fa_liveroom_headline_dialog_go) {
            enterRoom(this, headline);
            return;
        }
        UserEntity user = CommonDeviceInfo.getUserInfo();
        // Gift 315 is requested with a count of coin / 100000 + 1: coin 200000 gives 3 and coin 0
        // gives 1. The target is the signed-in star, with an empty logo when no user info exists.
        EventBusHolder.getInstance().post(new HeadlineEvent(315, headline.coin / 100000 + 1, headline.type,
                new GiftTarget(CommonDeviceInfo.getUserId(), CommonDeviceInfo.getKugouId(), CommonDeviceInfo.getNickName(),
                        user != null ? user.getUserLogo() : "")));
    }

    /** The headline gift the dialog asked for is sent as in a viewer's room. */
    public void onEventMainThread(HeadlineEvent event) {
        HeadlineViewHolder.sendHeadlineGift(activity, event);
    }

    public void onHeadlineDialogDismiss() {
        // Drops the countdown view reference so it does not outlive the dismissed dialog.
        countdownView = null;
    }

    public void openKumao() {
        String url = AppConstants.getKumaoUrl();
        // TextUtils.isEmpty covers both null and empty, so nothing opens unless an address is
        // configured.
        if (!TextUtils.isEmpty(url)) {
            AppActivityManager.openUrl(activity, url);
        }
    }

    /** The album dialog's background: the cover, blurred (the disc stays when there is none). */
    public void showAlbumBackground(View albumView, ImageView discView, Bitmap blurred) {
        if (blurred != null) {
            // Passing the activity's resources gives the drawable the screen's density; a null
            // bitmap leaves albumView's background as it was.
            albumView.setBackground(new BitmapDrawable(activity.getResources(), blurred));
        }
    }

    public void showHeadlineHintDialog() {
        // Both buttons only dismiss, so the hint dialog changes no state of this host.
        DialogUtils.showConfirmDialog(activity, "头条说明", "送出头条礼物即可登上头条，被更高价值的头条踢走前会一直展示", "知道了", null,
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(android.content.DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(android.content.DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /** The star's screen is never a virtual (avatar star) room here. */
    public boolean isVirtualAbsStarRoom() {
        return false;
    }

    public String resizeImageUrl(String url, int size) {
        // Requests a square version of the image, for example size 120 asks ImageUrlHelper for 120
        // by 120.
        return ImageUrlHelper.buildUrl(url, size, size);
    }

    /** Enters the room of the headline. */
    static void enterRoom(HeadlineDialogHost host, HeadlineEntity headline) {
        // The room id is passed as a string, while the star's kugou id and getName go in
        // unchanged; the caller's activity starts the room.
        Intent intent = new Intent(host.activity, FALiveRoomInOneActivity.class);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_ID, String.valueOf(headline.roomId));
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_KUGOU_ID, headline.starKugouId);
        intent.putExtra(FALiveRoomInOneActivity.EXTRA_ROOM_NAME, headline.getName);
        host.activity.startActivity(intent);
    }
}
