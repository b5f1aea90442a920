/*
 * Drives app startup inside the live-room activity. On creation it initializes many app services
 * and registers itself with EventBus. Once content is ready it shows a splash taken from an intent
 * extra if there is one, and defers the presenter attach, the login-guide tryShow and the
 * SplashFinishEvent until the splash finishes. A ConfigReadyEvent schedules a delayed login-guide
 * check on the main looper, which repeats while LoginGuideManager marks it handled.
 * onActivityDestroy tears down the splash, the pending callback, the guide manager and the
 * EventBus registration.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.helper.common.Constant;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomConfigHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomEntryHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomPreloadHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomInOneDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.presenter.LiveRoomPresenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.allinone.watch.tag.TagManager;
import com.zaltatro.fanxing.core.common.app.AppContextHolder;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.fingerprint.FingerprintHelper;
import com.zaltatro.fanxing.core.common.logger.FxLogConfig;
import com.zaltatro.fanxing.core.protocol.report.ImeiActivateProtocol;
import com.zaltatro.fanxing.core.protocol.report.PvUvProtocol;
import com.zaltatro.fanxing.core.protocol.report.VivoActivateProtocol;
import com.zaltatro.fanxing.dynamicres.DynamicResManager;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.ui.SplashDelegate;

import de.greenrobot.event.EventBus;

public class LiveRoomLaunchHandler implements LiveRoomInOneDelegate {
    /**
     * Null when no splash was shown; onKeyDown and onActivityDestroy both check for that.
     */
    private SplashDelegate splashHelper;

    @Override
    public void onActivityCreate(final FALiveRoomInOneActivity activity) {
        startAppServices(activity);
    }

    @Override
    public void onContentReady(final FALiveRoomInOneActivity activity) {
        // 处理闪屏
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The splash is shown only when the intent carries a "KEY_SPLASH_INFO" parcelable
            // extra.
            SplashImageEntity splashImageInfo = intent.getParcelableExtra("KEY_SPLASH_INFO");
            if (splashImageInfo != null) {
                splashHelper = new SplashDelegate(activity);
                splashHelper.showSplash(splashImageInfo);
                splashHelper.setOnSplashFinishListener(new SplashDelegate.OnSplashFinishListener() {
                    @Override
                    public void onSplashFinish() {
                        // With a splash, attach and tryShow run only here, at splash finish.
                        onSplashDone(activity);
                    }
                });
                // Returning here keeps onSplashDone from also running immediately, so it runs
                // exactly once per path.
                return;
            }
        }

        // Right away when no splash is shown.
        onSplashDone(activity);
    }

    /** Attaches the room presenter, offers the login guide and announces that the splash is over. */
    private void onSplashDone(FALiveRoomInOneActivity activity) {
        LiveRoomPresenter mPresenter = activity.getLiveRoomPresenter();
        if (mPresenter != null) {
            // With no presenter the attach is skipped, but the guide and the finish event still go
            // ahead.
            mPresenter.attach(activity);
        }
        LoginGuideState.tryShow(activity);
        // Posted last, so listeners see the presenter already attached and the guide already
        // offered.
        EventBus.getDefault().post(new SplashFinishEvent());
    }

    private void startAppServices(Activity activity) {
        FxLogConfig.INSTANCE.appStart();

        LoginGuideManager.initialize(activity);
        // Registration lets onEventMainThread receive ConfigReadyEvent; it is undone in
        // onActivityDestroy.
        EventBus.getDefault().register(this);
        AppActivityManager.init(activity, false);
        AppActivityManager.attach(activity);
        LiveRoomEntryHelper.init(activity);
        PushConfigHelper.initPushConfig(activity, activity);
        FAImageLoader.with(activity).setConfig(AppConstants.getImageConfig());
        LiveRoomPreloadHelper.getInstance().startPreload();
        TagManager.getInstance().load();
        SlideBarManager.onAppStart();
        PatManager.getInstance().attach(activity);
        // attach is called before prepare on the same PatManager instance.
        PatManager.getInstance().prepare(activity);
        LiveRoomConfigHelper.getInstance().load();
        ViewerHelper.getInstance().init();
        Statistics.onAppStart(activity);
        PvUvProtocol.report(activity);
        VivoActivateProtocol.activate(activity);
        ImeiActivateProtocol.activate(activity);
        Constant.INSTANCE.appStart();
        SinglePlayerManager.INSTANCE.initPlayerManager(AppContextHolder.getContext());
        FingerprintHelper.init();

        LoginGuideManager.initialize(activity.getApplication());
        DynamicResManager.init();

    }

    /** 返回键先交由闪屏处理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when a splash exists and reports that it handled it;
        // otherwise false lets the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && splashHelper != null && splashHelper.handleBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityDestroy() {
        if (splashHelper != null) {
            splashHelper.onDestroy();
        }
        // handler stays null if scheduleGuideCheck never ran, since it is created lazily there.
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
        }
        LoginGuideManager.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHomeStyleSwitching() {
        FxToast.show(AppContextHolder.getContext(), "正在为您切换首页样式...", Toast.LENGTH_SHORT, 1);
    }

    /**
     * Never reset, so scheduleGuideCheck posts its task at most once per instance; repeats come
     * only from the task re-posting itself.
     */
    private boolean scheduled;
    private Handler handler;
    private Runnable delayedTask;

    public void onEventMainThread(ConfigEvents.ConfigReadyEvent event) {
        // Skipped while the login guide is showing or when the config disables the check.
        if (!LoginGuideState.isShowing() && !AppConstants.isGuideCheckDisabled()) {
            scheduleGuideCheck();
        }
    }

    @Override
    public void scheduleGuideCheck() {
        if (!scheduled) {
            scheduled = true;
            // The interval is in seconds; for example 30 becomes a 30000 ms delay.
            final int delay = AppConstants.getGuideCheckInterval();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                delayedTask = new Runnable() {
                    @Override
                    public void run() {
                        // 回调标记需要时，按同样间隔再次检查
                        boolean[] handled = new boolean[]{false};
                        LoginGuideManager.onLiveRoomGuide(handled);
                        if (handled[0]) {
                            // Removing before posting keeps at most one pending copy of the task.
                            handler.removeCallbacks(delayedTask);
                            handler.postDelayed(delayedTask, delay * 1000);
                        }
                    }
                };
            }
            handler.removeCallbacks(delayedTask);
            handler.postDelayed(delayedTask, delay * 1000);
        }
    }
}
