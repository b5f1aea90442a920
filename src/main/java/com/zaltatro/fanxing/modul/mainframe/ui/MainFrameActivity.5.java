package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.manager.WatchdogManager;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTarget;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallManager;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingBusiness;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftService;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFrameFocusEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFrameInitEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.FriendServiceApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgRepository;
import com.zaltatro.fanxing.common.interop.InteropManager;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.helper.LiveStarHelper;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.login.state.LoginStateRegistry;
import com.zaltatro.fanxing.modul.auth.helper.AuthHelper;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.guide.manager.GuideManager;
import com.zaltatro.fanxing.modul.guide.manager.GuideRecorder;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionToRoomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController;
import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.TabPageManager;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveUserHelper;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterManager;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryHelper;
import com.zaltatro.fanxing.shortvideo.entry.download.ShortVideoDownloadManager;
import com.zaltatro.fanxing.shortvideo.upload.ShortVideoUploadManager;
import com.zaltatro.fanxing.splash.ui.SplashController;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import com.zaltatro.shortvideo.common.helper.ShortVideoCommonHelper;
import com.zaltatro.shortvideo.draft.manager.DraftManager;
import com.zaltatro.shortvideo.protocol.ProtocolHelper;
import com.zaltatro.shortvideo.upload.ShortVideoUploadHelper;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videotemplate.model.VideoTemplateModel;
import de.greenrobot.event.EventBus;
import java.util.List;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements
        View.OnClickListener, DrawingListenerLayout.DrawingListener,
        RefreshListener, WidgetProvider
{
    public static boolean sActive = false;
    /** 标志是否存在 */
    public static boolean sAlive = false;
    private AnimatorController mainHelper;
    private MsgCenterTabTipDelegate liveHallLoader;
    private ZoneDelegate backHandler;
    private CommonPopup popup;
    private ViewPagerHelper viewPagerHelper;
    private long lastActionTime;
    private AppGuideDialog guardDelegate;
    private boolean hasPendingRefresh;
    private DiversionToRoomDelegate fanDelegate;
    private ShortVideoDelegate bannerController;
    private MessageTipDelegate guideHelper;
    private FansDelegate animHelper;
    private ExclusionTarget exclusionCheckPrimaryListener;
    private boolean hasCheckedVersion;
    private boolean isInitialStart;
    private boolean dynamicsEnabled = true;
    private GiftDelegate followGuideHandler;
    private BonusDelegate bonusDelegate;
    private TabDelegate bottomDelegate2;
    private CertificationPopupController feedDelegate;
    private BeanFanDelegate beanFanHelper;
    private LiveDelegate bossTeamHelper;
    private MainFrameWidget bottomTabBar;
    private Bundle savedState;
    private LoginPanelDelegate activityResultDelegate;
    private boolean autoSwitchEnabled = true;
    private boolean hasLoggedIn;
    private boolean isDialogShown;
    private boolean isInitialized;
    private SplashController adTimeoutHandler;
    private FloatingDelegate adHelper;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private View bottomBarView;
    private RelativeLayout rootLayout;
    private boolean isResumed;
    private BottomDelegate bottomDelegate;
    private MainFrameWatchDelegate floatWindowHelper;
    private Dialog loadingDialog;
    private boolean hasBeenInit;
    private boolean hasCheckedVersionFlag = false;
    private int currentTabIndex;
    private Handler handler;
    View contentView;
    private AuthHelper authHelper;
    private boolean activityStarted;
    private LoginCallback loginCallback;
    private Dialog permissionDialog;
    private MineTabTipDelegate dailyTaskDelegate;
    private View[] tabViews;
    private AuthStrategy authStrategy;

    @Override
    protected void onPageResume() {
        // Each delegate is null-checked because it may not have been created by the time the page
        // resumes.
        super.onPageResume();
        EventBus.getDefault().post(new MainFrameInitEvent());
        ExclusionManager.getInstance().register(this.exclusionCheckPrimaryListener);
        LiveStarHelper.onEventLiveStarShow("key_all_page");
        StreamAgent.getInstance().getStreamManager().start();
        // The short video entry is enabled only while the page is not paused.
        this.toggleShortVideoEntry(!isPaused);
        WatchdogManager.getInstance().start();
        this.hideAuthLoading();
        final BonusDelegate bonusDelegate = this.bonusDelegate;
        if (bonusDelegate != null) {
            bonusDelegate.onStart();
        }
        final LoginPanelDelegate activityResultDelegate = this.activityResultDelegate;
        if (activityResultDelegate != null) {
            activityResultDelegate.onStart();
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Marks the end of the first start once the window gets its first focus change, whether
        // gained or lost.
        if (this.isInitialStart) {
            this.isInitialStart = false;
        }
        super.onWindowFocusChanged(hasFocus);
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // Runs once after a start: the fragment of the current tab is looked up by its container
        // id and tab index and gets the focus change first. The flag is then cleared so later
        // changes skip this step.
        if (this.activityStarted) {
            final Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(this.getFragmentTag(this.viewPagerHelper.getContainerId(), (long) this.currentTabIndex));
            if (fragmentByTag instanceof FragmentFocusListener) {
                ((FragmentFocusListener)fragmentByTag).onWindowFocus(hasFocus);
            }
            this.activityStarted = false;
        }
        // Every added FocusAwareFragment is told about the change, including the current tab's
        // fragment handled just above.
        final List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (final Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof FocusAwareFragment && fragment.isAdded()) {
                    ((FocusAwareFragment)fragment).setWindowFocus(hasFocus);
                }
            }
        }
        View view;
        DebugLog.debug("colin", "onWindowFocusChanged " + hasFocus);
        // Floating views attach only on gaining focus. They anchor to the first tab view, or to
        // null when there are no tabs, and they need the root layout's window token, so the layout
        // must already be attached.
        if (hasFocus) {
            if (this.tabViews != null && this.tabViews.length > 0) {
                view = this.tabViews[0];
            }
            else {
                view = null;
            }
            FloatingHelper.getInstance().attach(this, view);
            FloatingBusiness.getInstance().attach(this, this.rootLayout.getWindowToken());
        }
        // Posted after all fragments have been updated, so subscribers see the fragments' new
        // focus state.
        EventBus.getDefault().post(new MainFrameFocusEvent(hasFocus));
    }

    /**
     * Starts named deferred tasks; unlike main_frame_init, these are not cancelled in onDestroy.
     */
    private void initMediaDelayTasks() {
        DelayTaskHelper.execute("media_config");
        DelayTaskHelper.execute("init_web_process");
    }

    /**
     * main_frame_init is cancelled again in onDestroy if it has not run by then.
     */
    private void initMainDelayTasks() {
        DelayTaskHelper.execute("big_gift_get_local");
        DelayTaskHelper.execute("main_frame_init");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        DebugLog.debug("MainFrameActivity", "onDestroy");
        super.onDestroy();
        // Cleared right after super.onDestroy so other code checking the flag stops treating this
        // activity as alive.
        MainFrameActivity.sAlive = false; // 更新状态
        GuideManager.getInstance().release();
        GuideRecorder.getInstance().release();
        if (Build.VERSION.SDK_INT >= 23) {
            SVLightModeHelper.setLightMode(this, false);
        }
        ShortVideoDownloadManager.getInstance().release();
        ShortVideoUploadManager.getInstance().release();
        SongSheetController.getInstance().release();
        AppActivityManager.finishAll();
        // 移除数据统计
        Statistics.unbind(this);
        UserHelper.unregister(this);
        UserHelper.release();
        LoginStateRegistry.getInstance().detach(this);
        this.dismissPendingDialog();
        this.dismissTipPopup();
        InteropManager.getInstance().release();
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        if (this.bottomTabBar != null) {
            this.bottomTabBar.release();
            this.bottomTabBar = null;
        }
        this.mainHelper = null;
        FloatWindowManager.get(this).release();
        TabPageManager.get(this).release();
        MsgRepository.getInstance().release();
        // Drops every pending callback and message on this handler so none run against the
        // destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        if (this.floatWindowHelper != null) {
            this.floatWindowHelper.onPause();
        }
        GiftService.getInstance().release();
        GiftService.getInstance().clear();
        LiveStarHelper.release();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.authHelper != null) {
            this.authHelper.release();
        }
        ShortVideoEntryHelper.getInstance().stop();
        MainFrameActivity.sActive = false;
        this.isDialogShown = false;
        GlobalMsgManager.INSTANCE.onDestroy();
        if (this.authStrategy != null) {
            this.authStrategy.release();
        }
        this.hideAuthLoading();
        // Returns the flag to its initial value for the next instance.
        this.autoSwitchEnabled = true;
        if (this.beanFanHelper != null) {
            this.beanFanHelper.onPause();
        }
        if (this.adHelper != null) {
            this.adHelper.onPause();
        }
        if (this.animHelper != null) {
            this.animHelper.onPause();
        }
        if (this.feedDelegate != null) {
            this.feedDelegate.onPause();
        }
        if (this.bannerController != null) {
            this.bannerController.onPause();
        }
        if (this.bonusDelegate != null) {
            this.bonusDelegate.onPause();
        }
        if (this.dailyTaskDelegate != null) {
            this.dailyTaskDelegate.onPause();
        }
        if (this.guideHelper != null) {
            this.guideHelper.onPause();
        }
        if (this.liveHallLoader != null) {
            this.liveHallLoader.onPause();
        }
        if (this.bossTeamHelper != null) {
            this.bossTeamHelper.onPause();
        }
        ParentModeHelper.getInstance().release();
        CommonDeviceInfo.setForeground(false);
        final Context applicationContext = this.getApplicationContext();
        // Unregisters only when the application context is an Application, the same type required
        // for registering the callbacks.
        if (applicationContext instanceof Application) {
            ((Application)applicationContext).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        if (this.fanDelegate != null) {
            this.fanDelegate.onPause();
        }
        if (this.bottomDelegate != null) {
            this.bottomDelegate.onPause();
        }
        if (this.bottomDelegate2 != null) {
            this.bottomDelegate2.onPause();
        }
        if (this.followGuideHandler != null) {
            this.followGuideHandler.onPause();
        }
        if (this.adTimeoutHandler != null) {
            this.adTimeoutHandler.release();
        }
        if (this.backHandler != null) {
            this.backHandler.onPause();
        }
        if (this.viewPagerHelper != null) {
            this.viewPagerHelper.onPause();
        }
        if (this.activityResultDelegate != null) {
            this.activityResultDelegate.onPause();
        }
        SplashManager.getInstance().release();
        LoginGuideManager.release();
        BossTeamCallManager.release();
        this.stopShortVideoEntry();
        this.stopEntryHelper();

        // The callback exists only if one was registered, so unregistering is skipped otherwise.
        if (this.loginCallback != null) {
            LoginManager.getInstance(this).unregister(this.loginCallback);
        }
        ExclusionManager.getInstance().unregister();
        this.releaseUploadResources();
        LoginGuideState.reset();
        // Attaching with a null context and token detaches floating views from this activity's
        // window.
        FloatingBusiness.getInstance().attach((Context) null, (IBinder) null);
        FloatingBusiness.getInstance().setVisible(false);
        TaskCenterManager.getInstance().release();
        MiniProgramManager.getInstance().release();
        AppConstants.release();
        // Cancels the named deferred tasks in case they have not run yet, so they cannot start
        // after teardown.
        DelayTaskHelper.cancel("main_frame_init");
        DelayTaskHelper.cancel("idle_init");
        MobileLiveUserHelper.release();
        if (this.guardDelegate != null) {
            this.guardDelegate.onPause();
        }
    }

    /**
     * ShortVideoCommonHelper is set up first, then the template model is released before dynamic
     * resources are loaded for the current channel.
     */
    private void initShortVideoModules() {
        ShortVideoCommonHelper.init();
        VideoTemplateModel.getInstance().release();
        DynamicResManager.getInstance().init(AppActivityManager.getChannel());
        new ProtocolHelper(this.getHostActivity()).start();
    }

    /**
     * Called from onDestroy: pending uploads are cancelled before drafts and dynamic resources are
     * cleared.
     */
    private void releaseUploadResources() {
        ShortVideoUploadHelper.getInstance().cancelAll();
        DraftManager.getInstance().clear();
        DynamicResManager.getInstance().clear();
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Sets the class loader before any app-defined parcelables are written, so the saved state
        // can be read back with the app's own classes.
        bundle.setClassLoader(MainFrameActivity.class.getClassLoader());
        final ViewPagerHelper viewPagerHelper = this.viewPagerHelper;
        int currentItem;
        if (viewPagerHelper != null) {
            currentItem = viewPagerHelper.getCurrentItem();
        }
        else {
            currentItem = 0;
        }
        // Keeps the field in step with the pager; falls back to the first tab when the pager has
        // not been created yet.
        this.currentTabIndex = currentItem;
        // Record Current Tab Index
        bundle.putInt("tabhost_index", this.currentTabIndex);
        // A tab id is stored only when it is not -1, and restore reads -1 as "nothing saved", so
        // an unset id never overrides the current one.
        if (TabStateHelper.getMobileTabId() != -1) {
            bundle.putInt("mobile_tab_id_key", TabStateHelper.getMobileTabId());
        }
        if (TabStateHelper.getLoveShowTabId() != -1) {
            bundle.putInt("love_show_tab_id_key", TabStateHelper.getLoveShowTabId());
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        final int mobileTabId = bundle.getInt("mobile_tab_id_key", -1);
        final int loveShowTabId = bundle.getInt("love_show_tab_id_key", -1);
        final int tabIndex = bundle.getInt("tabhost_index", 0);
        // Reconfigures a slot only when the saved id differs from the live one. The LOVESHOW tab
        // always sits in tab view 1 and MOBILE in tab view 2, and the saved tab index is passed so
        // the status bar stub changes only for the selected slot.
        if (loveShowTabId != -1 && loveShowTabId != TabStateHelper.getLoveShowTabId()) {
            TabStateHelper.setLoveShowTabId(loveShowTabId);
            this.configureTab(MainTab.LOVESHOW, TabStateHelper.getLoveShowClass(), TabStateHelper.getLoveShowName(), TabStateHelper.getLoveShowIcon(), 1, tabIndex);
        }
        if (mobileTabId != -1 && mobileTabId != TabStateHelper.getMobileTabId()) {
            TabStateHelper.setMobileTabId(mobileTabId);
            this.configureTab(MainTab.MOBILE, TabStateHelper.getMobileClass(), TabStateHelper.getMobileName(), TabStateHelper.getMobileIcon(), 2, tabIndex);
        }
    }

    /**
     * Requires tabViews to hold at least viewIndex + 1 views. Either child view may be missing,
     * and a resource name of 0 leaves the existing label in place.
     */
    private void configureTab(final MainTab tab, final Class<?> tabClass, final int resourceName, final int resourceIcon, final int viewIndex, final int currentIndex) {
        tab.setTabClass(tabClass);
        tab.setResourceName(resourceName);
        tab.setResourceIcon(resourceIcon);
        final ImageView imageView = (ImageView)this.tabViews[viewIndex].findViewById(com.zaltatro.fanxing.R.id.tab_icon);
        final TextView textView = (TextView)this.tabViews[viewIndex].findViewById(com.zaltatro.fanxing.R.id.fa_tab_text);
        if (imageView != null) {
            imageView.setImageResource(resourceIcon);
        }
        if (textView != null && tab.getResourceName() != 0) {
            textView.setText(tab.getResourceName());
        }
        // The status bar stub follows the selected tab, so it is updated only when the
        // reconfigured slot is the one currently showing.
        if (currentIndex == viewIndex) {
            this.updateStatusBarStub(viewIndex);
        }
    }

    @Override
    public void onLoginSuccess() {
        DebugLog.debug("new_fans", "MainFrameActivity: onLoginSuccess: ");
        super.onLoginSuccess();
        // A second login without a logout in between first runs the full logout path, so state
        // from the previous account is cleared before the new one is set up.
        if (this.hasLoggedIn) {
            this.onLogout();
        }
        this.hasLoggedIn = true;
        this.resetState();
        // While paused, registration is put off and hasPendingRefresh records that a refresh is
        // still owed.
        if (!isPaused) {
            LoginStateRegistry.getInstance().register(this);
        }
        else {
            this.hasPendingRefresh = true;
        }
        // Extra actions from the saved state run only while the login guide is not showing.
        if (this.savedState != null && !LoginGuideState.isShowing()) {
            this.handleExtraAction();
        }
        else {
            int tabIndex = this.currentTabIndex;
        }
        // The VIP task is fetched only for a new user who is logged in and has not been marked
        // resumed. onLogout clears that mark, so each logout makes the fetch possible again. With
        // no login, the device mode is reset to 0.
        if (CommonDeviceInfo.isNewUser() && AppActivityManager.isLoggedIn() && !this.isResumed) {
            this.fetchKugouVipTask();
        }
        else if (!AppActivityManager.isLoggedIn()) {
            CommonDeviceInfo.setMode(0);
        }
        // Double stream dialogs are refreshed only while double stream is disabled.
        if (!DoubleStreamHelper.enabled) {
            this.refreshDoubleStreamDialogs();
        }
        ShortVideoEntryHelper.getInstance().init((Context) this.getHostActivity());
        final MainFrameWatchDelegate floatWindowHelper = this.floatWindowHelper;
        if (floatWindowHelper != null && floatWindowHelper.isActive()) {
            this.floatWindowHelper.setActive(true);
        }
        GuardHelper.getInstance().bind(this);
        this.checkBeanFansSign();
        this.resumeAdHelper();
        FriendServiceApi.reportRecommendAction();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Cleared first so that onLoginSuccess knows no session is active and does not run this
        // path again.
        this.hasLoggedIn = false;
        EventBus.getDefault().post(new LoginStateEvent(false));
        LoginStateRegistry.getInstance().unregister(this);
        // User id 0 is what this class stores once no user is logged in.
        LiveRoomHelper.getInstance().setUserId(0L);
        this.dismissPendingDialog();
        // Records that at least one logout has happened; the flag is never reset here.
        if (!this.hasBeenInit) {
            this.hasBeenInit = true;
        }
        this.isResumed = false;
        // Overwrites the dates recorded for the previous account so its sign and expiring-gift
        // tips state is not carried over.
        PreferenceUtil.putString("is_show_bean_fans_sign_date", "");
        PreferenceUtil.putString("is_show_expirs_gift_tips_date", "");
        if (this.beanFanHelper != null) {
            this.beanFanHelper.refresh();
        }
        ShortVideoEntryHelper.getInstance().resume();
        MainFrameHelper.attach(this);
        GuardHelper.getInstance().unbind();
        ChatMessageManager.getInstance().release();
        TaskCenterManager.getInstance().start();
        MyPlaneManager.getInstance().reset();
    }

    @Override
    public void onUserStateChanged(final int state) {
        super.onUserStateChanged(state);
        // The mobile live user data is refreshed on user state changes only on tablets.
        if (CommonDeviceInfo.isTablet()) {
            MobileLiveUserHelper.refresh(null);
        }
    }
}
