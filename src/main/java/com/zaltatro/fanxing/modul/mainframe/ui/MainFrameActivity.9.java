package com.zaltatro.fanxing.modul.mainframe.ui;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.zaltatro.common.app.event.AppStateEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchDog;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.constant.GiftConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserLoginEntity;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamCache;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamProtocol;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftResourceService;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.OfficialLiveEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GuideAppHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftConfigChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.market.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.market.ShowMarketGuideEvent;
import com.zaltatro.fanxing.allinone.watch.monitor.LiveWatchMonitor;
import com.zaltatro.fanxing.common.base.StartupStatistics;
import com.zaltatro.fanxing.common.entry.EntryEvent;
import com.zaltatro.fanxing.common.entry.EntryHelper;
import com.zaltatro.fanxing.common.entry.impl.DefaultEntryHelper;
import com.zaltatro.fanxing.common.update.UpgradeHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.app.task.StartupTaskManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginTypeHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginParams;
import com.zaltatro.fanxing.hook.HookManager;
import com.zaltatro.fanxing.hook.NativeMemoryDetector;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.excellent.helper.GameExcellentMsgHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.FrameDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.AutoLoginFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.floating.FloatingPageConfig;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDialogAcitivty;
import com.zaltatro.fanxing.shortvideo.entry.DKAppDownloadUIEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DefaultDownloadEntry;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadEntry;
import com.zaltatro.fanxing.thirdparty.huawei.account.HuaweiAccountHelper;

