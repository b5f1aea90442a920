/*
 * Shows a feed of dynamics items configured by the arguments read in onCreate (type, kugouId, host
 * flag, filters and page id). The fragment builds a list delegate plus comment, praise, action,
 * banner and red-packet delegates, and registers five of them with the delegate host. Item views
 * report user actions as Messages, and handleMessage sorts each one by its what code and the class
 * of its obj, then routes it to a delegate or a navigation method here. Loading goes through
 * loadDataOnce, which starts the list at most once; it is reached from checkAutoLoad,
 * onVisibleChanged and onUserChanged, so tab types wait until the page is visible. Event-bus
 * callbacks mostly forward to the list delegate.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserChangeEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.model.DynamicLabel;
import com.zaltatro.fanxing.allinone.watch.dynamic.model.DynamicPublishEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicStatistics;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightClickInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.helper.LiveRoomCommentHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomPartyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsCountEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsUpdateEvent;
import com.zaltatro.fanxing.modul.dynamics.delegate.ActionDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.BannerDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsDelegateHost;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsListDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.PraiseDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.RedPacketDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsStatUtils;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.shortvideo.event.ShortVideoEvent;

import java.util.List;

@PageInfoAnnotation(id = 124563951)
public class DynamicsFragment extends BaseDynamicsFragment implements RefreshListener {
    /**
     * isVisibleToUser mirrors only the last value given to onVisibleChanged; setUserVisibleHint
     * does not change it.
     */
    private boolean isHost, isVisibleToUser;
    private boolean noPull;
    /**
     * Set to true only inside loadDataOnce and never reset by this class, so the first list load
     * happens once per fragment instance.
     */
    private boolean hasLoadedData;
    /**
     * Stays at the field default 0 when there are no arguments, and becomes -1 only when arguments
     * exist without "kugouid". Type 4 and the non-tab types load only when this is positive, and
     * it is later rewritten by onUserChanged and, for types 1 and 2, by UserLoginEvent.
     */
    private long kugouId;
    /**
     * Selects behaviour throughout: types 1 and 2 get a transparent background, refresh support
     * and the follow or hot tab source; types 1, 2, 4 and 9 load on visibility; type 9 adds a
     * topic filter; types 1, 2 and 3 accept load-more.
     */
    private int type;
    private int highLightFilter;
    private int fromSource = 0;
    private View rootView;
    /**
     * Falls back to the same id as the class's PageInfoAnnotation when "page_id" is absent; it
     * stays 0 if there are no arguments at all.
     */
    private int pageId;
    private CommentDelegate commentDelegate;
    private PraiseDelegate praiseDelegate;
    private ActionDelegate actionDelegate;
    private DynamicsListDelegate listDelegate;
    private BannerDelegate bannerDelegate;
    /**
     * Unlike the other delegates this one is not added to the delegate host; onDestroy releases it
     * directly.
     */
    private RedPacketDelegate redPacketHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every field below keeps its Java default when getArguments returns null, for example
        // type 0 and kugouId 0.
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            isHost = arguments.getBoolean("is_host");
            kugouId = arguments.getLong("kugouid", -1L);
            noPull = arguments.getBoolean("no_pull");
            type = arguments.getInt("type");
            highLightFilter = arguments.getInt("high_light_filter");
            fromSource = arguments.getInt("from_source", 0);
            if (arguments.containsKey("page_id")) {
                pageId = arguments.getInt("page_id");
            } else {
                pageId = 124563951;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same hierarchy and the
        // delegates bound to it stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_dynamics_fragment, container, false);
            if (type == 1 || type == 2) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guarded because the cached rootView can pass through onViewCreated again; rebuilding the
        // delegates would add duplicates to the delegate host.
        if (listDelegate == null) {
            initDelegates();
        }
        checkAutoLoad();
        // Syncs the loading animation with the visibility hint the fragment has right now, since
        // no setUserVisibleHint call may follow.
        updateLoadingView(getUserVisibleHint());
    }

    private void initDelegates() {
        listDelegate = new DynamicsListDelegate(this, isHost, kugouId, noPull, type, highLightFilter, pageId,fromSource);
        // Only type 9 reads the topic arguments; a missing topic becomes an empty string and
        // missing filter or show types become 0.
        if (type == 9 && getArguments() != null) {
            Bundle arguments = getArguments();
            String topicContent = arguments.getString("key_dynamic_topic_content", "");
            int filterType = arguments.getInt("filter_type");
            int showType = arguments.getInt("show_type");
            listDelegate.setTopicFilter(topicContent, filterType, showType);
        }
        commentDelegate = new CommentDelegate(this);
        praiseDelegate = new PraiseDelegate(this);
        actionDelegate = new ActionDelegate(this, type);
        bannerDelegate = new BannerDelegate(this, type);
        // The listener reads redPacketHelper when a click happens, so it sees the delegate created
        // just below; before that, a click does nothing.
        bannerDelegate.setOnBannerClickListener(new BannerDelegate.OnBannerClickListener() {
            @Override
            public void onBannerClick(String dynamicId, String orderId, String hb_rec_url,
                          long starKugouId, String starLogo, String starName) {
                if (redPacketHelper != null) {
                    redPacketHelper.receivePacket(dynamicId, orderId, hb_rec_url,
                            starKugouId, starLogo, starName, true);
                }
            }
        });
        redPacketHelper = new RedPacketDelegate(getActivity());

        // Registration order is list, comment, praise, action, banner; the red-packet delegate is
        // left out.
        DynamicsDelegateHost host = getDelegateHost();
        host.addDelegate(listDelegate);
        host.addDelegate(commentDelegate);
        host.addDelegate(praiseDelegate);
        host.addDelegate(actionDelegate);
        host.addDelegate(bannerDelegate);
    }

    /**
     * Tab types load only while visible, and type 4 also needs a positive kugouId. Other types
     * ignore visibility and load as soon as kugouId is positive. For example, type 4 with kugouId
     * -1 waits even when visible, while type 3 with kugouId 5 loads at once.
     */
    private void checkAutoLoad() {
        if (type == 1 ||
                type == 2 ||
                type == 4 ||
                type == 9) {
            // 关注和热门需要进到tab才加载
            if (isVisibleToUser && !(type == 4 && kugouId <= 0)) {
                loadDataOnce();
            }
        } else if (kugouId > 0) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        // Without listDelegate the call is a no-op and leaves the flag unset, so an early call
        // does not block the real load. The flag is set before startLoad so a call made during the
        // load cannot start a second one.
        if (!hasLoadedData && listDelegate != null) {
            hasLoadedData = true;
            listDelegate.startLoad(rootView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the loading animation follows this hint; load gating uses isVisibleToUser from
        // onVisibleChanged.
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingView(isVisibleToUser);
    }

    private void updateLoadingView(boolean isVisibleToUser) {
        // Skipped for host pages other than type 1. After that it needs the list, its refresh
        // delegate and a loading view, and it acts only while the loading indicator is shown.
        if (isHost && type != 1) return;
        if (listDelegate == null || listDelegate.getRefreshDelegate() == null) return;
        FACommonLoadingView loadingView = listDelegate.getRefreshDelegate().getLoadingView();
        if (loadingView == null) {
            return;
        }
        if (!listDelegate.getRefreshDelegate().isLoadingShown()) {
            return;
        }
        // A running animation is cancelled before startAnimation so that a visible page restarts
        // it rather than stacking a second run; a hidden page only pauses it.
        if (isVisibleToUser) {
            if (loadingView.isAnimationRunning()) {
                loadingView.cancelAnimation();
            }
            loadingView.startAnimation();
        } else {
            loadingView.pauseAnimation();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 17, 19 and 20 need no payload and are handled before obj is inspected; they are
        // the only paths that return true.
        if (msg.what == 17) {
            openUserProfile();
            return true;
        }

        if (msg.what == 19) {
            listDelegate.pauseList();
            return true;
        } else if (msg.what == 20) {
            listDelegate.resumeList();
            return true;
        }

        DynamicsDetailEntity.DynamicsItem item = null;
        LiveRoomInfo roomInfo = null;
        HighLightClickInfo highLight = null;
        List<Long> userIds = null;
        // Only the first matching payload class is kept. A List counts as user ids only if it is
        // non-empty and its first element is a Long, so an empty list falls through to the checks
        // below.
        if (msg.obj != null && msg.obj instanceof DynamicsDetailEntity.DynamicsItem) {
            item = (DynamicsDetailEntity.DynamicsItem) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof LiveRoomInfo) {
            roomInfo = (LiveRoomInfo) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof HighLightClickInfo) {
            highLight = (HighLightClickInfo) msg.obj;
        } else if (msg.obj != null && msg.obj instanceof List && !((List) msg.obj).isEmpty() && ((List) msg.obj).get(0) instanceof Long) {
            userIds = (List<Long>) msg.obj;
        } else if (msg.what == 21 && msg.obj instanceof CommentAction) {
            CommentAction action = (CommentAction) msg.obj;
            if (bannerDelegate != null) {
                bannerDelegate.handleCommentAction(action);
                if (!action.showComment && action.showInput && msg.arg1 > 0) {
                    bannerDelegate.updateOffset(msg.arg1);
                }
            }
            return false;
        }
        // A LinearLayoutManager payload is the one case allowed through with every local still
        // null; it serves code 23.
        if (roomInfo == null && item == null && highLight == null && userIds == null
                && !(msg.obj instanceof LinearLayoutManager)) {
            return false;
        }

        // item is null here for room, highlight, user-list and layout-manager payloads. isSelf is
        // true only when the star's kugouId equals the logged-in device user.
        DynamicsDetailEntity.StarInfo info = listDelegate.getStarInfo(item);
        boolean isSelf = info != null && info.kugouId == CommonDeviceInfo.getKugouId();
        // Codes 6, 15, 23 and 27 read the user-id list, the highlight, the layout manager and the
        // room info respectively; the other codes dereference item.
        switch (msg.what) {
            case 1:
                // Codes 1 to 3 differ in what they like: the short video id, the dynamic through
                // the action delegate, or the mv id. Each converts this page's type to a stat
                // type.
                praiseDelegate.praiseVideo(item.shortVideoEntity.id, item.isLike,
                        DynamicsStatUtils.toStatType(type));
                break;
            case 2:
                actionDelegate.toggleLike(item.kugouId, item.id, item.isLike,
                        DynamicsStatUtils.toStatType(type));
                break;
            case 3:
                commentDelegate.likeMv(item.mv.mvId, item.isLike,
                        DynamicsStatUtils.toStatType(type));
                break;
            case 4:
                // The menu is anchored to the multi-image view of the item's row only when that
                // row is found; otherwise the anchor passed on is null.
                View menuAnchorView = null;
                View itemView = listDelegate.findItemView(item.id);
                if (itemView != null) {
                    menuAnchorView = itemView.findViewById(R.id.fa_dynamics_item_multi_imageview);
                }
                actionDelegate.showMoreMenu(info, item, msg.arg1, menuAnchorView);
                break;
            case 5:
                praiseDelegate.praiseDynamic(item, isSelf, info,
                        listDelegate.getItems(), type);
                break;
            case 6:
                // When no star info resolves, 0L is passed as the user id.
                commentDelegate.showUserList(userIds, msg.arg1, info != null ? info.userId : 0L);
                break;
            case 7:
                commentDelegate.openComment(item, msg.arg1);
                break;
            case 8:
                actionDelegate.handleUserAction(item, item.kugouId, msg.arg1);
                break;
            case 9:
                praiseDelegate.unpraiseDynamic(item, isSelf, info,
                        listDelegate.getItems(), msg.arg1);
                break;
            case 10:
                // arg1 equal to 1 sets the top state; any other value clears it.
                listDelegate.updateTopState(item, msg.arg1 == 1);
                break;
            case 11:
                actionDelegate.removeDynamic(item);
                break;
            case 13:
                enterLiveRoom(item);
                break;
            case 14:
                onAvatarClick(item);
                break;
            case 15:
                openHighLightRoom(highLight);
                break;
            case 16:
                listDelegate.onFollowClick(item);
                break;
            case 18:
                listDelegate.onDeleteClick(item);
                break;
            case 22:
                listDelegate.queryRecommendDynamics(item);
                break;
            case 23:
                listDelegate.onEventMoreDynamicListShow((LinearLayoutManager) msg.obj);
                break;
            case 24:
                listDelegate.hideDynamic(item, item.kugouId, msg.arg1);
                break;
            case 25:
                listDelegate.blockDynamic(item, item.kugouId, msg.arg1);
                break;
            case 26:
                listDelegate.reportDynamic(item, item.kugouId, msg.arg1);
                break;
            case 27:
                DynamicDetailActivity.start(getContext(), type, roomInfo.id, roomInfo.roomId, roomInfo.kugouId, roomInfo.source, roomInfo.extra);
                break;
            case 28:
                // Red-packet codes 28 and 29 need the star's id, logo and name, so without star
                // info they return false without acting.
                if (info == null) {
                    return false;
                }
                redPacketHelper.receivePacket(item.id, item.redPacket.packetId, null, info.kugouId, info.userLogo, info.nickName, false);
                break;
            case 29:
                if (info == null) {
                    return false;
                }
                redPacketHelper.showRedPacketDialog(msg.arg1, item.id, item.redPacket.packetId, info.kugouId,
                        info.userLogo, info.nickName, item.redPacket.type == 1);
                break;
            case 30:
                grabRedPacket(item, info);
                break;
            default:
                return false;
        }
        // Every case that ran reaches this line and reports false.
        return false;
    }

    /**
     * The red-packet delegate first checks whether the current user is already a receiver, and the
     * result arrives through the callback. Both branches do nothing once isHostInvalid reports
     * true.
     */
    private void grabRedPacket(final DynamicsDetailEntity.DynamicsItem item,
                               final DynamicsDetailEntity.StarInfo starInfo) {
        redPacketHelper.checkIsReceiver(item.id, item.redPacket.packetId,
                new RedPacketDelegate.RedPacketCallback() {
                    @Override
                    public void onAlreadyReceived() {
                        if (!isHostInvalid()) {
                            // For an already received packet, the comment action built from the
                            // item and star is shown in the banner; a null action is dropped.
                            CommentAction action = LiveRoomCommentHelper.buildCommentAction(item, starInfo);
                            if (action != null && bannerDelegate != null) {
                                bannerDelegate.handleCommentAction(action);
                            }
                        }
                    }

                    @Override
                    public void onCheckFail(String errorStr) {
                        if (!isHostInvalid()) {
                            // The server error text is shown when present; an empty or null one
                            // falls back to the item's own errorToast.
                            FxToast.show((Context) getActivity(),
                                    TextUtils.isEmpty(errorStr) ? item.redPacket.errorToast : errorStr,
                                    0, 1);
                        }
                    }
                });
    }

    private void openUserProfile() {
        AppActivityManager.startUserProfilePage(hostActivity);
    }

    private void openHighLightRoom(HighLightClickInfo highLight) {
        if (highLight != null) {
            AppActivityManager.startHighLightPlayer(hostActivity, highLight.id, highLight.kugouId, highLight.liveStatus,
                    highLight.userLogo, highLight.vlogTitle, highLight.vlogTime, highLight.isFollowList);
        }
    }

    /**
     * Refer and source depend on type: type 1 gives 2110 and the follow tab source, type 2 gives
     * 2111 and the hot tab. contentType 3 overrides only the refer, to 1301, and a disabled refer
     * forces 0. For example, type 2 with contentType 3 and refer enabled enters with 1301 and the
     * hot tab source, while other types use refer 0 and a null source.
     */
    public void enterLiveRoom(DynamicsDetailEntity.DynamicsItem dynamic) {
        if (dynamic != null) {
            DynamicsDetailEntity.StarInfo info = listDelegate.getStarInfo(dynamic);
            if (info != null) {
                int refer = 0;
                Source source = null;
                if (type == 1) {
                    refer = AdapterRegistry.isReferDisabled() ? 0 : 2110;
                    source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
                } else if (type == 2) {
                    refer = AdapterRegistry.isReferDisabled() ? 0 : 2111;
                    source = Source.FX_APP_DYNAMIC_HOT_TAB;
                }
                if (dynamic.contentType == 3) {
                    refer = AdapterRegistry.isReferDisabled() ? 0 : 1301;
                }

                FALiveRoomRouter.obtain().setFAKeySource(source)
                        .setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(info.kugouId, info.userId, info.roomId, "", info.nickName))
                        .setRefer(refer).enter(hostActivity);
            }
        }
    }

    public void onAvatarClick(DynamicsDetailEntity.DynamicsItem dynamic) {
        if (dynamic != null) {
            DynamicsDetailEntity.StarInfo info = listDelegate.getStarInfo(dynamic);
            if (info != null) {
                // An in-progress party room takes priority over live status and is entered through
                // the party-room route with entry type 18, using getContext rather than
                // hostActivity.
                if (info.partyRoom != null && info.partyRoom.isPartting()) {
                    MobileLiveRoomListEntity entity = MobileLiveRoomEntityHelper.createPartyRoomEntity(info.partyRoom.getRoomId(), "", 2, info.kugouId, info.userId, info.nickName);
                    entity.setEntryType(18);
                    FALiveRoomRouter.obtain().setIsPartyRoom(true).setLiveRoomListEntity(entity).enter(getContext());
                } else {
                    // Live statuses 1, 2 and 3 enter the room with the same refer and source rules
                    // as enterLiveRoom. Any other status opens the user's info page, and each
                    // branch logs its own stat event first.
                    if (info.liveStatus == 1 || info.liveStatus == 2 || info.liveStatus == 3) {
                        DynamicStatistics.onEvent(hostActivity, "fx_dynamics_content_avatar_click_enterroom", AppConstants.getDynamicsEventParam(), dynamic, getStatSource());
                        int refer = 0;
                        Source source = null;
                        if (type == 1) {
                            refer = AdapterRegistry.isReferDisabled() ? 0 : 2110;
                            source = Source.FX_APP_DYNAMIC_FOLLOW_TAB;
                        } else if (type == 2) {
                            refer = AdapterRegistry.isReferDisabled() ? 0 : 2111;
                            source = Source.FX_APP_DYNAMIC_HOT_TAB;
                        }
                        if (dynamic.contentType == 3) {
                            refer = AdapterRegistry.isReferDisabled() ? 0 : 1301;
                        }

                        FALiveRoomRouter.obtain().setFAKeySource(source)
                                .setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(info.kugouId, info.userId, info.roomId, "", info.nickName))
                                .setRefer(refer).enter(hostActivity);
                    } else {
                        DynamicStatistics.onEvent(hostActivity, "fx_dynamics_content_avatar_click_enter_userinfo", AppConstants.getDynamicsEventParam(), dynamic, getStatSource());
                        AppActivityManager.startUserInfo(hostActivity, info.userId);
                    }
                }
            }
        }
    }

    private int getStatSource() {
        return DynamicStatistics.mapSourceType(type);
    }

    @Override
    protected void onUserChanged(UserEntity user) {
        if (listDelegate != null && user != null && user.getKugouId() > 0) {
            kugouId = user.getKugouId();
            listDelegate.setKugouId(type == 1 ||
                    type == 2 ? CommonDeviceInfo.getKugouId() : user.getKugouId());
            // Host mode is never set for types 1 and 2. Other types become host only when someone
            // is logged in and the device id equals the new user's id.
            listDelegate.setHost(
                    (type != 1) &&
                            (type != 2) &&
                            CommonDeviceInfo.isLogin() && CommonDeviceInfo.getKugouId() == user.getKugouId());
            if (isVisibleToUser) {
                loadDataOnce();
            }
            updateLoadingView(getUserVisibleHint());
        }
    }

    @Override
    protected void onPageResume() {
        // Only a visible page recomputes host mode, this time against the kugouId field, and
        // forces a refresh check.
        if (isVisibleToUser && listDelegate != null) {
            listDelegate.setHost((type != 1) &&
                    (type != 2) &&
                    CommonDeviceInfo.isLogin() && CommonDeviceInfo.getKugouId() == kugouId);
            listDelegate.checkRefresh(true);
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        // Repeated notifications with the same value are dropped, so loading, the banner refresh
        // and the list visibility change only on a real transition.
        if (isVisibleToUser == visible) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            // Same gate as checkAutoLoad for tab types. Non-tab types never load from here because
            // they already loaded once the view existed.
            if ((type == 1 || type == 2 || type == 4 || type == 9)
                    && (type != 4 || kugouId > 0)) {
                loadDataOnce();
            }
            // The banner refreshes on every transition to visible, whether or not data loads.
            refreshBanner();
        }
        if (listDelegate != null) {
            listDelegate.setVisible(visible);
            updateLoadingView(isVisibleToUser);
        }
    }

    public void refreshBanner() {
        if (bannerDelegate != null) {
            bannerDelegate.refresh(hostActivity);
        }
    }

    /**
     * These forwarders call the list delegate with no null check, so they assume initDelegates has
     * already run.
     */
    public void onEventMainThread(LiveRoomStateEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(DynamicsRefreshEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(DynamicPublishEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(DynamicsUpdateEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(DynamicsLikeEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(LiveRoomStatusEvent event) {
        listDelegate.onEventMainThread(event);
    }

    public void onEventMainThread(LiveRoomPartyEvent event) {
        listDelegate.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        // Only types 1 and 2 adopt the newly logged-in id and pass the event on; other types
        // ignore logins here.
        if (type == 1 || type == 2) {
            kugouId = CommonDeviceInfo.getKugouId();
            if (listDelegate != null) {
                listDelegate.onEventMainThread(event);
            }
        }
    }

    @Override
    public void onEventMainThread(UserChangeEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(FollowStateEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(FollowEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(ShortVideoEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(DynamicLabel event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(LiveRoomRefreshEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(DynamicsDeleteEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(LiveRoomFollowEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity entity) {
        // Forwarded to the list only for type 1. The reminder stat is logged for any type while
        // the page is visible and the amount is positive, with the amount sent as a string.
        if (type == 1) {
            listDelegate.onEventMainThread(entity);
        }
        if (isVisibleToUser && entity.amount > 0) {
            Statistics.onEvent(getActivity(), "fx_dynamics_interactive_massages_remind_show",
                    String.valueOf(entity.amount));
        }
    }

    public void onEventMainThread(LiveRoomMessageEvent event) {
        if (listDelegate != null) {
            listDelegate.onEventMainThread(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The red-packet delegate is released after the base class's teardown.
        redPacketHelper.release();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reaches the list only for types 1 and 2; other types ignore it.
        if (type == 1 || type == 2) {
            if (listDelegate != null) {
                listDelegate.refresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is honoured for types 1, 2 and 3; requestMore below skips this type check.
        if (type == 1 || type == 2
                || type == 3) {
            if (listDelegate != null) {
                listDelegate.loadMore();
            }
        }
    }

    public void requestMore(){
        if (listDelegate != null) {
            listDelegate.loadMore();
        }

    }

    public void updateFilterType(int filterType){
        if (listDelegate != null) {
            listDelegate.setFilterType(filterType);
        }
    }

    public void onEventMainThread(DynamicsCountEvent event) {
        // Acts only on a positive count while the banner is expanded, visible and holding a
        // positive comment count. The unread count becomes the banner count minus the event count:
        // a banner count of 5 and an event count of 2 gives 3 and moves the offset by 2, while 2
        // and 5 would pass -3.
        if (event != null && event.count > 0) {
            if (bannerDelegate != null && !bannerDelegate.isCollapsed() && bannerDelegate.isBannerVisible()) {
                int count = bannerDelegate.getCommentCount();
                if (count > 0) {
                    count -= event.count;
                    if (listDelegate != null) {
                        listDelegate.setUnreadCount(count);
                        bannerDelegate.updateOffset(event.count);
                    }
                }
            }
        }
    }

}
