/*
 * Drives the party room's top bar. It inflates or adopts the bar's view, fills in the room name,
 * online audience count and follow control, and routes taps to the notice popup, follow or
 * unfollow, exit and the online-user list. Data reaches the bar two ways: attachView fires one-off
 * requests for room info, follow status and audience size, and later updates arrive as socket
 * messages or event-bus events handled by the onEventMainThread methods. Both the audience-size
 * response and the socket message become a MicPositionEvent, so the count text is set only in that
 * one handler. bindViews must run before any follow callback, since animateFollowState works on
 * the bound follow views.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiCallback;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiDataCallback;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiListCallback;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicPositionEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomInfoChangedEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetAudienceSizeProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetPartyRoomInfoProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top Bar Delegate - 显示房间名称、在线人数、关注按钮、退出房间入口
 */
public class PartyRoomTopBarDelegate extends BaseViewDelegate implements View.OnClickListener, SocketMessageListener {

    private TextView roomNameView;
    private TextView onlineCountView;
    private ImageView exitButton;
    private TextView followButton;
    private ImageView followIcon;
    private View noticeEntry;
    private View onlineUsersEntry;
    /**
     * Created together with noticeTipsView on the first showNoticeTips call and reused afterwards;
     * it is null until then, which dismissNoticeTips checks.
     */
    private CommonPopup noticePopup;
    private EasyTipsViewV2 noticeTipsView;
    /**
     * Built once, on the first switch to the unfollowed state, and restarted on every later one.
     */
    private AnimatorSet followButtonAnimator; // +关注 动画
    private AnimatorSet followIconAnimator; // 已关注 动画

    public PartyRoomTopBarDelegate(Activity activity, LiveMediaController controller) {
        super(activity, controller);
        // Calling setRoomId here registers the socket listener as soon as the delegate is built,
        // before any view is attached.
        setRoomId(LiveRoomConfig.getRoomId());
    }

