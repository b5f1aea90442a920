package com.zaltatro.fanxing.modul.mainframe.ui;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.common.Constant;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftLimitHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.core.common.info.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.logger.FxLogConfig;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import org.json.JSONObject;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener,
        com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider {
    private static boolean sInitialized;
    /**
     * Evaluated once, when the class loads. Outside the main app the default tab is always 0.
     */
    static final int DEFAULT_TAB_INDEX = AdapterRegistry.isMainApp() ? AppConstants.getDefaultTabIndex() : 0;
    private static boolean sStartupHandled = false;
    public static boolean sActive = false;
    public static boolean sAlive = false;
    private View loadingLayout;
    private boolean exiting;
    private long lastBackTime;
    private boolean isResumed;
    private PopupWindow tipPopup;
    private com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup popup;
    private Dialog dialog;
    private int currentTabIndex;
    private int currentTabIndex2;
    private boolean activityStarted;
    private boolean dialogPending;
    private int fragmentTransID;
    private Bundle savedState;
    private Handler handler;
    private View rootView;
    private View bottomBarView;
    private RelativeLayout rootLayout;
    private boolean isDialogShown;
    private boolean hasPendingRefresh;
    private com.zaltatro.fanxing.splash.ui.SplashController adTimeoutHandler;
    private int pendingState;
    View contentView;
    private com.zaltatro.fanxing.allinone.common.user.listener.UserStateListener userStateListener;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget exclusionCheckPrimary;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget exclusionCheckSecondary;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget exclusionCheckPrimaryListener;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget exclusionCheckSecondaryListener;
    private boolean hasDialogShow;
    private com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate loginPanelDelegate;
    private ScheduleDelegate scheduleDelegate;
    private Dialog permissionDialog;
    private boolean adShowing;
    private boolean autoSwitchEnabled;
    private com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate mainFrameWatchDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.HomeTabDelegate homeTabDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.HomePageDelegate homePageDelegate;
    private MineTabTipDelegate mineTabTipDelegate;
    private MsgCenterTabTipDelegate msgCenterTabTipDelegate;
    private ShortVideoDelegate shortVideoDelegate;
    private FloatingDelegate floatingDelegate;
    private LiveDelegate liveDelegate;
    private MessageTipDelegate messageTipDelegate;
    private FansDelegate fansDelegate;
    private BonusDelegate bonusDelegate;
    private GiftDelegate giftDelegate;
    private GuideDelegate guideDelegate;
    private com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper viewPagerHelper;
    private com.zaltatro.fanxing.shortvideo.controller.ShortVideoController shortVideoController;
    private Dialog authDialog;
    private Dialog updateDialog;
    private Dialog guideDialog;
    private boolean isDelegateReady;
    private com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy authStrategy;
    private com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanHelper beanFanHelper;
    private com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate bottomDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate zoneDelegate;
    private boolean isInterrupted;
    private com.zaltatro.fanxing.shortvideo.entry.download.ShortVideoDownloader downloadManager;
    private com.zaltatro.fanxing.common.helper.DownloadEntryHelper downloadEntryHelper;
    View tabBarContainer;
    private Fx3SplashView splashView;
    private ProgressTextView skipProgressView;
    private com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget bottomTabBar;
    private com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController mainHelper;
    private Dialog loadingDialog;
    private com.zaltatro.fanxing.modul.auth.helper.AuthHelper authHelper;
    private View[] tabViews;
    private boolean splashWithAnim = false;
    // Called once the splash image is ready; shows the ad splash or falls back to the regular check.
    private com.zaltatro.fanxing.splash.ui.SplashImageManager.SplashCallback splashCallback = new com.zaltatro.fanxing.splash.ui.SplashImageManager.SplashCallback() {
        @Override
        public void onSplashReady() {
            ISplashImageEntity entity = com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().getSplashEntity();
            // A late callback must not attach an ad view to a closing activity or reopen a splash
            // that has already been dismissed, so it is dropped once the activity is finishing or
            // destroyed, or splashFinished is set.
            if (isFinishing() || isDestroyed() || splashFinished) {
                return;
            }
            boolean isAdShown = showAdSplashView(entity);
            if (!isAdShown) {
                // Removing first keeps a single pending noticeRunnable. The 1000 ms fallback
                // posted in initContentView is replaced by a 100 ms one, so the splash closes soon
                // after no ad is shown.
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100L);
            }
        }
    };
    private long lastActionTime = 0L;
    private boolean fromLiveRoom = false;
    private boolean isFirstResume = true;
    private boolean isInitialStart = true;
    private boolean isFirstLoad = false;
    private boolean isNeedLogin = true;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean hasCheckedVersion = false;
    private Runnable loginGuideRunnable;
    private boolean hasLoggedIn;
    private boolean hasShownLoginGuide;
    private boolean autoRefreshEnabled;
    private boolean dynamicsEnabled;
    private boolean isFirstFocus;
    private boolean initialized;
    private long resumeTime;
    private long pauseTime;
    private String currentPageName;
    Runnable exitCleanupRunnable;
    Runnable delayInitRunnable;
    private Runnable bindPhoneCheckRunnable;
    private Handler mainHandler;
    private Runnable noticeRunnable;
    private String pendingAction;
    int startTabIndex;
    int switchCount;
    boolean tabSwitched;
    private boolean splashSkipped;
    private boolean splashFinished;
    private boolean splashShown;

    public MainFrameActivity() {
        // One-shot. showLoginGuide clears this field after running, so the null check in
        // initContentView lets the guide show at most once per instance.
        loginGuideRunnable = () -> showLoginGuide();
        hasLoggedIn = false;
        hasShownLoginGuide = false;
        autoRefreshEnabled = true;
        dynamicsEnabled = false;
        isFirstFocus = true;
        initialized = false;
        resumeTime = 0L;
        pauseTime = 0L;
        currentPageName = "";
        exitCleanupRunnable = new Runnable() {
            @Override
            public void run() {
                ListVideoPlayController.release();
                com.zaltatro.fanxing.allinone.watch.song.manager.SongManager.getInstance().release();
                com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerStateHelper.reset();
                FloatingLiveEventHelper.release();
                com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomStateHelper.getInstance().clear();
                com.zaltatro.fanxing.modul.guide.manager.GuideManager.getInstance().onAppExit(getApplicationContext());
                com.zaltatro.fanxing.dynamicstyle.DynamicStyleManager.release();
            }
        };
        delayInitRunnable = new Runnable() {
            @Override
            public void run() {
                // This runs after onCreate has returned, so it rechecks that a host exists and the
                // activity is not finishing before starting any module.
                if (getHost() != null && !isFinishing()) {
                    startDelayedModules();
                    checkAppUpdate();
                    PushConfigHelper.init(getHost(), getHost());
                    com.zaltatro.fanxing.init.startup.StartupManager.getInstance().start(getHost());
                    com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuHelper.preload();
                    requestStartupConfig();
                    com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance().requestGiftList();
                    if (AppConstants.isGiftPreloadEnabled()
                            && com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches.isGiftServiceEnabled()) {
                        // A full gift resource update is requested when the resource config has
                        // never been initialized or reports an update. Otherwise only what has
                        // changed is fetched.
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance()
                                .setFullUpdate(!com.zaltatro.fanxing.allinone.common.constant.GiftResourceConfig.getInstance().isInitialized()
                                || com.zaltatro.fanxing.allinone.common.constant.GiftResourceConfig.getInstance().hasUpdate());
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance().downloadGiftResources();
                    }
                    AiDetectionTimeHelper.getInstance().requestServerTime();
                    com.zaltatro.shortvideoapp.config.ShortVideoConfig.load(false);
                    preloadShortVideo();
                    com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntry.getInstance().init(getHost(), null);
                    com.zaltatro.fanxing.allinone.watch.tag.TagManager.getInstance().loadTags();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarHelper.preload();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomConfigHelper.init();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerConfigManager.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerResourceManager.getInstance().preload();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreConfigHelper.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreResourceHelper.getInstance().preload();
                    GiftLimitHelper.getInstance().request();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().init(getHost());
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().preload(getHost());
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomResourceHelper.getInstance().init(getHost());
                    com.zaltatro.fanxing.modul.auth.helper.AuthManager.getInstance().check(getHost());
                    com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomPreloadHelper.getInstance().preload();
                    com.zaltatro.fanxing.allinone.watch.common.protocol.config.ProtocolConfigManager.getInstance().refresh(false);
                    com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallHelper.init(getHost());
                    com.zaltatro.fanxing.push.msg.PushMsgManager.getInstance().start();
                    if (CommonDeviceInfo.isLogin()) {
                        com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper.getInstance().load(getHost());
                        GlobalMsgManager.INSTANCE.startUpdate();
                        String today = com.zaltatro.fanxing.allinone.common.utils.DateUtils.formatDate(System.currentTimeMillis());
                        // The bean fans sign dialog is limited by calendar date. It is offered
                        // when no date is stored (empty default) or the stored date differs from
                        // today's formatted date.
                        if (today != null && !TextUtils.isEmpty(today)) {
                            String lastShownDate = com.zaltatro.fanxing.allinone.common.storage.PrefStore.getString("is_show_bean_fans_sign_date", "");
                            if (TextUtils.isEmpty(lastShownDate) || !lastShownDate.equals(today)) {
                                showBeanFansSignDialog();
                            }
                        }
                    }
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomHistoryHelper.getInstance()
                            .init(AppContext.getContext());
                    com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper.init();
                    com.zaltatro.fanxing.modul.mobilelive.user.helper.StarUserHelper.init(getHost());
                    runPostLoginTasks();
                    // Runs synchronously inside the delayed init. bindPhoneCheckRunnable is
                    // assigned later in the constructor than delayInitRunnable, but it is set
                    // before delayInitRunnable can run, so it is non-null here.
                    bindPhoneCheckRunnable.run();
                    // Both reports are deferred five seconds so they do not compete with startup
                    // work on the main handler.
                    handler.postDelayed(() -> com.zaltatro.fanxing.common.report.ReportManager.getInstance().report(1), 5000L);
                    handler.postDelayed(() -> com.zaltatro.fanxing.common.report.ReportUploader.getInstance().upload(), 5000L);
                    checkStartupTasks();
                }
            }
        };
        bindPhoneCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper.RichLevelHelper.needCheckBindPhone(getHost(),
                        CommonDeviceInfo.getUserId())) {
                    new com.zaltatro.fanxing.core.protocol.user.BindPhoneProtocol(getHost())
                            .request(CommonDeviceInfo.getAccountId(), CommonDeviceInfo.getToken(),
                            new com.zaltatro.fanxing.core.protocol.user.BindPhoneProtocol.Callback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // The network reply can arrive after the activity has started
                            // finishing, so it is ignored then.
                            if (isFinishing()) {
                                return;
                            }
                            // optInt returns 0 when "bindmobile" is missing, so a reply without
                            // the field also shows the bind phone tip.
                            if (object.optInt("bindmobile") != 1) {
                                showBindPhoneTip(getHost().getString(R.string.fa_buy_richlevel_notice_bind_phone_txt));
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {}
                    });
                }
            }
        };
        // A Handler built with no arguments binds to the current thread's looper. Activities are
        // constructed on the main thread, so this is the main looper.
        mainHandler = new Handler();
        noticeRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Closes the splash, animated or not according to splashWithAnim.
                finishSplash(splashWithAnim);
            }
        };
        pendingAction = null;
        startTabIndex = 0;
        switchCount = 0;
        tabSwitched = false;
        splashSkipped = false;
        splashFinished = false;
        splashShown = false;
    }

    private void showLoginGuide() {
        com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState.show(this);
        // Clearing the field is what makes the guide one-shot; see the null check before it is
        // run.
        loginGuideRunnable = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The cold start timer starts before super.onCreate so that the framework's own setup is
        // included in the measured time.
        ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.startTimeConsuming();
        super.onCreate(bundle);
        Intent launchIntent = getIntent();
        // Must be created before initContentView, which posts noticeRunnable on it. The same
        // handler later carries the delayed report tasks.
        handler = new Handler(getMainLooper());
        initContentView(bundle, launchIntent);
        activityStarted = true;
        initApplicationServices();
        initTabs();
        initDelayTasks();
        handleLaunchIntent(launchIntent, bundle);
        sAlive = true;
        // True only when the activity is being recreated from saved state; a fresh launch leaves
        // it false.
        initialized = bundle != null;
    }

    private void initContentView(Bundle bundle, Intent intent) {
        // 固定竖屏
        try {
            // Force portrait. If the activity comes up in landscape, the configuration and metrics
            // are patched so that later layout code sees portrait sizes.
            Configuration cf = getResources().getConfiguration();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (cf != null) {
                com.zaltatro.fanxing.allinone.common.base.DebugLog.log("BUG-24643_orientation", "" + cf.orientation);
            }

            if (cf != null && cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cf.orientation = Configuration.ORIENTATION_PORTRAIT;
                // Swap only when the metrics are still landscape-shaped, so that heightPixels ends
                // up as the larger side.
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    int temp = displayMetrics.heightPixels;
                    displayMetrics.heightPixels = displayMetrics.widthPixels;
                    displayMetrics.widthPixels = temp;
                }
                getHost().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getHost().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }

        if (com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches.isXposedCheckEnabled() && DensityUtils.isXposedInstalled()) {
            showIllegalXposedDialog();
            // This returns only from initContentView. onCreate still runs the remaining init
            // steps, without a content view or the noticeRunnable timeout.
            return;
        }

        // When splash is enabled but no splash entity is available yet, the login guide is shown
        // right away instead of waiting.
        if (com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().isSplashEnabled()
                && com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().getSplashEntity() == null) {
            if (loginGuideRunnable != null) loginGuideRunnable.run();
        }
        // Auto-login setup applies only in the main app, for a user who is not logged in, and only
        // when both auto-login switches are on.
        if (AdapterRegistry.isMainApp() && !CommonDeviceInfo.isLogin() && AppConstants.isAutoLoginEnabled() && Constant.INSTANCE.isUseAutoLogin()) {
            checkHuaweiServices();
        }
        View containerView = LayoutInflater.from(this).inflate(R.layout.fx_framework_main_activity, null);
        rootView = containerView;
        // wrap may return null. The plain layout is then used without the drawing listener, so the
        // first-draw callback is not delivered.
        final DrawingListenerLayout drawingListener = DrawingListenerLayout.wrap(containerView);
        if (drawingListener != null) {
            drawingListener.setDrawingListener(this);
            setContentView(drawingListener);
        } else {
            setContentView(containerView);
        }

        //设置状态栏文字颜色及透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper.setTransparent(this);//添加状态栏透明
            SVLightModeHelper.setLightMode(this, true);//更改状态栏文字颜色
            findViewById(R.id.status_bar_stub).setBackgroundColor(getResources().getColor(R.color.fa_fx3_default_background));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            final View statusBarView = rootView.findViewById(R.id.status_bar_stub);
            // The status bar spacer is sized to the real status bar height. If the height is
            // unknown (0), the translucent flag is cleared so content does not slide under the
            // bar.
            pendingState = DensityUtils.getStatusBarHeight(this);
            if (pendingState > 0) {
                RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                statusBarLayoutParams.height = pendingState;
                statusBarView.setLayoutParams(statusBarLayoutParams);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        initialized = (bundle != null);
        // Tab choice: on a fresh launch, the "main_tabhost_index" intent extra or
        // DEFAULT_TAB_INDEX is used; on recreation, the saved "tabhost_index" is used, defaulting
        // to 0.
        if (bundle == null) {
            if (intent.hasExtra("main_tabhost_index")) {
                currentTabIndex = intent.getIntExtra("main_tabhost_index", 0);
                //add to enter live from sv
                if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                    fromLiveRoom = true;
                }
            } else {
                currentTabIndex = DEFAULT_TAB_INDEX;
            }
        } else {
            currentTabIndex = bundle.getInt("tabhost_index", 0);
        }
        // Both tab fields start out equal.
        currentTabIndex2 = currentTabIndex;
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.fx_rl_need_blur_layout);
        contentView = findViewById(R.id.fx_main_tab_bar);
        if (loadingLayout == null) loadingLayout = findViewSafe(R.id.fx_made_loading_layout);
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        initBottomTabs();
        initSlideAnimation();
        // Unit 1 is COMPLEX_UNIT_DIP, so this is 60 dp in pixels. For example, at density 3.0 it
        // is 180 px.
        this.fragmentTransID = (int) TypedValue.applyDimension(1, 60.0f, getResources().getDisplayMetrics());
        splashView = (Fx3SplashView) findViewById(R.id.splash_view);
        // If no splash callback shows an ad, this timeout still closes the splash after one
        // second. It depends on handler having been created in onCreate before initContentView
        // runs.
        handler.postDelayed(noticeRunnable, 1000L);
        initDownloadGuide();
    }

    private void initApplicationServices() {
        Context applicationContext = getApplicationContext();
        // Lifecycle callbacks can be registered only on an Application. Any other context type
        // skips tracking.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        ListVideoPlayController.init();
        FxLogConfig.INSTANCE.appStart();
        hasLoggedIn = CommonDeviceInfo.isLogin();
        com.zaltatro.fanxing.modul.mainframe.helper.MainFrameInitHelper.init(getHost());
        com.zaltatro.fanxing.core.common.base.config.ActivityConfigHelper.setup(this, false);
        com.zaltatro.fanxing.core.common.base.config.ActivityConfigHelper.setup(this);
        com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramManager.getInstance().init();
        PushConfigHelper.init(this, getHost());
        com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(this).setConfig(AppConstants.getImageConfig());
        com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper.init();
        Constant.INSTANCE.appStart();
        SinglePlayerManager.INSTANCE.initPlayerManager(AppContext.getContext());
        com.zaltatro.fanxing.dynamicres.DynamicResManager.init();
        com.zaltatro.fanxing.core.common.helper.NetworkHelper.init(getHost());
        initModules();
        initLiveConfig();
        com.zaltatro.fanxing.allinone.watch.browser.web.cache.WebCacheHelper.init(this);
        com.zaltatro.fanxing.common.report.ReportConfig.init();
        com.zaltatro.fanxing.core.common.fingerprint.FingerprintManager.init();
        com.uuzuche.lib_zxing.activity.c_2.a(getHost());
        com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInitHelper.init();
        com.zaltatro.fanxing.shortvideo.player.cache.PlayerCacheHelper.init();
    }

}