import de.greenrobot.event.EventBus;
import java.lang.ref.WeakReference;
import java.util.List;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener,
        RefreshListener, WidgetProvider {
    /**
     * Outside the main app the first page is always index 0.
     */
    static final int defaultTab = AdapterRegistry.isMainApp() ? AppConstants.getDefaultMainTab() : 0;
    private int pendingIndex;
    private Bundle savedState;
    private View rootView;
    private View bottomBarView;
    private RelativeLayout contentLayout;
    View containerView;
    private LoginCallback loginCallback;
    private boolean hasCheckedVersion;
    private TabDelegate tabDelegate;
    private ShortVideoDelegate bannerController;
    private LiveDelegate bossTeamHelper;
    private ViewPagerHelper viewPagerHelper;
    private Dialog promptDialog;
    private Dialog noticeDialog;
    private boolean guideShown;
    private AuthStrategy authStrategy;
    private BeanFanHelper beanFanHelper;
    private FrameDelegate frameDelegate;
    private DownloadEntry downloadManager;
    private EntryHelper downloadEntryHelper;
    private long lastClickTime = 0L;
    private boolean hasInitialized = false;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean coldStartDone;
    private long homeStartTime;
    Runnable delayedTask;
    private boolean splashFinished;

    /**
     * Marks cold start as done and closes the startup timers. Each timer is ended only while it is
     * still running, so a second call cannot end or report it twice.
     */
    @Override
    public void onMainPageReady() {
        this.coldStartDone = true;
        if (ApmDataEnum.APM_APP_COLD_START_TIME_NEW.isRunning()) {
            ApmDataEnum.APM_APP_COLD_START_TIME_NEW.end();
            StartupStatistics.report();
        }

        if (ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.isRunning()) {
            if (this.homeStartTime != 0) {
                // Both values come from elapsedRealtime, so the time spent in deep sleep is
                // counted on both sides. For example, a start of 1000 ms and a current time of
                // 3500 ms end the timer with 2500 ms. A zero start time falls back to the timer's
                // own measurement.
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end(SystemClock.elapsedRealtime() - this.homeStartTime);
            } else {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end();
            }
        }

        WatchDog.getInstance().onAppStarted();
        StartupTaskManager.getInstance().onHomeReady();
        initMediaDelayTasks();
        // The main delayed tasks run here only once the splash has finished. Before that, only the
        // media tasks above are started.
        if (this.splashFinished) {
            initMainDelayTasks();
        }
    }

    /**
     * A show event makes the entry visible only while the activity is not paused. A hide event
     * always hides it.
     */
    public void onEventMainThread(DKAppDownloadUIEvent event) {
        if (event.show) {
            updateShortVideoEntry(!isPaused, event.fromDownloadComplete);
        } else {
            toggleShortVideoEntry(false);
        }
    }

    private void toggleShortVideoEntry(boolean show) {
        updateShortVideoEntry(show, false);
    }

    /**
     * Does nothing when the download entry is turned off. The entry is created on the first call
     * that has to show it, so a hide before any show does nothing. The max height is the screen
     * height minus the status bar; for example, 2340 - 80 gives 2260 px.
     */
    private void updateShortVideoEntry(boolean show, boolean isFromDownloadComplete) {
        if (AppConstants.isDownloadEntryEnabled()) {
            if (this.downloadManager != null) {
                if (show && this.rootView != null) {
                    this.downloadManager.setMaxHeight(DensityUtils.getScreenHeight(AppActivityManager.getContext()) - com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getStatusBarHeight(AppActivityManager.getContext()));
                    this.downloadManager.show(this.rootView, isFromDownloadComplete);
                } else {
                    this.downloadManager.hide();
                }
            } else if (show && this.rootView != null) {
                if (this.downloadManager == null) {
                    this.downloadManager = new DefaultDownloadEntry();
                }
                this.downloadManager.setMaxHeight(DensityUtils.getScreenHeight(AppActivityManager.getContext()) - com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getStatusBarHeight(AppActivityManager.getContext()));
                this.downloadManager.show(this.rootView, isFromDownloadComplete);
            }
        }
    }

    /**
     * Does nothing if no entry was ever shown.
     */
    private void stopShortVideoEntry() {
        if (this.downloadManager != null) {
            this.downloadManager.release();
        }
    }

    /**
     * Unlike the short video event, a show here does not depend on the paused state.
     */
    public void onEventMainThread(EntryEvent event) {
        if (event.show) {
            updateEntryHelper(true, event.fromDownloadComplete);
        } else {
            toggleEntryHelper(false);
        }
    }

    private void toggleEntryHelper(boolean show) {
        updateEntryHelper(show, false);
    }

    /**
     * Same flow as updateShortVideoEntry, but for the entry helper. It is created lazily on the
     * first show, and a hide with no instance does nothing.
     */
    private void updateEntryHelper(boolean show, boolean isFromDownloadComplete) {
        if (AppConstants.isDownloadEntryEnabled()) {
            if (this.downloadEntryHelper != null) {
                if (show && this.rootView != null) {
                    this.downloadEntryHelper.setMaxHeight(DensityUtils.getScreenHeight(AppActivityManager.getContext()) - com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getStatusBarHeight(AppActivityManager.getContext()));
                    this.downloadEntryHelper.show(this.rootView, isFromDownloadComplete);
                } else {
                    this.downloadEntryHelper.hide();
                }
            } else if (show && this.rootView != null) {
                if (this.downloadEntryHelper == null) {
                    this.downloadEntryHelper = new DefaultEntryHelper();
                }
                this.downloadEntryHelper.setMaxHeight(DensityUtils.getScreenHeight(AppActivityManager.getContext()) - com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getStatusBarHeight(AppActivityManager.getContext()));
                this.downloadEntryHelper.show(this.rootView, isFromDownloadComplete);
            }
        }
    }

    private void stopEntryHelper() {
        if (this.downloadEntryHelper != null) {
            this.downloadEntryHelper.release();
        }
    }

    /**
     * Mode 1 shows the open toast with an icon and mode 0 shows the close toast without one. Any
     * other mode shows nothing. Mode 1 also shows nothing when ParentModeHelper.i() returns true.
     */
    private void showParentModeToast(int mode) {
        String toast = null;
        int iconId = 0;
        if (mode == 1) {
            if (ParentModeHelper.i())
                return;
            toast = getResources().getString(R.string.fx_parent_mode_switch_open_success);
            iconId = R.drawable.fx_liveroom_linkmic_icon_successlink_40x40;
        } else if (mode == 0) {
            toast = getResources().getString(R.string.fx_parent_mode_switch_close_success);
        }
        if (!TextUtils.isEmpty(toast)) {
            FxToast.b(this, toast, 0, 1, iconId, null);
        }
    }

    /**
     * Prefers the logged-in user, then the last saved account if its id is positive. Otherwise it
     * returns -999.
     */
    private long getCurrentUserId() {
        LastLoginAccount account;
        if (CommonDeviceInfo.isLogin()) {
            return CommonDeviceInfo.getUserId();
        }
        account = LoginInfoReporter.getLastAccount(this);
        if (account != null && account.getUserId() > 0) {
            return account.getUserId();
        }
        return -999;
    }

    /**
     * Going to background stops the watch monitor and coming to foreground starts it again. The
     * floating live helper is told about both changes.
     */
    public void onEventMainThread(AppStateEvent event) {
        if (event != null && !event.isForeground) {
            LiveRoomStateHelper.getInstance().onAppBackground();
            LiveWatchMonitor.getInstance().stop();
        } else if (event != null && event.isForeground) {
            LiveWatchMonitor.getInstance().start();
        }
        FloatingLiveEventHelper.onForegroundChanged(event.isForeground);
    }

    public void onEventMainThread(OfficialLiveEvent event) {
        if (event == null) {
            return;
        }
        // A show opens the dialog, resets the tabs and registers the message helper. A hide only
        // unregisters it.
        if (event.isShow) {
            StarOcDialogAcitivty.show(getActivity());
            TabDelegate t = this.tabDelegate;
            if (t != null) {
                t.reset();
            }
            GameExcellentMsgHelper.getInstance().register();
        } else {
            GameExcellentMsgHelper.getInstance().unregister();
        }
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        // Events that arrive after destruction are dropped so no guide is shown on a dead
        // activity.
        if (isActivityDestroyed()) return;
        if (event != null) {
            MarketGuideHelper.show(this, event);
        }
    }

    /**
     * Requests only while the cache is empty. Failures and network errors leave it empty, so a
     * later call asks again.
     */
    private void loadBossTeamInfo() {
        if (BossTeamCache.get() == null) {
            BossTeamProtocol.request(new ApiListCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    handleResult((BossTeamInfoEntity) entity);
                }

                public void handleResult(BossTeamInfoEntity entity) {
                    BossTeamCache.set(entity);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /**
     * With the feature off, an existing helper is hidden and none is created. With it on, the
     * helper is built and attached to the stub once, and later calls only show it again.
     */
    private void initWebViewStub() {
        if (!FeatureSwitch.isMainWebViewEnabled()) {
            if (this.bossTeamHelper != null) {
                this.bossTeamHelper.hide();
            }
            return;
        } else if (this.bossTeamHelper == null) {
            this.bossTeamHelper = new LiveDelegate(this);
            this.bossTeamHelper.attach(findViewById(R.id.fx_main_webview_vs));
            this.bossTeamHelper.setListener(new LiveDelegate.OnVisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    // A visibility change of the web view redraws the status bar stub for the page
                    // that is shown now.
                    if (MainFrameActivity.this.viewPagerHelper != null) {
                        MainFrameActivity activity = MainFrameActivity.this;
                        activity.updateStatusBarStub(activity.viewPagerHelper.getCurrentItem());
                    }
                }
            });
        }
        this.bossTeamHelper.show();
    }

    public void onEventMainThread(FollowCountEvent event) {
        if (event == null) return;
        if (isActivityDestroyed()) return;

        int followPageCount = event.getFollowCount();
        DebugLog.debug(ShortVideoDelegate.TAG, "followCount:" + followPageCount + " show:" + event.isShow());
        if (this.bannerController != null) {
            if (event.isShow()) {
                // The banner is not shown while page 1 is selected. A hide event is applied on
                // every page.
                boolean isOnFollowTab = this.viewPagerHelper != null && this.viewPagerHelper.getCurrentItem() == 1;
                if (!isOnFollowTab) {
                    this.bannerController.show(event);
                }
            } else {
                this.bannerController.hide();
            }
        }

    }

    public void onEventMainThread(GiftConfigChangeEvent event) {
        if (event == null) return;
        if (isActivityDestroyed()) return;
        // The resource service is off only when the gift config is enabled and not forced. In
        // every other case it is on.
        GiftResourceService.getInstance().setEnabled(!GiftConfig.getInstance().isEnabled() || GiftConfig.getInstance().isForced());
    }

    /**
     * The user card is shown when logged in with user info, and the tips layout otherwise. OK
     * saves the current account, logs out and opens the login page for a result. Cancel goes
     * through requestLogin.
     */
    private void showLoginDialog() {
        if (isFinishing()) {
            return;
        }
        View view;
        if (CommonDeviceInfo.isLogin() && CommonDeviceInfo.getUserInfo() != null) {
            view = View.inflate(this, R.layout.fx_starplan_login_dialog, null);
            ImageView head = (ImageView) view.findViewById(R.id.fx_login_dialog_headiv);
            TextView name = (TextView) view.findViewById(R.id.fx_login_dialog_name);
            TextView kugouId = (TextView) view.findViewById(R.id.fx_login_dialog_kugouid);
            UserInfoEntity entity = CommonDeviceInfo.getUserInfo();
            ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(entity.getUserLogo(), "400x400")).placeholder(R.drawable.fa_default_user_circle).resize(-1, -1).circle().into(head);
            name.setText(entity.getNickName());
            kugouId.setText(entity.getKugouIdText());

        } else {
            view = View.inflate(this, R.layout.fx_starplan_tips_dialog, null);
        }

        DialogHelper.showCustomDialog(this, view, R.id.fx_login_dialog_ok, R.id.fx_login_dialog_close, 0, 0,
                new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (CommonDeviceInfo.isLogin()) {
                    LoginInfoReporter.saveLastAccount(CommonDeviceInfo.getUserId());
                    AppActivityManager.logout(MainFrameActivity.this.getActivity());
                }
                AppActivityManager.startLogin(MainFrameActivity.this, 5703);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                MainFrameActivity.this.requestLogin();
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LoginGuideManager.setSkipLoginDialog(false);
            }
        });
        // The skip flag stays true while the dialog is open. The dismiss listener clears it on
        // every way out.
        LoginGuideManager.setSkipLoginDialog(true);
    }

    public boolean isOnFirstTab() {
        return this.viewPagerHelper != null && this.viewPagerHelper.getCurrentItem() == 0;
    }

    /**
     * Falls back to the default tab until the view pager exists.
     */
    public int getCurrentTabIndex() {
        if (this.viewPagerHelper != null) {
            return this.viewPagerHelper.getCurrentItem();
        }
        return defaultTab;
    }

    /**
     * Runs at most once per activity instance. A stored version above 0 means an upgrade was
     * recorded. The same version reports startRate(false) with the upgrade param, and a higher
     * version reports startRate(true); for example, stored 120 and current 121 gives true. A lower
     * version reports nothing. The stored key is removed in all three cases, but only when the
     * current version is above 0. Exceptions are swallowed, so a failed check is not retried by
     * this instance.
     */
    private void checkUpgradeInstall() {
        if (this.hasCheckedVersion) return;
        this.hasCheckedVersion = true;
        try {
            // The default 0 stands for no recorded upgrade.
            int preVernum = ((Integer) PreferenceUtils.get(this, "sp_upgrade_version", Integer.valueOf(0))).intValue();
            if (preVernum > 0) {
                int currentVernum = com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getVersionCode(this);
                if (currentVernum > 0) {
                    if (currentVernum == preVernum) {
                        ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(false);
                        ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.addParams("para", String.valueOf(UpgradeHelper.upgradeParam));
                        ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
                    } else if (currentVernum > preVernum) {
                        ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(true);
                        ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
                    }
                    PreferenceUtils.remove(this, "sp_upgrade_version");
                }
            }
        } catch (Exception e) {

        }
    }

    private void startNativeMemoryDetect() {
        Log.d("tag2", "startNativeDetect");
        // All three checks must pass; any one of them failing skips detection.
        if (!FeatureSwitch.isNativeMemoryDetectEnabled() || !HookManager.getInstance().isSupported() || !NativeMemoryDetector.getInstance().isEnabled()) {
            return;
        }
        NativeMemoryDetector.getInstance().start(this, false, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copied to a local so the null check and the call use the same reference.
        ShortVideoDelegate delegate = this.bannerController;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    private void initHuaweiLogin() {
        // 0 means Huawei Mobile Services are available on this device
        if (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(this) == 0) {
            HuaweiAccountHelper.getInstance().init(this);
            // Set only when the services are available. ThirdLoginEvent is ignored while this
            // stays false.
            LoginGuideHelper.autoLoginPending = true;
        }
    }

    public void onEventMainThread(ThirdLoginEvent event) {
        // Handled only while an auto login is pending and the activity is not finishing.
        if (event != null && !isFinishing() && LoginGuideHelper.autoLoginPending) {
            // Events for any other platform are ignored and leave the pending state untouched.
            if (LoginTypeHelper.toPlatform(event.loginType) != 11) {
                return;
            }
            if (event.resultCode == 1 && AppConstants.isAutoLoginEnabled()) {
                autoLogin(event.loginType, event.userId, event.token, event.extraId, event.extraToken);
            } else {
                LoginGuideHelper.autoLoginPending = false;
                EventBus.getDefault().post(new AutoLoginFinishEvent(-1));
            }
        }
    }

    /**
     * The callback is kept in a field, so the activity holds a strong reference to it for as long
     * as the request runs. Success posts a finish event with 1 and failure posts one with -1. Both
     * clear the pending state.
     */
    public void autoLogin(int loginType, String userId, String token, String extraId, String extraToken) {
        DensityUtils.hideSoftInput(getActivity());
        LoginParams params = new LoginParams(loginType, userId, token);
        // login type 42 carries two extra values
        if (loginType == 42) {
            params.setExtraId(extraId);
            params.setExtraToken(extraToken);
        }
        LoginManager.with(this)
                .login(params, loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(UserLoginEntity entity) {
                LoginGuideHelper.autoLoginPending = false;
                EventBus.getDefault().post(new AutoLoginFinishEvent(1));
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String errorType) {
                LoginGuideHelper.autoLoginPending = false;
                EventBus.getDefault().post(new AutoLoginFinishEvent(-1));
            }
        });
    }

    private void initGuideAppButton() {
        if (AppConstants.isGuideAppEnabled()) {
            View view = findView(R.id.fx_main_guide_app_ll);
            // On the first call the stub is inflated. If the id already points to a real layout,
            // that layout is used directly.
            View button = (view instanceof ViewStub ? ((ViewStub) view).inflate() : view)
                    .findViewById(R.id.fx_main_guide_app_btn);
            // The 20 dp radius is converted to pixels, which gives 60 px at density 3.
            button.setBackground(DrawableBuilder.create().cornerRadius((float) DensityUtils.dipToPx(this, 20.0F))
                    .solidColor(Color.parseColor("#007EFF")).build());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideAppHelper.open(MainFrameActivity.this.getActivity());
                    StatisticsHelper.onEvent(view.getContext(),
                            FAStatisticsKey.fx_yinyin_download_click.getKey(), "1");
                }
            });
        }
    }

    private void prepare() {
    }

    @Override
    public void onClick(View view) {
    }

    // Tells the floating window whether the main frame sits right below the resumed activity.
    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (FloatingWindowManager.getInstance().isEnabled()) {
                // Attaches to every new activity while the floating window is enabled.
                FloatingWindowManager.getInstance().attach(activity, FloatingPageConfig.getConfig(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (FloatingWindowManager.getInstance().isEnabled()) {
                FloatingWindowManager.getInstance().attach(activity, FloatingPageConfig.getConfig(activity));
            }
            List<WeakReference<Activity>> list = DeviceInfo.getActivityStack();
            // Reset first, so the flag never stays true from an earlier resume.
            FloatingWindowManager.getInstance().setAboveMainFrame(false);
            // Needs at least two entries. The last entry is taken as the resumed activity, so the
            // one before it is the activity directly below.
            if ((list != null) && (!list.isEmpty()) && (list.size() >= 2)) {
                WeakReference<Activity> reference = list.get(list.size() - 2);
                // The reference is read twice, and a collected activity counts as not being the
                // main frame.
                if (reference.get() != null && (reference.get() instanceof MainFrameActivity)) {
                    FloatingWindowManager.getInstance().setAboveMainFrame(true);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
