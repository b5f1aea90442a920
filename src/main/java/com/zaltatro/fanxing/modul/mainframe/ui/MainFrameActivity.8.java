package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches;
import com.zaltatro.fanxing.allinone.common.constant.GlobalEvents;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamManager;
import com.zaltatro.fanxing.allinone.watch.browser.core.init.BrowserInitHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.kugouvip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.channel.init.StartupTask;
import com.zaltatro.fanxing.core.common.channel.init.StateSyncHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebViewSetup;
import com.zaltatro.fanxing.core.modul.browser.helper.X5WebViewConfig;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.event.MenuEnableEvent;
import com.zaltatro.fanxing.core.modul.user.event.SignContractEvent;
import com.zaltatro.fanxing.core.modul.user.event.SplashImageEvent;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.protocol.ProtocolManager;
import com.zaltatro.fanxing.core.protocol.room.RandomRoomProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsLoginDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsUtils;
import com.zaltatro.fanxing.modul.livehall.task.LiveHallInitTask;
import com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.MainFrameStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget;
import com.zaltatro.fanxing.modul.me.helper.UpdateChecker;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveUserHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoController;
import com.zaltatro.fanxing.splash.data.SplashDataHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.manager.SplashManager;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.tencent.smtt.sdk.QbSdk;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, RefreshListener, WidgetProvider {
    private MainFrameWatchDelegate floatWindowHelper;
    private ZoneDelegate backHandler;
    private boolean isInitialized;
    private boolean isResumed;
    private MainFrameWidget bottomTabBar;
    private View bottomBarView;
    private ShortVideoDelegate bannerController;
    private GiftDelegate followGuideHandler;
    private LiveDelegate bossTeamHelper;
    private MsgCenterTabTipDelegate liveHallLoader;
    private MineTabTipDelegate dailyTaskDelegate;
    private boolean isLoadingDone;
    private ViewPagerHelper viewPagerHelper;
    private RelativeLayout rootLayout;
    private Bundle launchExtras;
    private boolean exiting;
    private ShortVideoController shortVideoController;
    private boolean isDialogShown;
    private boolean isShortVideoPending;
    private PopupWindow tipPopup;
    private boolean autoSwitchEnabled = true;
    private boolean dynamicsEnabled = true;
    private boolean hasCheckedVersion = false;
    private int pendingState;
    private boolean floatWindowEnabled = false;
    private int currentTabIndex2;
    private int currentTabIndex;
    private Handler handler;
    Runnable delayedTask;
    private Runnable noticeRunnable;
    private ProgressTextView loadingProgress;
    private boolean splashFinished = false;
    private String gameCode;
    View contentView;
    private static boolean dynamicTabOpened = false;
    private boolean adPendingDisplay = false;
    private long lastBackTime = 0L;

    /**
     * Tab ids 0 to 3 map to fixed events, and other ids log nothing in the switch. The PAYCHAT
     * check runs afterwards, so an id matching both logs both events.
     */
    private void trackTabClick(int tabId) {
        BaseActivity mActivity = getBaseActivity();
        switch (tabId) {
            case 0:
                Statistics.onEvent(mActivity, Statistics.TAB_CLICK_FIRST);
                break;
            case 1:
                // The dynamics event takes precedence. Short-video events are logged only when the
                // dynamics tab is off and autoSwitchEnabled is true.
                if (TabStateHelper.isDynamicsTabEnabled()) {
                    Statistics.onEvent(mActivity, "fx_dynamics_home_tabbar_click");
                } else if (this.autoSwitchEnabled) {
                    Statistics.onEvent(mActivity, Statistics.TAB_CLICK_SHORT_VIDEO);
                    Statistics.onEvent(mActivity, "fx_hmpg_shortvideo_tab_click");
                    Statistics.onEvent(mActivity, "fx3_short_video_tab_home_show");
                    DebugLog.debug("MainFrameActivity", "shortvideo tab show");
                }
                break;
            case 2:
                Statistics.onEvent(mActivity, Statistics.TAB_CLICK_MOBILE);
                Statistics.onEvent(mActivity, "fx3_tab_click_mobile");
                // Tab 2 logs the dynamics click when the dynamics tab is off. Otherwise it logs
                // the short-video events, but only if autoSwitchEnabled is true.
                if (!TabStateHelper.isDynamicsTabEnabled()) {
                    Statistics.onEvent(mActivity, "fx_dynamics_home_tabbar_click");
                } else if (this.autoSwitchEnabled) {
                    Statistics.onEvent(mActivity, Statistics.TAB_CLICK_SHORT_VIDEO);
                    Statistics.onEvent(mActivity, "fx_hmpg_shortvideo_tab_click");
                    Statistics.onEvent(mActivity, "fx3_short_video_tab_home_show");
                    DebugLog.debug("MainFrameActivity", "shortvideo tab show");
                }
                break;
            case 3:
                Statistics.onEvent(mActivity, Statistics.TAB_CLICK_FOURTH);
                break;
            default:
                break;
        }
        if (tabId == MainTab.PAYCHAT.getTabId()) {
            MsgStatisticsHelper.onEvent(this, "yinyin_makefriends_entrance_click");
        }
    }

    /**
     * Back key: the first press shows an exit hint, a second press within 3 seconds
     * moves the task to the background (floating window shown) or leaves the app.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. Any other key returns false so the caller can still
        // handle it. Once exiting is set, back presses are consumed and do nothing.
        if (keyCode == 4) {
            if (this.exiting) {
                return true;
            }
            // The zone delegate gets the first chance at back. A press it consumes does not count
            // toward the double-press exit and does not update lastBackTime.
            if (this.backHandler != null && this.backHandler.handleBack()) {
                return true;
            }
            // lastBackTime starts at 0, so the first back press always shows the hint. A press
            // more than 3000 ms after the last hint shows the hint again and restarts the window.
            // For example, with the hint at 10 000 ms, a press at 12 500 ms exits, but a press at
            // 13 500 ms only shows the hint again.
            if (System.currentTimeMillis() - this.lastBackTime > 3000) {
                FxToast.show(this, com.zaltatro.fanxing.R.string.fx_main_liveroom_hall_exit_app_tip, 3000, 0);
                this.lastBackTime = System.currentTimeMillis();
            } else if (FloatingWindowManager.getInstance().isShowing()) {
                moveTaskToBack(true);
            } else {
                // Live room state is cleared only on this path, just before leaving through
                // onBackPressed.
                LiveRoomStateHelper.getInstance().clear();
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public MainFrameWidget getWidget() {
        return this.bottomTabBar;
    }

    public void refreshMainFrame() {
        finishSplash();
    }

    @Override
    public void onRefresh() {
        if (this.viewPagerHelper == null) {
            return;
        }
        notifyPagerFragment(this, this.viewPagerHelper.getViewPager(), this.viewPagerHelper.getAdapter());
    }

    /**
     * The current page's fragment is looked up by the tag built from the pager id and the current
     * page index. Nothing happens if the pager or adapter is null, if that fragment is not created
     * yet, if it is detached, or if it does not implement RefreshListener.
     */
    public void notifyPagerFragment(BaseActivity activity, LazyLoadViewPager viewPager, PagerAdapter adapter) {
        if (viewPager != null && adapter != null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(getFragmentTag(viewPager.getId(), (long) viewPager.getCurrentPage()));
            if (fragment != null && !fragment.isDetached() && (fragment instanceof RefreshListener)) {
                ((RefreshListener) fragment).onRefresh();
            }
        }
    }

    public void onEventMainThread(GlobalEvents.LoadingDoneEvent event) {
        this.isLoadingDone = true;
        initLiveHall();
        StartupTask.run();
        if (ConfigSwitches.isXposedCheckEnabled() && DensityUtils.isXposedDetected()) {
            showIllegalXposedDialog();
        }
        // The watch refresh needs the delegate, the config switch, a not-ready delegate and a
        // finished splash. If any of these is missing, this event skips the refresh.
        if (this.floatWindowHelper != null && ConfigSwitches.isWatchRefreshEnabled() && !this.floatWindowHelper.isReady() && this.splashFinished) {
            refreshWatchState();
        }
        configureWebView();
        BrowserInitHelper.init(this);
        FAImageLoader.with(this).setDefaultConfig(AppConstants.getImageConfig());
        // The menu is disabled only for a logged-out user outside parent mode and young mode.
        // Every UserLoginEvent enables it again.
        if (!AppActivityManager.isLoggedIn() && !ParentModeHelper.isParentModeOn() && !YoungModeHelper.isYoungModeOn()) {
            setMenuEnabled(false);
        }
        SplashManager.onStartupFinished();
    }

    /**
     * Runs only when both loading and splash are finished. It is called right after isLoadingDone
     * is set, so it does nothing until splashFinished is also true.
     */
    private void initLiveHall() {
        if (this.isLoadingDone && this.splashFinished) {
            new LiveHallInitTask(this).execute();
        }
    }

    public void onEventMainThread(GlobalEvents.StateSyncEvent event) {
        StateSyncHelper.sync(this, true);
    }

    /**
     * Adds the skip button over the content. Its countdown lasts skipShowTime, and a tap ends the
     * splash with the current adPendingDisplay value.
     */
    private void showSplashSkipButton(final ISplashImageEntity splashEntity, long skipShowTime) {
        this.loadingProgress = new ProgressTextView(this);
        this.loadingProgress.setWidth(DensityUtils.dp2px(getBaseActivity(), 42.0f));
        this.loadingProgress.setHeight(DensityUtils.dp2px(getBaseActivity(), 42.0f));
        this.loadingProgress.setBackgroundResource(com.zaltatro.fanxing.R.drawable.fx_bg_btn_skip);
        this.loadingProgress.setGravity(17);
        this.loadingProgress.setText("跳过");
        this.loadingProgress.setTextSize(0, DensityUtils.dp2px(this, 14.0f));
        this.loadingProgress.setPadding(0, 0, 0, 0);
        this.loadingProgress.setTextColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_white));
        this.loadingProgress.setDuration(skipShowTime);
        this.loadingProgress.startCountdown();
        this.loadingProgress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbilityHelper.recordClick();
                // The pending notice step is removed first so it cannot run again after the user
                // has skipped.
                MainFrameActivity.this.handler.removeCallbacks(MainFrameActivity.this.noticeRunnable);
                MainFrameActivity.this.showSplashOrEnter(MainFrameActivity.this.adPendingDisplay);
                if (splashEntity != null) {
                    splashEntity.onSplashSkip(MainFrameActivity.this.getBaseActivity());
                }
            }
        });
        // The top margin is 42 dp when pendingState is positive and 22 dp otherwise. Gravity 5
        // pins the 42 dp square button to the right edge, 11 dp in.
        int topMargin = this.pendingState > 0 ? DensityUtils.dp2px(this, 42.0f) : DensityUtils.dp2px(this, 22.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 5;
        params.setMargins(0, topMargin, DensityUtils.dp2px(this, 11.0f), 0);
        addContentView(this.loadingProgress, params);
    }

    /**
     * While isResumed stays true, this adds the tips bar at most once.
     */
    private void showKugouVipTips() {
        if (!this.isResumed) {
            Statistics.onEvent(getBaseActivity(), "fx3_home_page_show_kugou_vip_tips");
            this.isResumed = true;
            this.bottomBarView = getLayoutInflater().inflate(com.zaltatro.fanxing.R.layout.fx_kugou_vip_tips_layout, null);
            // The bar is full width and 54 dp tall and sits above the tab bar (rule 2 is ABOVE).
            // Its 10 dp side margins and -5 dp bottom margin make it overlap the tab bar by 5 dp.
            android.widget.RelativeLayout.LayoutParams layoutParam = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(this, 54.0f));
            layoutParam.addRule(2, com.zaltatro.fanxing.R.id.fx_main_tab_bar);
            layoutParam.setMargins(DensityUtils.dp2px(this, 10.0f), 0, DensityUtils.dp2px(this, 10.0f), -DensityUtils.dp2px(this, 5.0f));
            this.rootLayout.addView(this.bottomBarView, layoutParam);
            this.bottomBarView.findViewById(com.zaltatro.fanxing.R.id.fx_kugou_vip_close_btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Both this button and a successful room entry hide the bar and clear the
                    // field, so the null check stops a second hide.
                    if (MainFrameActivity.this.bottomBarView != null) {
                        MainFrameActivity.this.bottomBarView.setVisibility(8);
                        MainFrameActivity.this.bottomBarView = null;
                    }
                }
            });
            this.bottomBarView.findViewById(com.zaltatro.fanxing.R.id.fx_btn_do_task).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!AbilityHelper.isFastClick()) {
                        Statistics.onEvent(MainFrameActivity.this.getBaseActivity(), "fx3_home_page_click_kugou_vip_tips");
                        MainFrameActivity.this.enterVipRandomRoom();
                    }
                }
            });
            // The popup is dismissed after 3 s only if one exists when the bar is added.
            if (this.tipPopup != null) {
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        MainFrameActivity.this.dismissTipPopup();
                    }
                }, 3000L);
            }
        }
    }

    /**
     * isShortVideoPending is the in-flight guard, so taps during a running request are ignored.
     * Every callback clears it before checking the activity, so a failed request can be retried.
     */
    private void enterVipRandomRoom() {
        if (!this.isShortVideoPending) {
            this.isShortVideoPending = true;
            new RandomRoomProtocol(this).request(new ApiListCallback() {
                public void onNetworkError() {
                    MainFrameActivity.this.isShortVideoPending = false;
                    if (!isActivityGone()) {
                        FxToast.show(MainFrameActivity.this.getBaseActivity(), com.zaltatro.fanxing.R.string.fa_common_user_modul_no_network, 0);
                    }
                }

                public void onSuccess(BaseEntity result) {
                    handleRandomRoom((RandomRoomEntity) result);
                }

                public void onFail(Integer errorCode, String errorMsg) {
                    MainFrameActivity.this.isShortVideoPending = false;
                    if (!isActivityGone()) {
                        FxToast.show(MainFrameActivity.this.getBaseActivity(), errorMsg, 0);
                    }
                }

                public void handleRandomRoom(RandomRoomEntity entity) {
                    MainFrameActivity.this.isShortVideoPending = false;
                    // No toast or navigation happens once the activity is missing or finishing.
                    if (!isActivityGone()) {
                        if (entity != null) {
                            // Mobile live rooms get LiveRoomType.MOBILE, and PC live rooms use the
                            // router's default type. The bar is hidden for any non-null entity,
                            // even one that is neither kind.
                            if (entity.isMoBileLive()) {
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(entity.getKugouId(), entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setLiveRoomType(LiveRoomType.MOBILE).setRefer(2136).enter(MainFrameActivity.this.getBaseActivity());
                            } else if (entity.isPcLive()) {
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(entity.getKugouId(), entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setRefer(2136).enter(MainFrameActivity.this.getBaseActivity());
                            }
                            if (MainFrameActivity.this.bottomBarView != null) {
                                MainFrameActivity.this.bottomBarView.setVisibility(8);
                                MainFrameActivity.this.bottomBarView = null;
                            }
                        }
                    }
                }

                private boolean isActivityGone() {
                    return MainFrameActivity.this.getBaseActivity() == null || MainFrameActivity.this.getBaseActivity().isFinishing();
                }
            });
        }
    }

    /**
     * isInitialized is the in-flight guard for this request. Every callback clears it, so a later
     * call can request again.
     */
    private void fetchKugouVipTask() {
        if (!this.isInitialized) {
            this.isInitialized = true;
            new KugouVipTaskProtocol(this).request(new ApiListCallback() {
                public void onNetworkError() {
                    MainFrameActivity.this.isInitialized = false;
                }

                public void onSuccess(BaseEntity result) {
                    handleKugouVipTask((KugouVipTaskEntity) result);
                }

                public void onFail(Integer errorCode, String errorMsg) {
                    MainFrameActivity.this.isInitialized = false;
                }

                public void handleKugouVipTask(KugouVipTaskEntity result) {
                    MainFrameActivity.this.isInitialized = false;
                    if (result != null) {
                        // A null result leaves the state unchanged. If the task was already
                        // received on first login, the entity is saved as JSON under
                        // KEY_KUGOU_VIP_DATA. If it was not received on first login, the tips bar
                        // is shown.
                        if (!result.isFirstLogin()) {
                            CommonDeviceInfo.setKugouVipState(4);
                        } else if (result.isReceiveTask()) {
                            CommonDeviceInfo.setKugouVipState(5);
                            PreferenceUtils.putString(MainFrameActivity.this.getBaseActivity(), "KEY_KUGOU_VIP_DATA", new Gson().toJson(result));
                        } else {
                            CommonDeviceInfo.setKugouVipState(6);
                            MainFrameActivity.this.showKugouVipTips();
                        }
                    }
                }
            });
        }
    }

    public void onEventMainThread(GlobalEvents.ConfigReadyEvent event) {
        // A null event changes nothing. Otherwise floating windows are allowed from here on and
        // the menu is refreshed for the current mode.
        if (event != null) {
            this.floatWindowEnabled = true;
            updateMenuForMode(false);
            SplashDataHelper.update();
            MobileLiveUserHelper.refresh();
            if (!AppConstants.isBrowserPreInitDisabled()) {
                WebViewSetup.setHtmlDebugEnabled(this, false, true);
            }
        }
    }

    public void onEventMainThread(MenuEnableEvent event) {
        if (event != null) {
            setMenuEnabled(event.isEnabled());
        }
    }

    /**
     * When the game tab is available, this switches to tab 4 and keeps gameCode for that tab.
     * Otherwise it opens a separate page with from_source, and adds game_code only when the code
     * is non-empty.
     */
    private void openGameWithCode(String source, String gameCode) {
        if (MiniProgramManager.getInstance().isGameTabAvailable()) {
            this.currentTabIndex2 = 4;
            this.gameCode = gameCode;
            switchMainTab(4);
            return;
        }
        Bundle args = new Bundle();
        args.putString("from_source", source);
        if (!TextUtils.isEmpty(gameCode)) {
            args.putString("game_code", gameCode);
        }
        FARouterManager.getInstance().startActivity(this, 648925488, args);
    }

    /**
     * Always passes a null game code, so no game_code extra is ever added.
     */
    private void openGameFromSource(String source) {
        openGameWithCode(source, null);
    }

    /**
     * If the WebView config is not fixed, QbSdk is forced to the system WebView unless X5 is
     * enabled, and X5WebViewConfig is given the same flag.
     */
    private void configureWebView() {
        if (!AppConstants.isWebViewConfigFixed()) {
            if (AppConstants.isX5Enabled()) {
                QbSdk.unForceSysWebView();
            } else {
                QbSdk.forceSysWebView();
            }
            X5WebViewConfig.setX5Enabled(AppConstants.isX5Enabled());
        }
    }

    public void onEventMainThread(SplashImageEvent event) {
        if (event != null) {
            SplashImageEntity entity = event.splashEntity;
            if (entity != null) {
                AppActivityManager.openSplashTarget(getBaseActivity(), entity);
            }
        }
    }

    public void onEventMainThread(SignContractEvent event) {
        if (event != null && !isFinishing()) {
            String url = ProtocolManager.getInstance().getUrl(HttpConfigKeys.SIGN_CONTRACT_URL);
            // A built-in default page is used when the config key returns nothing.
            if (TextUtils.isEmpty(url)) {
                url = "https://service.example/m/staticPub/rmobile/signUp/views/index.html/signup/index";
            }
            AppActivityManager.openWebPage(this, url, false);
            Statistics.onEvent(this, "fx_jump_sign_contract_page");
            if (MobileLiveStaticCache.isGameLive()) {
                Statistics.onEvent(this, "fx_game_live_click", "3");
            }
        }
    }

    public void onEventMainThread(MainFrameStateEvent event) {
        if (isFinishing()) {
        }
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        super.onEventMainThread(event);
        // The update check runs once per shown dialog on either login event type, and then the
        // flag is cleared.
        if (this.isDialogShown && (event.type == 257 || event.type == 258)) {
            DebugLog.debug("Update", "Check update after login event.");
            UpdateChecker.checkUpdate(this, false, false, 1);
            this.isDialogShown = false;
        }
        if (event.type == 257 && SongSheetController.getInstance().hasPendingLoad()) {
            DebugLog.debug("dev", "\u767b\u5f55\u6210\u529f\u52a0\u8f7d\u3002\u3002\u3002\u3002");
            SongSheetController.getInstance().load();
        }
        if (event.type == 257) {
            // The guide delegate is created on the first type 257 event and reused after that.
            if (this.followGuideHandler == null) {
                this.followGuideHandler = new GiftDelegate(this);
            }
            this.followGuideHandler.onEventMainThread(new NewUserFollowGuideEvent("2"));
        }
        // Boss team info is loaded only when no current team is cached.
        if (event.type == 257 && BossTeamManager.getCurrentTeam() == null) {
            loadBossTeamInfo();
        }
        // These run for every login event type, so the menu is always re-enabled here.
        setMenuEnabled(true);
        updateMenuForMode(true);
        DynamicsLoginDelegate.getInstance().onLoginEvent(event);
        DynamicsUtils.refresh();
    }
}