    @Override
    public void setRoomId(long roomId) {
        super.setRoomId(roomId);
        // Subscribes this delegate to one socket command for the given room; onReceiveMessage
        // still rechecks the room id against LiveRoomConfig.
        SocketListenerManager.register(roomId, this, new int[]{304701});
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            // A ViewStub can be inflated only once, so the inflated layout replaces it as
            // rootView; any other view is used as it is.
            if (view instanceof ViewStub)
                rootView = ((ViewStub) view).inflate();
            else
                rootView = view;
            // Views must be bound before the three requests below, because their callbacks write
            // to roomNameView and the follow views.
            bindViews(rootView);
            loadRoomInfo(); // 加载房间信息
            loadFollowStatus(LiveRoomConfig.getStarUserId()); // 加载关注状态
            loadOnlineCount(); // 获取在线人数
        }
    }

    private void bindViews(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The cast requires the bar's layout params to be RelativeLayout.LayoutParams; the top
            // margin becomes the status bar height plus 6dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (view.getLayoutParams());
            if (params != null) {
                params.setMargins(params.leftMargin, DensityUtils.getStatusBarHeight(getActivity()) + DensityUtils.dip2px(getContext(), 6f), params.rightMargin, params.bottomMargin);
                view.setLayoutParams(params);
            }
            roomNameView = view.findViewById(R.id.party_room_name);
            followButton = view.findViewById(R.id.party_room_follow_btn);
            followIcon = view.findViewById(R.id.party_room_followed_icon);
            noticeEntry = view.findViewById(R.id.party_room_notice_entry);
            onlineUsersEntry = view.findViewById(R.id.party_room_online_entry);
            onlineCountView = view.findViewById(R.id.party_room_online_count);
            exitButton = view.findViewById(R.id.party_room_exit_btn);

            // All five controls share this delegate's onClick, which switches on the view id.
            noticeEntry.setOnClickListener(this);
            followButton.setOnClickListener(this);
            followIcon.setOnClickListener(this);
            exitButton.setOnClickListener(this);
            onlineUsersEntry.setOnClickListener(this);
        }
    }

    @Override
    public void hideView() {
        // Requires attachView to have set rootView first.
        rootView.setVisibility(View.GONE);
    }

    private void loadRoomInfo() {
        new GetPartyRoomInfoProtocol(getContext()).request(LiveRoomConfig.getRoomId(), new ApiListCallback<PartyRoomInfoEntity>() {
            @Override
            public void onSuccess(PartyRoomInfoEntity result) { // 共用roomInfo
                // The result is stored even when null, so PartyRoomHelper always holds the latest
                // response; the name view is updated only for a non-null result.
                PartyRoomHelper.setRoomInfo(result);
                if (result != null) {
                    PartyRoomTopBarDelegate.this.roomNameView.setText(result.getRoomName());
                }
            }

            // Failures leave the current room name and the stored info unchanged.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void showNoticeTips(String roomName, String roomNoticeContent) {
        // Nothing is shown unless both the name and the notice are non-empty.
        if (!TextUtils.isEmpty(roomNoticeContent) && !TextUtils.isEmpty(roomName)) {
            final int defaultWidth = DensityUtils.dip2px(getContext(), 240f);
            final int marginTop = DensityUtils.dip2px(getContext(), 5f);
            final int margin = DensityUtils.dip2px(getContext(), 10f);
            // The popup and its tips view are built once and kept; later calls only reposition and
            // retext them.
            if (noticePopup == null) {
                noticeTipsView = new EasyTipsViewV2(getActivity(), getResources().getColor(R.color.notice_tips_bg), 0, 0.1f,
                        margin, marginTop, margin, margin);
                noticeTipsView.setTextColor(getResources().getColor(R.color.notice_tips_text));
                noticeTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                // 行间距
                noticeTipsView.setLineSpacing(DensityUtils.dip2px(getContext(), 3.5f), 1.0f);
                noticeTipsView.setAnchorView(noticeEntry);
                noticePopup = CommonPopup.create().setContentView(noticeTipsView).setFocusable(true).setOutsideTouchable(true)
                        .setTouchable(true).setAutoDismiss(true).attachActivity(hostActivity).build();
                noticeTipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissNoticeTips();
                    }
                });
            }
            // 调整位置
            noticePopup.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, margin, DensityUtils.getStatusBarHeight(getActivity()) + DensityUtils.dip2px(getContext(), 38f));
            // 设置文字
            SpannableString s = new SpannableString(roomName + "\n" + roomNoticeContent);
            // The title color and bold cover [0, roomName.length()), and the content color covers
            // the rest, including the newline. For name "Abc" and notice "hi", s has length 6, the
            // title spans 0–3 and the content spans 3–6.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.notice_tips_title)), 0, roomName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, roomName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.notice_tips_content)), roomName.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ViewGroup.LayoutParams layoutParams = noticeTipsView.getLayoutParams();
            // The width is reset to 240dp on every call.
            layoutParams.width = defaultWidth;
            noticeTipsView.setLayoutParams(layoutParams);
            noticeTipsView.setText(s);
        }
    }

    private void loadFollowStatus(final long userId) {
        new FollowStatusProtocol().request(userId, new ApiDataCallback<FollowEntity>() {
            @Override
            public void onSuccess(FollowEntity resp) {
                // A response is applied only if the star user id has not changed since the
                // request. A mismatch or a null body falls back to the unfollowed state, as the
                // failure paths do.
                if (userId == LiveRoomConfig.getStarUserId() && resp != null) { // 和请求的userId一致，才更新动画
                    animateFollowState(resp.isFollow == 1);
                } else {
                    animateFollowState(false); // 默认+关注
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                animateFollowState(false); // 默认+关注
            }

            @Override
            public void onNetworkError() {
                animateFollowState(false); // 默认+关注
            }
        });
    }

    private void loadOnlineCount() {
        new GetAudienceSizeProtocol(getContext()).request(LiveRoomConfig.getRoomId(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt yields 0 for a missing or non-numeric "size", so that case still
                    // posts a count of 0; only negative values are dropped.
                    int size = json.optInt("size");
                    if (size >= 0) {
                        // The count is not written here; it travels as a MicPositionEvent to
                        // onEventMainThread(MicPositionEvent), the same route the socket update
                        // takes.
                        EventBusHolder.getInstance().post(new MicPositionEvent(size));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // When ClickHelper.isClickAllowed() returns false, the tap is dropped.
        if (!ClickHelper.isClickAllowed()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.party_room_notice_entry) {
            // When the notice is disabled, the tap does nothing: no popup and no statistics event.
            if (!PartyRoomHelper.isNoticeDisabled()) {
                showNoticeTips(PartyRoomHelper.getRoomInfo().getRoomName(), PartyRoomHelper.getRoomInfo().getRoomNotice());
                Statistics.onEvent(hostActivity, "fx_party_room_notice_click", LiveRoomConfig.getStatisticsParam());
            }
        } else if (id == R.id.party_room_follow_btn) { // +关注
            FollowHelper.follow(getContext(), LiveRoomConfig.getStarUserId(), false);
            // The last argument records the action: "1" here for follow, and "0" in
            // showUnfollowDialog for unfollow.
            Statistics.onEvent(hostActivity, "fx_party_room_follow_btn_click", "1");
        } else if (id == R.id.party_room_followed_icon) { // 取关
            showUnfollowDialog();
        } else if (id == R.id.party_room_exit_btn) { // 退出房间
            // The extra value is "2" in preview mode and "1" otherwise.
            Statistics.onEvent(hostActivity, "fx_party_room_exit_btn_click",
                    LiveRoomConfig.getStatisticsParam(), PartyRoomHelper.isPreviewMode() ? "2" : "1");
            FloatingLiveEventHelper.onEventExitRoom("3");
            // Leaving the room is handed to the activity's back handling.
            getActivity().onBackPressed();
        } else if (id == R.id.party_room_online_entry) { // 在线用户列表
            // The online-user list is not opened here; the action is passed on as a message
            // through sendMessage.
            sendMessage(obtainMessage(205301));
            // Tagged "2" for users not on the mic and "1" for mic users.
            Statistics.onEvent(hostActivity, "fx_party_room_online_user_click",
                    LiveRoomConfig.getStatisticsParam(), !PartyRoomHelper.isMicUser() ? "2" : "1");
        }
    }

    private void animateFollowState(boolean isFollowed) {
        // Pivots use fixed dp sizes rather than measured ones, so scaling centers on a 60x24dp
        // button and an 18dp icon. At density 2 the button pivot is (60px, 24px) and the icon
        // pivot is (18px, 18px).
        int iconSize = DensityUtils.dip2px(getContext(), 18f);
        int buttonWidth = DensityUtils.dip2px(getContext(), 60f);
        int buttonHeight = DensityUtils.dip2px(getContext(), 24f);

        followButton.setPivotX(buttonWidth / 2f);
        followButton.setPivotY(buttonHeight / 2f);
        followIcon.setPivotX(iconSize / 2f);
        followIcon.setPivotY(iconSize / 2f);

        if (isFollowed) {
            // Each AnimatorSet is built lazily once and then restarted. Every call replays the
            // full 300ms transition from its start values, even when the state has not changed.
            if (followIconAnimator == null) { // 已关注
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(followButton, "scaleX", 1f, 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(followButton, "scaleY", 1f, 0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(followButton, "alpha", 1f, 0f);
                ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(followIcon, "scaleX", 0f, 1f);
                ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(followIcon, "scaleY", 0f, 1f);
                ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(followIcon, "alpha", 0f, 1f);
                followIconAnimator = new AnimatorSet();
                followIconAnimator.setDuration(300);
                followIconAnimator.play(scaleX).with(scaleY).with(alpha).with(iconScaleX).with(iconScaleY).with(iconAlpha);
                followIconAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The icon becomes visible at the start so it can grow in, and the button
                        // is set GONE only at the end so it can shrink out first.
                        followIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        followButton.setVisibility(View.GONE);
                    }
                });
            }
            followIconAnimator.start();
        } else {
            if (followButtonAnimator == null) { // 未关注
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(followButton, "scaleX", 0f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(followButton, "scaleY", 0f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(followButton, "alpha", 0f, 1f);
                ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(followIcon, "scaleX", 1f, 0f);
                ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(followIcon, "scaleY", 1f, 0f);
                ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(followIcon, "alpha", 1f, 0f);
                followButtonAnimator = new AnimatorSet();
                followButtonAnimator.setDuration(300);
                followButtonAnimator.play(scaleX).with(scaleY).with(alpha).with(iconScaleX).with(iconScaleY).with(iconAlpha);
                followButtonAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Mirror of the followed case: the button appears at the start, and the
                        // icon is removed at the end.
                        followButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        followIcon.setVisibility(View.GONE);
                    }
                });
            }
            followButtonAnimator.start();
        }
    }

    /* 1. 取关/关注 动画 */
    public void onEventMainThread(FollowStateEvent event) {
        if (event != null) {
            // The room owner and an invalid host get no follow animation.
            if (LiveRoomConfig.isRoomOwner() || isHostInvalid()) {
                return;
            }
            // Events for other users are ignored. A followState of 1 means followed; any other
            // value shows the +follow button.
            if (LiveRoomConfig.getStarUserId() != event.userId) {
                return;
            }
            animateFollowState(event.followState == 1);
        }
    }

    @Override
    public void onReceiveMessage(SocketMessage cmd) {
        // Messages for another room are dropped here as well, even though registration was per
        // room.
        if (cmd != null && cmd.roomId == LiveRoomConfig.getRoomId()) {
            switch (cmd.cmd) {
                case 304701: // 获取在线人数
                    try {
                        JSONObject json = new JSONObject(cmd.content);
                        // The size is nested under a "content" object. If that object is absent
                        // nothing is posted, while a missing size inside it gives 0.
                        JSONObject content = json.optJSONObject("content");
                        if (content != null) {
                            int size = content.optInt("size");
                            if (size >= 0) {
                                EventBusHolder.getInstance().post(new MicPositionEvent(size));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /* 2. 更新在线人数 */
    public void onEventMainThread(MicPositionEvent event) {
        // Negative positions are ignored; the count is formatted with NumberUtils.formatCount
        // before display.
        if (event != null && event.position >= 0) {
            onlineCountView.setText(NumberUtils.formatCount((long) event.position));
        }
    }

    /* 3. 更新房间信息 */
    public void onEventMainThread(PartyRoomInfoChangedEvent event) {
        // Refetches the room info, which also refreshes the copy stored in PartyRoomHelper; the
        // toast shows at once, without waiting for the response.
        loadRoomInfo(); // 重新加载房间信息
        FxToast.show(getActivity(), R.string.party_room_info_updated);
    }

    private void showUnfollowDialog() {
        DialogHelper.showDialog(hostActivity, null, "取消关注后，将无法收到派对通知哦", "", "", true, new DialogUtils.DialogClickListener() {
            // The OK callback only closes the dialog; the unfollow and its statistics event happen
            // in the cancel callback.
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                FollowHelper.unfollow(getContext(), LiveRoomConfig.getStarUserId(), false);
                Statistics.onEvent(hostActivity, "fx_party_room_follow_btn_click", "0");
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Closes the notice popup if it is showing; this does nothing when the popup was never
        // created or is already closed.
        dismissNoticeTips();
    }

    private void dismissNoticeTips() {
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }
    }
}
