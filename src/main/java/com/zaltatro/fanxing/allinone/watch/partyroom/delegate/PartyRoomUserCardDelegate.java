/*
 * Shows a profile card dialog for a party-room user and routes its buttons to mention, chat, gift,
 * follow and a more-actions menu. showCard resets the views, seeds the reused userInfo entity from
 * the given MobileViewerEntity, then requests user info and, when logged in, follow state. The
 * user-info reply in turn triggers the party user-data request. Every async callback compares the
 * userId it captured with the current userInfo.userId and drops the reply if the card has since
 * been reopened for someone else. The follow button's tag holds the followed flag that
 * handleFollow reads, and event-bus handlers keep it in sync after follow changes and logins.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.ProfileCardHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.TextFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.CirclePageIndicator;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowManager;
import com.zaltatro.fanxing.allinone.watch.follow.FollowProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PrRelationPagerAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserDataEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomResetEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetUserDataProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrtRoomUserLogoView;

public class PartyRoomUserCardDelegate extends BaseMediaDelegate {
    private View rootView;//布局的view
    private ImageView avatarImage;//头像
    private PrtRoomUserLogoView logoView;//托管用户挂件的view
    private TextView nicknameText;//昵称
    private TextView locationText;//地理位置
    private View genderContainer;//性别和年龄的父控件
    private ImageView genderIcon;//性别图标
    private TextView ageText;//年龄
    private TextView atButton;//@用户的button
    private TextView chatButton;//聊天的button
    private TextView giftButton;//送礼物的button
    private TextView followButton;//关注用户的button
    private View moreButton;//更多的操作
    private CustomViewPager viewPager;//用户架构关注关系的viewpager
    CirclePageIndicator pageIndicator;//用户架构关注关系的大点
    PrRelationPagerAdapter pagerAdapter;//用户架构关注关系的adapter
    private RelativeLayout charmLayout;//魅力等级的父控件
    private TextView charmText;//魅力等级的数字
    private RelativeLayout partyRichLayout;//富豪等级的父控件
    private TextView partyRichText;//富豪等级的数字
    /**
     * Reused across showings: showCard clears it rather than replacing it. Its userId is the key
     * every callback checks to detect stale replies.
     */
    private UserInfoCardEntity userInfo;//用户信息的记录实体
    private MobileViewerEntity viewerEntity;
    private int roomMode = 0;
    /**
     * Cached once per showing from isRoomOwner(). It picks the highlighted follow colour and
     * decides whose ids the follow-button-shown event reports.
     */
    private boolean isCurrentRoomHost = false;
    /**
     * Ensures "fx3_usercard_follow_btn_show" is sent at most once per showing. Either the
     * follow-state callback or the user-info callback may set it, whichever first meets its
     * conditions. showCard resets it.
     */
    private boolean followShownReported = false;
    /**
     * Set once the follow state for the current user has arrived. The user-info callback uses it
     * to report the follow-button event when the follow reply came first.
     */
    private boolean followStateLoaded = false;
    private FACommonLoadingView loadingView = null;
    /**
     * The "more" menu dialog, rebuilt on each showActionMenu call. It is kept here so the menu's
     * cancel button, handled by the shared clickListener, can close it.
     */
    protected Dialog actionDialog;
    /**
     * Holds the kugouId of the viewer entity being shown. It is set at the start of showCard.
     */
    long pendingUserId;
    /**
     * Closed together with the base dialog in dismiss(), but only while it is showing.
     */
    private Dialog cardDialog;

    public PartyRoomUserCardDelegate(Activity activity, LiveMediaController mediaController) {
        super(activity, mediaController);
    }

    @Override
    protected View getContentView() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.party_room_user_card, null);
            chatButton = (TextView) rootView.findViewById(R.id.user_card_chat);
            atButton = (TextView) rootView.findViewById(R.id.user_card_at);
            giftButton = (TextView) rootView.findViewById(R.id.user_card_gift);
            followButton = (TextView) rootView.findViewById(R.id.user_card_follow);
            nicknameText = (TextView) rootView.findViewById(R.id.user_card_nickname);
            genderContainer = rootView.findViewById(R.id.user_card_gender_layout);
            genderIcon = (ImageView) rootView.findViewById(R.id.user_card_gender_icon);
            ageText = (TextView) rootView.findViewById(R.id.user_card_age);
            locationText = (TextView) rootView.findViewById(R.id.user_card_location);
            logoView = (PrtRoomUserLogoView) rootView.findViewById(R.id.user_card_logo_view);
            avatarImage = (ImageView) rootView.findViewById(R.id.user_card_avatar);
            loadingView = (FACommonLoadingView) rootView.findViewById(R.id.user_card_loading);
            loadingView.setLoadingType(4);
            loadingView.setLoadingColor(431461274);
            // Stays hidden until showLoading() runs during a user-info request.
            loadingView.setVisibility(View.GONE);
            moreButton = rootView.findViewById(R.id.user_card_more);
            rootView.findViewById(R.id.user_card_close).setOnClickListener(clickListener);
            chatButton.setOnClickListener(clickListener);
            atButton.setOnClickListener(clickListener);
            giftButton.setOnClickListener(clickListener);
            followButton.setOnClickListener(clickListener);
            moreButton.setOnClickListener(clickListener);
            viewPager = (CustomViewPager) rootView.findViewById(R.id.user_card_relation_pager);
            // Puts a 15dp gap between relation pages, and keeps up to four pages on each side of
            // the current one alive.
            viewPager.setPageMargin(DensityUtils.dip2px(getContext(), 15.0F));
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new PrRelationPagerAdapter(getContext());
            viewPager.setAdapter(pagerAdapter);
            pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.user_card_relation_indicator);
            // Binding the indicator to the pager makes its dots follow page changes and the
            // adapter's page count.
            pageIndicator.setViewPager(viewPager);
            partyRichLayout = (RelativeLayout) rootView.findViewById(R.id.user_card_party_rich_layout);
            charmLayout = (RelativeLayout) rootView.findViewById(R.id.user_card_charm_layout);
            partyRichText = (TextView) rootView.findViewById(R.id.user_card_party_rich_level);
            charmText = (TextView) rootView.findViewById(R.id.user_card_charm_level);
        }
        return rootView;
    }

    /**
     * Hides "more" when the card shows the logged-in user's own id, and shows it for anyone else
     * or when userInfo is null.
     */
    private void updateMoreButton() {
        if (this.userInfo != null && this.userInfo.userId == ServiceFacade.getUserId()) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateUserInfoViews() {
        if (this.userInfo != null) {
            // Loads the avatar from a 200x200 sized URL as a circle with a 2dp border in this
            // colour. The default avatar shows until the image loads.
            final int defaultColor = getActivity().getResources().getColor(R.color.user_card_avatar_border);
            FaImageLoader.with(getActivity())
                    .load(ImageUrlHelper.getSizedUrl(this.userInfo.logoUrl, "200x200"))
                    .circle()
                    .placeholder(R.drawable.user_card_default_avatar)
                    .border(DensityUtils.dip2px(getActivity(), 2.0F), defaultColor)
                    .into(avatarImage);

            // Shortens long nicknames with TextFormatUtils to a limit of 16, passing true as its
            // flag.
            nicknameText.setText(TextFormatUtils.ellipsize(this.userInfo.nickName, 16, true));
            // Only sex 2 gets "@她". Every other value, including unknown, gets "@他".
            if (userInfo.sex == 2) {
                atButton.setText("@她");
            } else {
                atButton.setText("@他");
            }

            // The party-data request is chained here because it needs the kugouId that the
            // user-info response has just filled in.
            loadPartyUserData(userInfo.getKugouId());
            updateMoreButton();
        }
    }

    @Override
    public void dismiss() {
        // Closes the base dialog first, then the extra card dialog if it is open.
        super.dismiss();
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored whenever AbilityHelper.canClick() returns false.
            if (!AbilityHelper.canClick())
                return;
            final int vid = view.getId();
            // Close and gift are handled before the own-card check below, so they still work on
            // one's own card and when logged out.
            if (vid == R.id.user_card_close) {
                dismiss();

                //关闭
            } else if (vid == R.id.user_card_gift) {

                // The reset event is posted before the gift panel opens. The card is dismissed
                // even when showGiftPanel only prompts for login.
                EventBusHolder.getInstance().post(new PartyRoomResetEvent());
                showGiftPanel();
                dismiss();
                Statistics.onEvent(activity, "fx_party_room_usercard_gift_click",
                        LiveRoomConfig.getRoomId(), String.valueOf(userInfo.kugouId));

            } else {
                // 登录后点开自己的资料卡时，其余按钮不响应
                if (ServiceFacade.isLogin()) {
                    // When logged in, every remaining button does nothing on one's own card or
                    // when userInfo is null. When logged out, the branches below still run, and
                    // each asks for login in its own way.
                    long userId = ServiceFacade.getUserId();
                    if (userInfo == null || userInfo.userId == userId) {
                        return;
                    }
                }
                //@他
                if (vid == R.id.user_card_at) {

                    if (!ServiceFacade.isLogin()) {
                        showLogin();
                        return;
                    }

                    EventBusHolder.getInstance().post(new PartyRoomResetEvent());
                    dismiss();
                    // The card is dismissed before the mention message is sent. The message
                    // carries a viewer entity converted from userInfo.
                    sendMessage(BaseActivityTracker.obtainMessage(4000, toViewerEntity(userInfo)));
                    Statistics.onEvent(activity, "fx_party_room_usercard_at_him_click",
                            LiveRoomConfig.getRoomId(), String.valueOf(userInfo.kugouId));


                    //聊天
                } else if (vid == R.id.user_card_chat) {

                    if (!ServiceFacade.isLogin()) {
                        showLogin();
                        return;
                    }

                    EventBusHolder.getInstance().post(new PartyRoomResetEvent());
                    // The converted entity is built once and reused for both the message and the
                    // statistics kugouId.
                    MobileViewerEntity vEntity = toViewerEntity(userInfo);
                    sendMessage(BaseActivityTracker.obtainMessage(36, vEntity));
                    dismiss();
                    Statistics.onEvent(activity, "fx_party_room_usercard_chat_click",
                            LiveRoomConfig.getRoomId(), String.valueOf(vEntity.kugouId));

                    //关注
                } else if (vid == R.id.user_card_follow) {
                    // Passing false marks this as a user tap rather than an automatic follow.
                    // handleFollow decides between follow and unfollow from the button's tag.
                    handleFollow(view, false);
                    Statistics.onEvent(activity, "fx_party_room_usercard_follow_click",
                            LiveRoomConfig.getRoomId(), String.valueOf(userInfo.kugouId));


                    //更多
                } else if (vid == R.id.user_card_more) {

                    // Opens the menu and then closes the card. The menu's buttons use this same
                    // listener, so their ids arrive in the branches below.
                    showActionMenu();
                    dismiss();

                } else if (vid == R.id.user_card_menu_action) {

                    if (!ServiceFacade.isLogin()) {
                        showLogin();
                        return;
                    }

                    // Switches the activity to pan-on-keyboard mode before opening the action
                    // screen.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // The room owner's card opens the star action with the current room's star
                    // info. Any other user opens the plain user action.
                    if (isRoomOwner()) {
                        AppConfig.startStarAction(activity, userInfo.userId, 1, RoomStarsInfo.getCurrentRoomStarsInfo());
                    } else {
                        AppConfig.startUserAction(activity, userInfo.userId, 1);
                    }


                    //取消 的关闭弹框
                } else if (vid == R.id.user_card_menu_cancel) {
                    // Cancel closes only the menu dialog; the card was already dismissed when the
                    // menu opened.
                    if (actionDialog != null) {
                        actionDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Builds a new bottom-anchored dialog each time and stores it in actionDialog so cancel can
     * reach it. Its height wraps its content, and a touch outside cancels it.
     */
    private void showActionMenu() {

        View actionView = LayoutInflater.from(getContext()).inflate(getActionMenuLayout(), null);
        actionDialog = new Dialog(getContext(), R.style.user_card_menu_dialog);
        actionView.findViewById(R.id.user_card_menu_action).setOnClickListener(clickListener);
        actionView.findViewById(R.id.user_card_menu_cancel).setOnClickListener(clickListener);
        actionDialog.setContentView(actionView);
        DensityUtils.dip2px(getContext(), 356.0F);
        DensityUtils.dip2px(getContext(), 51.0F);
        DensityUtils.dip2px(getContext(), 153.0F);

        Window dialogWindow = actionDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // In landscape, the width is set to DensityUtils.getScreenHeight(). In portrait, the menu
        // fills the window width.
        if (LiveRoomConfig.isHorizontalScreen()) {

            int actionMenuWidth =  DensityUtils.getScreenHeight(getContext());
            params.width = actionMenuWidth;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);

        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
    }

    /**
     * Official rooms leave ownerId at 0, so this is always false there. It is also false when
     * userInfo is null. Example: normalRoomInfo.userId 1001 and userInfo.userId 1001 gives true,
     * while 1001 against 2002 gives false.
     */
    private boolean isRoomOwner() {
        long ownerId = 0;
        if (!LiveRoomConfig.isOfficialRoom()) {
            ownerId = LiveRoomConfig.getLiveRoomInfo().normalRoomInfo.userId;
        }

        return ownerId != 0 && userInfo != null && ownerId == userInfo.userId;
    }

    private int getActionMenuLayout() {
        return R.layout.party_room_user_card_menu;
    }

    /**
     * A logged-out user gets the login prompt and no panel. Otherwise the gift target is the
     * card's user, and isSendToOthers is true unless that user is the room's star.
     */
    private void showGiftPanel() {
        if (!ServiceFacade.isLogin()) {
            showLogin();
            return;
        }
        GiftTarget target = new GiftTarget(userInfo.userId, userInfo.kugouId, userInfo.nickName, userInfo.logoUrl);
        target.isSendToOthers = (userInfo.userId != LiveRoomConfig.getStarUserId());
        sendMessage(obtainMessage(4001, target));
    }

    /**
     * Copies card fields into a new viewer entity. The admin boolean becomes 1 or 0, and follow ==
     * 1 becomes isFollow. isStar is 1 only when roomId > 0; for example, roomId 0 gives 0.
     * fromUserCard marks where the entity came from.
     */
    private MobileViewerEntity toViewerEntity(UserInfoCardEntity cardInfo) {
        MobileViewerEntity ret = new MobileViewerEntity();
        ret.userId = cardInfo.userId;
        ret.nickName = cardInfo.nickName;
        ret.userLogo = cardInfo.logoUrl;
        ret.isAdmin = cardInfo.admin ? 1 : 0;
        ret.fansCount = cardInfo.fansCount;
        ret.isFollow = cardInfo.follow == 1;
        ret.kugouId = cardInfo.kugouId;
        ret.richLevel = cardInfo.richLevel;
        ret.starLevel = cardInfo.starLevel;
        ret.isStar = cardInfo.roomId > 0 ? 1 : 0;
        ret.fromUserCard = true;
        return ret;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (this.logoView != null) {
            this.logoView.clearDress();
        }
        hideLoading();
    }

    @Override
    public void onRelease() {
    }

    /**
     * Same as showCard.
     */
    public void show(MobileViewerEntity viewerEntity, int from, int horizontal) {
        showCard(viewerEntity, from, horizontal);
    }

    /**
     * Order matters. The dialog is created only on first use, and stale content is cleared before
     * the new user's fields are seeded. Both follow flags are reset before the requests start, so
     * their callbacks begin from false. The dialog is shown last.
     */
    public void showCard(MobileViewerEntity viewerEntity, int from, int horizontal) {
        DebugLog.debug("gift_appreciate", "PcUserInfoDelegate: show: ");
        pendingUserId = viewerEntity.kugouId;
        roomMode = LiveRoomConfig.getRoomMode();
        this.setHideOtherDialogs(viewerEntity.isHideOtherDialogs);

        if (rootView == null)
            initDialog();
        if (this.userInfo == null) {
            this.userInfo = new UserInfoCardEntity();
        } else {
            this.userInfo.clear();
        }

        // Empties and hides the relation pager, so the previous user's relations never show while
        // new data loads.
        if (pagerAdapter != null && pagerAdapter.getData() != null && viewPager != null && pageIndicator != null) {
            viewPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            pagerAdapter.getData().clear();
            pagerAdapter.notifyDataSetChanged();
        }
        // Passes the userId, which resetViews compares with the logged-in user id to hide chat,
        // mention and follow on one's own card.
        resetViews(viewerEntity.userId);

        this.viewerEntity = viewerEntity;
        this.userInfo.userId = viewerEntity.userId;
        this.userInfo.nickName = viewerEntity.nickName;
        this.userInfo.logoUrl = viewerEntity.userLogo;
        isCurrentRoomHost = isRoomOwner();
        followShownReported = false;
        followStateLoaded = false;
        loadUserInfo(pendingUserId);
        loadFollowState(false);
        dialog.show();
    }

    /**
     * Requests by userInfo.userId, captured at call time, rather than by the argument. The spinner
     * runs until onFinish for the same user.
     */
    private void loadUserInfo(final long userId) {
        if (userInfo == null) {
            return ;
        }
        showLoading();

        final long requestUserId = userInfo.userId;

        final UserInfoProtocol protocol = new UserInfoProtocol(activity);
        protocol.request(requestUserId, new ApiListCallback() {

            @Override
            public void onSuccess(BaseEntity entity) {
                handleUserInfo((GuestUserInfo) entity);
            }

            public void handleUserInfo(GuestUserInfo guestInfo) {
                DebugLog.debug("hyh", "PcUserInfoDelegate: FxGetOtherUserInfoProtocol onSuccess: ");
                // Drops the reply if it is for a different user, or if the card now shows someone
                // else.
                if (requestUserId != guestInfo.getUserId() || requestUserId != PartyRoomUserCardDelegate.this.userInfo.userId)
                    return;

                // Nothing is applied when isHostInvalid() reports true.
                if (PartyRoomUserCardDelegate.this.isHostInvalid()) {
                    return;
                }
                PartyRoomUserCardDelegate.this.userInfo.logoUrl = guestInfo.getUserLogo();
                PartyRoomUserCardDelegate.this.userInfo.nickName = guestInfo.getNickName();
                PartyRoomUserCardDelegate.this.userInfo.richLevel = guestInfo.getRichLevel();
                PartyRoomUserCardDelegate.this.userInfo.starLevel = guestInfo.getStarLevel();
                PartyRoomUserCardDelegate.this.userInfo.sex = guestInfo.getSex();
                PartyRoomUserCardDelegate.this.userInfo.location = guestInfo.getLocation();
                PartyRoomUserCardDelegate.this.userInfo.kugouId = guestInfo.getKugouId();
                PartyRoomUserCardDelegate.this.userInfo.starvipLevel = guestInfo.getStarvipLevel();
                PartyRoomUserCardDelegate.this.userInfo.starvipType = guestInfo.getStarvipType();
                PartyRoomUserCardDelegate.this.userInfo.mysticStatus = guestInfo.getMysticStatus();
                PartyRoomUserCardDelegate.this.userInfo.borthType = guestInfo.getBorthType();
                PartyRoomUserCardDelegate.this.userInfo.birthdayStr = guestInfo.getBirthdayStr();
                PartyRoomUserCardDelegate.this.userInfo.roomId = guestInfo.getRoomId();
                PartyRoomUserCardDelegate.this.userInfo.fansCount = guestInfo.getFansCount();
                PartyRoomUserCardDelegate.this.userInfo.setBossGroup(guestInfo.getBossGroup());
                // Redraws the header, which also starts the party-data request with the kugouId
                // just stored.
                PartyRoomUserCardDelegate.this.updateUserInfoViews();
                // Covers replies that arrive in the other order. If the follow state arrived first
                // while kugouId was still 0, the follow callback skipped the report, so it is sent
                // here with the now-filled ids.
                if (PartyRoomUserCardDelegate.this.followStateLoaded && !PartyRoomUserCardDelegate.this.followShownReported && PartyRoomUserCardDelegate.this.userInfo.follow == 0) {
                    PartyRoomUserCardDelegate.this.followShownReported = true;
                    Statistics.onEvent(PartyRoomUserCardDelegate.this.activity, "fx3_usercard_follow_btn_show", PartyRoomUserCardDelegate.this.userInfo.userId + "#" + PartyRoomUserCardDelegate.this.userInfo.kugouId);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // Shows the load-failed toast unless isHostInvalid() reports true.
                if (!PartyRoomUserCardDelegate.this.isHostInvalid())
                    FxToast.show(PartyRoomUserCardDelegate.this.activity, R.string.user_card_load_failed, 0);
            }

            @Override
            public void onNetworkError() {
                // A network error is treated as a failure with no code or message.
                onFail(null, null);
            }

            @Override
            public void onFinish() {
                // A late reply for a previous user must not hide the spinner of the current user's
                // request.
                if (PartyRoomUserCardDelegate.this.isHostInvalid())
                    return;
                if (requestUserId != PartyRoomUserCardDelegate.this.userInfo.userId) {
                    return;
                }
                PartyRoomUserCardDelegate.this.hideLoading();
            }
        });
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * Creates the base dialog that showCard opens on first use.
     */
    public void initDialog() {
        dialog = createDialog(-1, -2, true, true);
    }

    /**
     * Does nothing when logged out, so the button keeps the "+关注" state set by resetViews.
     * needGuide is true only when the reload comes from a login event.
     */
    private void loadFollowState(final boolean needGuide) {
        if (!ServiceFacade.isLogin())
            return;
        final long userId = userInfo.userId;
        new FollowProtocol(activity).request(userId, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleFollowEntity((FollowEntity) entity);
            }

            public void handleFollowEntity(FollowEntity followEntity) {
                if (PartyRoomUserCardDelegate.this.isHostInvalid()) {
                    return;
                }

                // The card may have switched to another user while the request was in flight.
                if (PartyRoomUserCardDelegate.this.userInfo.userId != userId)
                    return;

                int follow = followEntity.isFollow;
                PartyRoomUserCardDelegate.this.userInfo.follow = follow;
                // Storing follow and setting this flag lets the user-info callback report the
                // follow-button event if it has not been sent yet.
                PartyRoomUserCardDelegate.this.followStateLoaded = true;
                PartyRoomUserCardDelegate.this.updateFollowButton(follow == 1);
                if (follow == 0 && !PartyRoomUserCardDelegate.this.followShownReported) {
                    // On the host's card, the event carries the room star's ids from
                    // LiveRoomConfig. For other users it waits until kugouId is non-zero, because
                    // the user-info callback may not have filled it yet.
                    if (PartyRoomUserCardDelegate.this.isCurrentRoomHost) {
                        PartyRoomUserCardDelegate.this.followShownReported = true;
                        Statistics.onEvent(PartyRoomUserCardDelegate.this.activity, "fx3_usercard_follow_btn_show",
                                LiveRoomConfig.getStarUserId() + "#" + LiveRoomConfig.getStarKugouId());
                    } else if (PartyRoomUserCardDelegate.this.userInfo.kugouId != 0L) {
                        PartyRoomUserCardDelegate.this.followShownReported = true;
                        Statistics.onEvent(PartyRoomUserCardDelegate.this.activity, "fx3_usercard_follow_btn_show", PartyRoomUserCardDelegate.this.userInfo.userId + "#" + PartyRoomUserCardDelegate.this.userInfo.kugouId);
                    }
                }
                // After a login, this may follow automatically via showFollowGuide.
                if (needGuide) {
                    PartyRoomUserCardDelegate.this.showFollowGuide(follow == 1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFinish() {
                if (PartyRoomUserCardDelegate.this.isHostInvalid()) {
                }
            }
        });
    }

    /**
     * Sets the text, colour and tag together. Tag 1 means followed and tag 0 means not followed,
     * and handleFollow reads this tag. The highlighted colour is used only for an unfollowed room
     * host in a party-style room.
     */
    private void updateFollowButton(boolean hasFollowed) {
        if (hasFollowed) {
            followButton.setText("已关注");
            followButton.setTextColor(followButton.getResources().getColor(R.color.user_card_followed));
            followButton.setTag(Integer.valueOf(1));
        } else {
            followButton.setText("+关注");
            followButton.setTextColor(followButton.getResources().getColor((isCurrentRoomHost && LiveRoomConfig.isPartyRoomStyle()) ? R.color.user_card_follow_highlight : R.color.user_card_follow));
            followButton.setTag(Integer.valueOf(0));
        }
    }

    /**
     * Runs after login. It checks with the same source key and user id that handleFollow records
     * with recordPendingFollow when a logged-out user taps follow. When ProfileCardHelper agrees,
     * it follows with autoFollow set to true.
     */
    private void showFollowGuide(boolean isFollow) {
        if (followButton != null && userInfo != null) {
            if (ProfileCardHelper.checkAutoFollow("chat_profilecard_btn", userInfo.userId, isFollow)) {
                handleFollow(followButton, true);
            }
        }
    }

    /**
     * When logged out, prompts login and records a pending follow for this user, so the follow can
     * resume after login. The button itself is not changed here; its state changes only through
     * updateFollowButton, when follow state reloads or a FollowStateEvent arrives.
     */
    private void handleFollow(View followView, boolean autoFollow) {
        if (!ServiceFacade.isLogin()) {
            showLogin();
            if (userInfo != null)
                ProfileCardHelper.recordPendingFollow("chat_profilecard_btn", userInfo.userId);
            return;
        }

        FollowParam param = new FollowParam();
        param.setSource("chat_profilecard_btn");
        String location = FollowParamUtils.getRoomRecomJson();
        FollowParamP3Extend extend = new FollowParamP3Extend();
        param.setRoomRecomJson(location);
        String p3Param = FollowParamUtils.getBiP3(extend);
        param.setBiP3(p3Param);
        param.setAutoFollow(autoFollow);
        param.setFxFollowBiP3Entity(new FxFollowBiP3Entity(userInfo.userId));
        // tag 不为 0 表示已关注
        if (followView.getTag() != null && ((Integer) followView.getTag()).intValue() != 0) {
            FollowManager.unfollow(activity, userInfo.userId, false, param);
            return;
        }
        FollowManager.follow(activity, userInfo.userId, false, param);
    }

    /**
     * Returns the card to its blank state. It clears the name and avatar, hides optional rows,
     * resets the button to not-followed with tag 0 and stops the spinner.
     */
    public void resetViews(long kugouId) {
        nicknameText.setText("");
        avatarImage.setImageResource(R.drawable.user_card_default_avatar);
        locationText.setVisibility(View.GONE);
        genderContainer.setVisibility(View.GONE);
        charmLayout.setVisibility(View.GONE);
        partyRichLayout.setVisibility(View.GONE);
        // The != 0 check means an id of 0 never counts as one's own card, so the buttons stay
        // visible for it.
        if (kugouId == ServiceFacade.getUserId() && kugouId != 0) {
            chatButton.setVisibility(View.GONE);
            atButton.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        } else {
            chatButton.setVisibility(View.VISIBLE);
            atButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
        }
        updateFollowButton(false);
        hideLoading();
    }

    /**
     * A null or empty list hides the pager and indicator and shows the empty view. One relation
     * leaves the indicator INVISIBLE, keeping its space without a single dot; two or more show it.
     * The show statistic fires only for a non-empty list. The list is handed to the adapter in
     * every case.
     */
    public void updateRelationViews(PrUserDataEntity entity) {
        if (entity.getRelationList() == null || entity.getRelationList().size() == 0) {
            viewPager.setVisibility(View.GONE);
            rootView.findViewById(R.id.user_card_relation_indicator).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_card_relation_empty).setVisibility(View.VISIBLE);
        } else {
            if (entity.getRelationList().size() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.INVISIBLE);
            }
            viewPager.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_card_relation_empty).setVisibility(View.GONE);
            Statistics.onEvent(getContext(), Statistics.PARTY_ROOM_USERCARD_RELATION_SHOW);
        }
        pagerAdapter.setData(entity.getRelationList());
    }

    /**
     * Sends the logged-in user's kugouId and the card user's kugouId. It captures userInfo.userId
     * so replies for a previous card are dropped. Failures are ignored, so the rows hidden by
     * resetViews stay hidden.
     */
    private void loadPartyUserData(long kugouId) {
        GetUserDataProtocol getUserDataProtocol = new GetUserDataProtocol(getContext());
        final long requestUserId = userInfo.userId;
        getUserDataProtocol.request(ServiceFacade.getKugouId(), kugouId, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleUserData((PrUserDataEntity) baseEntity);
            }

            public void handleUserData(PrUserDataEntity entity) {
                if (PartyRoomUserCardDelegate.this.userInfo == null || PartyRoomUserCardDelegate.this.userInfo.userId != requestUserId)
                    return;
                // A null reply changes nothing.
                if (entity != null) {
                    PartyRoomUserCardDelegate.this.updateProfileViews(entity);
                    PartyRoomUserCardDelegate.this.updateRelationViews(entity);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Shows the gender badge when sex is 1 or 2, or when age is positive. Sexes 1 and 2 get an
     * icon and a coloured background; anything else gets a neutral background and no icon. Age is
     * a bare number next to an icon but gets "岁" without one. For example, sex 0 with age 23 shows
     * a neutral "23岁" badge, while sex 2 with age 0 shows only the female icon.
     */
    private void updateProfileViews(PrUserDataEntity entity) {
        String dressUrl;
        if (entity == null) return;
        int sex = entity.getSex();
        int age = entity.getAge();
        int genderBgRes;
        int genderIconRes;
        if (sex > 0 && sex <= 2 || age > 0) {
            genderContainer.setVisibility(View.VISIBLE);
            if (sex == 1) {
                genderIconRes = R.drawable.user_card_male_icon;
                genderBgRes = R.drawable.user_card_male_bg;
            } else if (sex == 2) {
                genderIconRes = R.drawable.user_card_female_icon;
                genderBgRes = R.drawable.user_card_female_bg;
            } else {
                genderBgRes = R.drawable.user_card_gender_bg;
                genderIconRes = 0;
            }
            genderContainer.setBackgroundResource(genderBgRes);
            if (genderIconRes > 0) {
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageResource(genderIconRes);
            } else {
                genderIcon.setVisibility(View.GONE);
            }
            if (age > 0) {
                ageText.setVisibility(View.VISIBLE);
                if (sex == 1 || sex == 2) {
                    ageText.setText(String.valueOf(age));
                } else {
                    ageText.setText(age + "岁");
                }
            } else {
                ageText.setVisibility(View.GONE);
            }
        } else {
            genderContainer.setVisibility(View.GONE);
        }

        String location = entity.getLocation();
        // Location, charm level and party rich level each appear only when non-empty or positive,
        // and are hidden otherwise.
        if (!TextUtils.isEmpty(location)) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(location);
        } else {
            locationText.setVisibility(View.GONE);
        }

        int charmLevel = entity.getCharmLevel();
        if (charmLevel > 0) {
            charmLayout.setVisibility(View.VISIBLE);
            charmText.setText(String.valueOf(charmLevel));
        } else {
            charmLayout.setVisibility(View.GONE);
        }

        int partyRichLevel = entity.getPartyRichLevel();
        if (partyRichLevel > 0) {
            partyRichLayout.setVisibility(View.VISIBLE);
            partyRichText.setText(String.valueOf(partyRichLevel));
        } else {
            partyRichLayout.setVisibility(View.GONE);
        }

        // The dress is loaded from a 200x200 sized URL into the logo view's dress layer, and
        // cleared when the user has none.
        if (entity.hasLogoDress()) {
            dressUrl = ImageUrlHelper.getSizedUrl(entity.getDressUrl(), "200x200");
            FaImageLoader.with(getContext()).load(dressUrl).into(logoView.getDressView());
        } else {
            logoView.clearDress();
        }
    }

    /**
     * Stores the new follow state for the card's user even while hidden. The button is redrawn
     * only while the card is showing.
     */
    public void onEventMainThread(FollowStateEvent event) {
        if (event == null || userInfo == null)
            return;
        if (userInfo.userId == event.userId) {
            userInfo.follow = event.followState;
            if (isShowing())
                updateFollowButton(userInfo.follow == 1);
        }
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        super.onEventMainThread(event);
        if (userInfo == null)
            return;
        if (isShowing() && event.type == 257)
            loadFollowState(true);
    }

}
