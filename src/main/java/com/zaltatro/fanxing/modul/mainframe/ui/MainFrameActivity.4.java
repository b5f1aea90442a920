package com.zaltatro.fanxing.modul.mainframe.ui;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionToRoomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.CertificationEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeConfigHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.me.helper.UpdateHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.impl.RecordTipController;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryManager;
import com.zaltatro.fanxing.splash.config.SplashConfig;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.player.SplashMediaListener;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashAdManager;
import com.zaltatro.fanxing.splash.ui.SplashController;
import com.zaltatro.fanxing.sync.core.SyncManager;
import com.zaltatro.launch.core.state.LaunchStateManager;
import com.zaltatro.shortvideo.controller.upload.UploadProgressController;
import com.zaltatro.shortvideo.upload.UploadManager;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 主框架页面
 */

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, RefreshListener, WidgetProvider {

    private RelativeLayout rootLayout;
    private FloatingDelegate adHelper;
    private BottomDelegate bottomDelegate;
    private MainFrameWatchDelegate floatWindowHelper;
    private FansDelegate animHelper;
    private LoginPanelDelegate activityResultDelegate;
    private DiversionToRoomDelegate fanDelegate;
    private CertificationPopupController feedDelegate;
    private BeanFanDelegate beanFanHelper;
    private MsgCenterTabTipDelegate msgCenterTabTipDelegate;
    private MineTabTipDelegate dailyTaskDelegate;
    private ShortVideoDelegate bannerController;
    private BonusDelegate bonusDelegate;
    private boolean fromLiveRoom = false;

    private boolean autoSwitchEnabled = true;

    private boolean dynamicsEnabled = true;

    private int currentTabIndex2;

    private ZoneDelegate backHandler;

    private boolean hasCheckedVersion = false;
    private boolean hasPendingRefresh;
    private ViewPagerHelper viewPagerHelper;
    // 启动视频广告
    private Fx3SplashView splashView;
    // 启动时的进度菊花
    private ProgressTextView loadingProgress;
    private SplashController adTimeoutHandler;

    // 广告播放是否结束
    private boolean splashFinished;
    private static boolean dynamicTabOpened = false;
    private TabDelegate bottomDelegate2;

    private int lastRequestCode;

    private boolean isNeedLogin;
    private boolean exiting;
    private boolean coldStartDone;
    private long lastLaunchTime;
    private boolean isTabRefresh = true;
    private boolean floatWindowEnabled;
    private boolean adShowing;
    private PopupWindow tipPopup;
    private Dialog dialog;
    private boolean adPendingDisplay = false;
    private boolean isResumed;
    private boolean isFirstLoad = false;

    private CommonPopup popup;

    private Dialog dialog2;

    private Handler handler;
    private boolean isSplashFinished;
    private Bundle pendingBundle;
    private int currentTabIndex;

    private AppGuideDialog guardDelegate;

    private boolean isDialogShown;
    private Runnable loginGuideRunnable;

    private View rootView;
    View contentView;
    private ExclusionTarget exclusionCheckPrimaryListener;
    private ExclusionTarget exclusionCheckSecondary;
    private Handler delayHandler;
    // 结束启动页的任务，用于超时和广告播放完毕
    private Runnable noticeRunnable;


    private void finishSplash() {
        if (AppActivityManager.isLoginGuideDisabled()) {
            loginGuideRunnable = null;
        }
        if (loginGuideRunnable != null && !isFirstLoad) {
            loginGuideRunnable.run();
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Runs only on the first call, because splashFinished is still false at this point and
        // becomes true a few lines below. It also requires coldStartDone.
        if (!splashFinished && coldStartDone) {
            initMainDelayTasks();
        }

        // Read before splashFinished is set below. When true, the splash views are still torn
        // down, but the update check, hall setup, events and post-splash work after this point are
        // skipped.
        boolean isTabExiting = backHandler != null && backHandler.isTabExiting();
        splashFinished = true;
        if (splashView != null) {
            // Cleared before dismissing so the delayed skip-button task in showAdSplashView, which
            // checks exiting, does not show a button or reschedule the end task.
            exiting = false;
            splashView.dismiss(new Fx3SplashView.OnDismissListener() {

                @Override
                public void onDismiss() {
                    try {
                        ViewParent parent = splashView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(splashView);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    splashView = null;
                }
            }, false);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
            loadingProgress.stop();
            loadingProgress = null;
        }

        if (isTabExiting) {
            return;
        }

        if (!CommonDeviceInfo.isLogin() && AppActivityManager.isChannelLaunch()) {
            isDialogShown = true;
        } else {
            DebugLog.log("Update", "Check update in onCreate.");
            UpdateHelper.checkUpdate(getActivity(), false, false, 1);
        }

        SplashConfig.setSplashDone(getApplicationContext(), true);
        SplashAdManager.getInstance().removeCallback(splashCallback);

        // Drops any pending end-of-splash task so it does not fire again after the splash has
        // already finished.
        handler.removeCallbacks(noticeRunnable);
        DebugLog.log("TaskInfo", "after anim 加载。。。");
        SongSheetController.getInstance().init();

        initLiveHall();
        // Watch state is not refreshed when the page was opened with the home-page action.
        if (!"com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
            refreshWatchState();
        }

        EventBus.getDefault().post(new SplashFinishEvent());

        // A launch requested during the splash is deferred until now and cleared so it runs once.
        if (pendingLaunch != null) {
            startActivityAfterResumed(pendingLaunch.url, pendingLaunch.pos,
                    pendingLaunch.showLoading);
            pendingLaunch = null;
        }

        bottomDelegate.refresh();

        resumeAdHelper();

        if (animHelper != null) {
            animHelper.onSplashFinished();
        }

        if (feedDelegate != null) {
            feedDelegate.onSplashFinished();
        }

        if (bannerController != null) {
            bannerController.onSplashFinished();
        }

        if (bonusDelegate != null) {
            bonusDelegate.onSplashFinished();
        }

        // One-shot flag: consumed here so the login request or limit tip happens at most once.
        if (isSplashFinished) {
            isSplashFinished = false;
            if (TipHelper.isLimited()) {
                FxToast.show(getActivity(), TipHelper.getLimitTip());
            } else {
                requestLogin();
            }
        }

        if (activityResultDelegate != null) {
            activityResultDelegate.bindView(findView(R.id.fx_home_big_login_view_stub));
        }

        // adShowing is set only where showAdSplashView acquires exclusionCheckSecondary. This
        // releases that same hold once the ad is gone.
        if (adShowing) {
            ExclusionManager.getInstance().release(exclusionCheckSecondary);
        }

        if (adTimeoutHandler == null) {
            adTimeoutHandler = new SplashController();
        }

        // In mode 1 the controller starts after getSplashDelaySeconds() seconds, e.g. 3 gives 3000
        // ms.
        if (adTimeoutHandler != null && SplashConfig.getSplashMode() == 1) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        adTimeoutHandler.start();
                    }
                }, ConfigConstants.getSplashDelaySeconds() * 1000L);
            }
        }

        if (AppConstants.isGuideEnabled()) {
            if (AppGuideDialog.isGuideExpired()) {
                guardDelegate = new AppGuideDialog(this, this);
                guardDelegate.showGuideDialog();
            }
        }
    }

    private void resumeAdHelper() {
        // The ad helper is shown only after the splash. finishSplash calls this again so a show
        // from before the splash ended is not lost.
        if (adHelper != null && splashFinished) {
            adHelper.show();
        }
    }

    private void setMenuEnabled(boolean enabled) {
        if (animHelper != null) {
            animHelper.setEnabled(enabled);
        }
    }

    private void updateMenuForMode(boolean clickable) {
        // Parsed as !floatWindowEnabled || (!isNeedLogin && parent mode). Either case leaves the
        // menu untouched.
        if (!floatWindowEnabled || !isNeedLogin && ParentModeHelper.isParentMode()) {
            return;
        }
        if (AppActivityManager.isChannelLaunch()) {
            return;
        }
        if (animHelper != null) {
            animHelper.setClickable(clickable);
        }
    }

    public void onEventMainThread(CertificationEvent event) {
        if (feedDelegate != null) {
            feedDelegate.check();
        }
    }

    /**
     * 检查是否需要显示加载广告的启动页
     */
    private boolean checkAndShowSplashAd() {
        DebugLog.log("TaskInfo", "start checkAndShowAdImage");

        boolean ready = SplashAdManager.getInstance().isReady();
        ISplashImageEntity entity = SplashAdManager.getInstance().getSplashEntity();
        // True when ads are not ready yet or an ad entity exists. False only when ads are ready
        // and there is nothing to show.
        boolean blockAnim = !ready || (entity != null);

        // Splash-activity mode shows the ad in a separate page (request code 8465) with no
        // transition animation. A 10000 ms fallback ends the splash if that page never returns.
        // Returns true to mean the splash is in progress.
        if (SplashConfig.getSplashMode() == 1 && SplashConfig.useSplashActivity()) {
            if (blockAnim) {
                lastLaunchTime = SystemClock.elapsedRealtime();
                FARouterManager.getInstance().startActivityForResult(this, 654917846, 8465);
                overridePendingTransition(0, 0);

                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 10000L);
                return true;
            } else {
                return false;
            }
        }

        // The branch above returns whenever splash mode is 1 and the splash activity is in use, so
        // reaching this line means that pair is not both true here.
        adPendingDisplay = (SplashConfig.getSplashMode() == 1 && SplashConfig.useSplashActivity());

        if (splashView != null && SplashConfig.getSplashMode() == 1) {
            splashView.prepare();
        }

        //广告资源就绪
        if (ready) {
            boolean success = showAdSplashView(entity);
            // In mode 1, if the ad could not be shown, the splash is ended after 100 ms instead of
            // waiting for the full timeout.
            if (!success && SplashConfig.getSplashMode() == 1) {
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100L);
            }
            return success;
        } else {
            // Ads are not ready yet, so wait for the callback. In mode 1 the end task is the
            // capped timeout plus 300 ms, e.g. configured 4000 becomes 2500 + 300 = 2800 ms, and
            // configured 1000 gives 1300 ms. Returns true so the caller treats the splash as
            // showing.
            SplashAdManager.getInstance().addCallback(splashCallback);
            boolean success = true;
            if (SplashConfig.getSplashMode() == 1) {
                // 最长等2.5秒
                long timeout = ConfigConstants.getSplashTimeout();
                if (timeout > 2500L) {
                    timeout = 2500L;
                }
                if (handler != null) {
                    handler.removeCallbacks(noticeRunnable);
                    handler.postDelayed(noticeRunnable, timeout + 300L);
                }
            }
            return success;
        }
    }

    private boolean showAdSplashView(final ISplashImageEntity entity) {
        DebugLog.log("TaskInfo", "start showAdSplashView");

        // No ad in restricted parent mode, when opened with the home-page action, or without an
        // entity.
        if (ParentModeHelper.isRestricted(getCurrentUserId())) {
            return false;
        }

        if (getIntent() != null
                && "com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
            return false;
        }
        if (entity == null) {
            return false;
        }

        Bitmap bm = null;
        String url = entity.getLocalFilePath();
        // An empty path means no file. The bitmap is decoded at screen size, and decode failures
        // are swallowed, leaving bm null.
        File file = TextUtils.isEmpty(url) ? null : new File(url);
        if (file != null && file.exists()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            try {
                bm = BitmapUtils.decodeFile(file.getAbsolutePath(),
                        metrics.widthPixels, metrics.heightPixels);
            } catch (Exception err) {
            }
        }
        boolean play = false;
        // A real-time entity first tries video. If the video does not start, the decoded image is
        // the fallback. With neither available, no ad is shown.
        if (entity instanceof RealTimeSplashEntity && splashView != null) {
            play = splashView.playVideo(entity, new SplashMediaListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // A playback error ends the splash after 300 ms. Returning true marks the
                    // error as handled.
                    handler.removeCallbacks(noticeRunnable);
                    handler.postDelayed(noticeRunnable, 300L);
                    return true;
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The display timer restarts only at the first rendered video frame, for
                    // getShowTime() ms, or 3000 ms when that is not positive. This happens only
                    // while loadingProgress is still present.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (loadingProgress != null) {
                            loadingProgress.start();
                            handler.removeCallbacks(noticeRunnable);
                            long delayTime = 3000L;
                            if (entity != null && entity.getShowTime() > 0L) {
                                delayTime = entity.getShowTime();
                            }
                            handler.postDelayed(noticeRunnable, delayTime);
                        }
                    }
                    return super.onInfo(mp, what, extra);
                }
            }) != null;
            if (!play) {
                if (bm == null) {
                    return false;
                }
            }
        } else {
            if (bm == null) {
                return false;
            }
        }

        // The main content stays hidden while the ad is up. finishSplash makes it visible again.
        rootLayout.setVisibility(View.INVISIBLE);
        // 广告显示时，取消启动超时
        handler.removeCallbacks(noticeRunnable);
        // Marks that exclusionCheckSecondary is held. finishSplash releases it only when this flag
        // is set.
        adShowing = true;
        ExclusionManager.getInstance().acquire(exclusionCheckSecondary);
        splashView.bindEntity(entity);

        final Bitmap bitmapToShow = bm;
        // Delayed 200 ms when adPendingDisplay is true, otherwise posted with no delay.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (splashView != null) {
                    splashView.showImage(bitmapToShow, adPendingDisplay);
                    // Enables the skip-button task below. finishSplash clears it.
                    exiting = true;
                    splashView.setOnSplashClickListener(new Fx3SplashView.OnSplashClickListener() {

                        @Override
                        public void onSplashClick(View view, ISplashImageEntity entity) {

                            // Clicks are dropped while AbilityHelper disallows them.
                            if (!AbilityHelper.canClick()) {
                                return;
                            }

                            if (entity != null && entity.isClickable()) {
                                // The login guide runs before the click target opens. The splash
                                // then ends 300 ms later.
                                if (loginGuideRunnable != null) {
                                    loginGuideRunnable.run();
                                }
                                handleSplashClick(entity);
                                handler.removeCallbacks(noticeRunnable);
                                handler.postDelayed(noticeRunnable, 300L);
                                if (entity != null) {
                                    Statistics.onEvent(getActivity(), "fx3_splash_screen_click_" + String.valueOf(entity.getSplashId()));
                                }
                            }
                        }

                    });
                }

                if (entity != null) {
                    Statistics.onEvent(getActivity(), "fx3_splash_screen_show", String.valueOf(entity.getSplashId()));
                    entity.onSplashViewShow(getActivity());
                }

                // Runs 100 ms after the image is shown, and only if the splash is still exiting
                // and not finished. The skip button and the end task share one duration:
                // getShowTime() when positive, else 3000 ms.
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (exiting && !splashFinished) {
                            long delayTime = 3000L;
                            if (entity != null && entity.getShowTime() > 0L) {
                                delayTime = entity.getShowTime();
                            }
                            showSplashSkipButton(entity, delayTime);
                            handler.postDelayed(noticeRunnable, delayTime);
                        }
                    }
                }, 100L);
            }
        }, adPendingDisplay ? 200 : 0);
        return true;
    }

    private void handleSplashClick(ISplashImageEntity entity) {
        if (entity != null) {
            entity.handleSplashClickEvent(this);
        }
    }

    private void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    private void showRecordTipDialog() {
        // Shown only in debug-enabled builds and while the activity is not finishing. An already
        // visible dialog is not replaced.
        if (isFinishing() || !AppConfig.isDebugEnabled()) {
            return;
        }
        if (dialog == null || !dialog.isShowing()) {
            View view = View.inflate(this, R.layout.fx_record_tip_layout, null);
            view.findViewById(R.id.fx_record_tip_exit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.fx_record_tip_img).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    requestLogin();
                }
            });
            dialog = new Dialog(this, R.style.FXGuideDialog);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setContentView(view);
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // Bottom sheet with full width, 200 dp height, no dimming and a transparent window
            // background.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtils.dip2px(this, 200.0f);
            w.setAttributes(lp);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            RecordTipController.getInstance().markShown();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // A launch of type 1 is reset to type 0, step 0, once the home page resumes.
        if (LaunchStateManager.getInstance().getLaunchType() == 1) {
            LaunchStateManager.getInstance().setLaunchType(0);
            LaunchStateManager.getInstance().setLaunchStep(0);
        }

        handleFirstActivate();

        // One-shot: the pending sync is consumed even when logged out, in which case no sync
        // happens.
        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            if (CommonDeviceInfo.isLogin()) {
                SyncManager.getInstance().sync(this);
            }
        }

        resetState();

        // Sends the home-enter event once per activity instance.
        if (dynamicsEnabled) {
            Statistics.onEvent(this, Statistics.EVENT_HOME_ENTER);
            dynamicsEnabled = false;
        }

        // VIP data is fetched only while logged in with VIP enabled and isResumed false. With VIP
        // disabled the state is reset to 0.
        if (CommonDeviceInfo.isLogin() && AppActivityManager.isVipEnabled() && !isResumed) {
            fetchVipTask();
        } else if (!AppActivityManager.isVipEnabled()) {
            CommonDeviceInfo.setVipState(0);
        }

        if (CommonDeviceInfo.isLogin()) {
            ShortVideoEntryManager.getInstance().init((Context) getActivity());
            loadBossTeamInfo();
        }
        // isTabRefresh starts true and is set false below, so these checks are skipped on the
        // first resume and run on later ones.
        if (!isTabRefresh) {
            if (floatWindowHelper != null) {
                refreshWatchState();
            }
        }

        if (!isTabRefresh) {
            RecordTipController.getInstance().check(this, new RecordTipController.OnShowTipListener() {

                @Override
                public void onShowTip() {
                    showRecordTipDialog();
                }
            });
        }

        if (!isTabRefresh && !CommonDeviceInfo.isLogin()) {
            LoginGuideManager.showIfNeeded();
        }

        // When autoSwitchEnabled is false, records a short-video tab show if tab index 1 is
        // current, then re-enables it.
        if (!autoSwitchEnabled) {
            if ((viewPagerHelper == null ? 0 : viewPagerHelper.getCurrentIndex()) == 1) {
                Statistics.onEvent(getActivity(), "fx3_short_video_tab_home_show");
                DebugLog.log("MainFrameActivity", "shortvideo tab show");
            }
            autoSwitchEnabled = true;
        }

        StreamAgent.getInstance().getMonitor().start(1000L);
        isTabRefresh = false;


        ExclusionManager.getInstance().release(exclusionCheckPrimaryListener);

        if (fanDelegate != null) {
            fanDelegate.onHostResume();
        }

        // Before the splash ends, finishSplash does this refresh itself.
        if (splashFinished && bottomDelegate != null) {
            bottomDelegate.refresh();
        }

        if (dailyTaskDelegate != null) {
            dailyTaskDelegate.onHostResume();
        }

        if (bonusDelegate != null) {
            bonusDelegate.onHostResume();
        }

        if (isTabChanged) {
            toggleShortVideoEntry(false);
        } else {
            toggleShortVideoEntry(true);
        }

        uploadPendingVideo();

        HomeConfigHelper.refresh();

        checkUpgradeInstall();

        updateUserSource();

        if (activityResultDelegate != null) {
            activityResultDelegate.onHostResume();
        }

    }

    private void updateUserSource() {
        if (viewPagerHelper != null) {
            // Tab index 2 marks the special source, any other index the normal one. Nothing is
            // marked without a view pager helper.
            if (viewPagerHelper.getCurrentIndex() == 2) {
                UserSourceHelper.markSpecialTab();
            } else {
                UserSourceHelper.markNormalTab();
            }
        }
    }

    private void uploadPendingVideo() {
        // Attaches the progress UI only for a pending, unfinished upload that is not already
        // showing.
        if (UploadManager.getInstance().hasPendingTask() && !UploadManager.getInstance().isShowing()) {
            if (UploadManager.getInstance().isFinished()) {
                return;
            }
            UploadManager.getInstance().attach(new UploadProgressController((RelativeLayout) rootView.findViewById(R.id.framework_main_root_layout)));
        }
    }
}
