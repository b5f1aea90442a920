package com.zaltatro.fanxing.modul.mainframe.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.allinone.common.prefs.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.stat.StatisticsUtil;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ParamsProvider;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.allinone.network.Callbacks;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.mainframe.protocol.BeanFansPopupProtocol;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterListener;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.common.base.StartupTracker;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeStatus;
import com.zaltatro.fanxing.core.protocol.report.ImeiActivateProtocol;
import com.zaltatro.fanxing.core.protocol.report.PvUvProtocol;
import com.zaltatro.fanxing.core.protocol.report.VivoActivateProtocol;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.newuser.report.NewUserReporter;
import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.fanxing.shortvideo.controller.impl.UploadViewControllerImpl;
import com.zaltatro.fanxing.shortvideo.upload.HideUploadViewMsg;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.fanxing.shortvideo.upload.ShortVideoUploadManager;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, RefreshListener, WidgetProvider {
    private View anchorView;
    private boolean firstResume;
    private long lastClickTime;
    private boolean exiting;
    private PopupWindow tipPopup;
    private CommonPopup popup;
    private int currentTabIndex;
    private int currentTabIndex2;
    private boolean needRefresh;
    private boolean tabInitialized;
    private int pendingTabIndex;
    private Bundle extraBundle;
    private RelativeLayout rootLayout;
    View contentView;
    private ParamsProvider exclusionCheckPrimary;
    private ParamsProvider exclusionCheckPrimaryListener;
    private ParamsProvider exclusionCheckSecondary;
    private ParamsProvider exclusionCheckSecondaryListener;
    private MainFrameWatchDelegate floatWindowHelper;
    private BottomDelegate bottomDelegate;
    private TabDelegate tabDelegate243;
    private FloatingDelegate adHelper;
    private FansDelegate animHelper;
    private CertificationPopupController feedDelegate;
    private ShortVideoDelegate bannerController;
    private MessageTipDelegate guideHelper;
    private GiftDelegate followGuideHandler;
    private BonusDelegate bonusDelegate;
    private HomeDelegate homeDelegate;
    private MsgCenterTabTipDelegate liveHallLoader;
    private MineTabTipDelegate dailyTaskDelegate;
    private UploadViewController shortVideoController;
    private Dialog currentDialog;
    private boolean windowFocused;
    private BeanFanDelegate beanFanHelper;
    private ZoneDelegate backHandler;
    private long lastBackTime = 0L;
    private boolean fromLiveRoom = false;
    private boolean uploadViewShown = false;
    private boolean isFirstLoad = false;
    private Runnable loginGuideRunnable;
    Runnable backgroundInitRunnable;
    Runnable delayedTask;
    private Handler delayHandler;

    /**
     * Reads delayHandler and rootLayout, so both must be assigned before this runs. When the
     * love-show tab is enabled or the app is standalone, that tab is bound to two tip delegates.
     */
    private void initTabs() {
        floatWindowHelper = new MainFrameWatchDelegate(this, false);
        bottomDelegate = new BottomDelegate(this);
        tabDelegate243 = new TabDelegate(this);
        adHelper = new FloatingDelegate(this);
        animHelper = new FansDelegate(this);
        feedDelegate = new CertificationPopupController(this);
        backHandler = new ZoneDelegate(this);
        followGuideHandler = new GiftDelegate(this);
        bannerController = new ShortVideoDelegate(this, delayHandler, rootLayout);
        bannerController.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mobile));
        guideHelper = new MessageTipDelegate(this, rootLayout);
        guideHelper.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        bonusDelegate = new BonusDelegate(this, rootLayout);
        bonusDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_play));
        if (AppConstants.isLoveShowTabEnabled() || AdapterRegistry.isStandalone()) {
            liveHallLoader = new MsgCenterTabTipDelegate(this, rootLayout);
            liveHallLoader.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        }
        dailyTaskDelegate = new MineTabTipDelegate(this);
        dailyTaskDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mine));
        SongSheetController.getInstance().init(getHostActivity());
    }

    /**
     * Routes a launch intent. The home-page action may carry "extra_datas". Any other action may
     * start the entry sequence. Both paths disable the menu for logged-out users.
     */
    private void handleLaunchIntent(Intent intent, Bundle bundle) {
        if ("com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(intent.getAction())) {
            // A non-null saved state means the activity is being recreated, so launch extras are
            // handled only on a fresh start.
            if (bundle == null) {
                this.extraBundle = intent.getBundleExtra("extra_datas");
                if (extraBundle != null) {
                    // While the login guide is pending, the extras are kept in extraBundle but not
                    // acted on yet.
                    if (!LoginGuideState.isPending()) {
                        ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.remove();
                        handleExtraAction();
                    }
                }
            }
            if (!AppActivityManager.isLoggedIn()) {
                setMenuEnabled(false);
            }
            updateMenuForMode(false);
        } else {
            if (!AppActivityManager.isLoggedIn()) {
                setMenuEnabled(false);
            }
            updateMenuForMode(false);
            // Recreated activities skip the entry sequence entirely.
            if (bundle != null) return;
            // The extra defaults to true, so only an explicit false suppresses the entry sequence.
            if (!intent.getBooleanExtra("show_enter_animal", true)) return;
            this.exiting = false;
            // Short-circuit order matters: in parent mode the splash-ad check is never called.
            // Otherwise backHandler starts only when no splash ad was shown.
            if (ParentModeHelper.isParentModeOn(getCurrentUserId()) || !checkAndShowSplashAd()) {
                if (this.backHandler != null) {
                    this.backHandler.start();
                }
            }
        }
    }

    private void initMsgCenter() {
        DebugLog.debug("htest", "MainFrameActivity: initMsgCenter: ");
        MsgCenterRepository.getInstance().reset();
        // The repository is reset before this listener is registered. The listener reports type 2,
        // target id 0 and inactive, and ignores every callback.
        MsgCenterRepository.getInstance().register(new MsgCenterListener() {

            @Override
            public long getTargetId() {
                return 0;
            }

            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public void onMessagesUpdated(List<MsgListItem> list) {

            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public int getType() {
                return 2;
            }

            @Override
            public void onLoadStart() {

            }
        });
        // Enabled only after the listener is in place.
        MsgCenterRepository.getInstance().setEnabled(true);
    }

    /**
     * Queued under fixed keys, so both runnables must already be assigned when this runs.
     */
    private void initDelayTasks() {
        DelayTaskHelper.addTask("main_frame_init", delayedTask);
        DelayTaskHelper.addTask("idle_init", backgroundInitRunnable);
    }

    /**
     * Both parameter sets are created with the same arguments. The primary listener reports
     * enabled while the activity is paused.
     */
    private void initExclusionChecks() {
        this.exclusionCheckPrimary = ExclusionManager.getInstance().createParams(true, this);
        this.exclusionCheckPrimaryListener = new ParamsProvider(){

            @Override
            public boolean isEnabled() {
                return MainFrameActivity.this.paused;
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getHostActivity();
            }
        };
        this.exclusionCheckSecondary = ExclusionManager.getInstance().createParams(true, this);
        this.exclusionCheckSecondaryListener = new ParamsProvider(){

            @Override
            public boolean isEnabled() {
                return FeatureConfig.isExclusionEnabled();
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getHostActivity();
            }
        };
        // Only the secondary listener is registered here. It reads the feature flag on every
        // isEnabled call, so toggling the flag takes effect without re-registering.
        ExclusionManager.getInstance().register(this.exclusionCheckSecondaryListener);
    }

    /**
     * Sends the startup reports, then marks the home page as started.
     */
    private void reportStartup() {
        PvUvProtocol.report(getHostActivity());
        VivoActivateProtocol.report(getHostActivity());
        ImeiActivateProtocol.report(getHostActivity());
        NewUserReporter.report(getHostActivity());
        StartupTracker.onHomeStarted();
    }

    private void showBeanFansPopup() {
        // Created once and reused on later calls.
        if (this.beanFanHelper == null) {
            this.beanFanHelper = new BeanFanDelegate(this, null);
        }
        this.beanFanHelper.show(true, false);
    }

    /**
     * The date is stored before the request is sent, so it records the day of the attempt whatever
     * the response.
     */
    private void checkBeanFansSign() {
        if (!FeatureConfig.isBeanFansSignEnabled()) {
            return;
        }
        String dateString = TimeUtils.formatDate(System.currentTimeMillis());
        // The explicit null test guards against formatDate returning null.
        if (dateString != null && !TextUtils.isEmpty((CharSequence)dateString)) {
            PreferenceUtil.putString("is_show_bean_fans_sign_date", dateString);
        }
        new BeanFansPopupProtocol(this.getHostActivity(), MainFrameActivity.class).request(new Callbacks.ApiCallback(){

            @Override
            public void onSuccess(String s) {
                // The response may arrive after the activity is gone; no popup is shown then.
                if (!MainFrameActivity.this.isActivityAlive()) {
                    return;
                }
                if (TextUtils.isEmpty((CharSequence)s)) {
                    return;
                }
                try {
                    // A missing "isPop" counts as false, and unparsable JSON is ignored, so either
                    // case shows no popup.
                    if (new JSONObject(s).optBoolean("isPop", false)) {
                        MainFrameActivity.this.showBeanFansPopup();
                    }
                }
                catch (JSONException e) {
                }
            }

            @Override
            public void onFail(Integer n, String string) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void requestLiveRoomInfo() {
        new LiveRoomProtocol(this.getHostActivity()).request(true, new Callbacks.ApiCallback(){

            @Override
            public void onFail(Integer n, String string) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Both buttons end the whole process with System.exit(0) after dismissing the dialog.
     */
    private void showIllegalXposedDialog() {
        StatisticsUtil.onEvent(getHostActivity(), "fx_illegal_xposed");
        DialogUtils2.showDialog(getHostActivity(), "\u63d0\u9192", "\u60a8\u7684\u624b\u673a\u5b58\u5728\u76d7\u53f7\u98ce\u9669\uff0c\u4e3a\u4e86\u60a8\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u9177\u72d7\u76f4\u64adApp\uff0c\u8bf7\u5728\u7f51\u7ad9\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u3002", "\u786e\u5b9a", false, new DialogUtils.DialogClickListener(){

            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                System.exit(0);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                System.exit(0);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void onEventMainThread(HideUploadViewMsg hideUploadViewMsg) {
        // The view is dismissed only when no upload is in progress and it is showing. Failures
        // while dismissing are logged, not propagated.
        if (ShortVideoUploadManager.getInstance().isUploading()) return;
        if (this.shortVideoController == null) return;
        if (!this.shortVideoController.isShowing()) return;
        try {
            this.shortVideoController.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(RequestUploadShortVideoMsg requestUploadShortVideoMsg) {
        this.showShortVideoUploadView();
    }

    /**
     * While an upload is running the current controller is left as is. Otherwise any visible view
     * is dismissed and replaced by a fresh controller on the root layout. Either way the manager
     * is handed the current controller.
     */
    private void showShortVideoUploadView() {
        if (ShortVideoUploadManager.getInstance().isUploadViewDisabled()) return;
        if (!ShortVideoUploadManager.getInstance().isUploading()) {
            if (this.shortVideoController != null && this.shortVideoController.isShowing()) {
                try {
                    this.shortVideoController.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.shortVideoController = new UploadViewControllerImpl((RelativeLayout)this.findView(com.zaltatro.fanxing.R.id.framework_main_root_layout));
            this.shortVideoController.show();
        }
        ShortVideoUploadManager.getInstance().setUploadView(this.shortVideoController);
    }

    /**
     * Updates the stored intent so later getIntent() calls see this one. The tab index keeps its
     * previous value when "main_tabhost_index" is absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("main_tabhost_index")) {
            this.currentTabIndex = intent.getIntExtra("main_tabhost_index", 0);
            if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                // Set only to true here. Nothing in this method clears it.
                this.fromLiveRoom = true;
            }
        }
        if (intent.hasExtra("upload_short_video")) {
            DebugLog.debug("IUploadView", "onNewIntent. upload new short video");
            this.showShortVideoUploadView();
        }
        // Runs for every new intent, even when the tab index did not change.
        switchMainTab(this.currentTabIndex);
        dispatchIntentToFragments(intent);
        Bundle bundle = intent.getBundleExtra("extras");
        // Set when a young-mode status arrives, so that the final check leaves the menu state
        // alone for that intent.
        boolean needBlock = false;
        if (bundle != null) {
            if (bundle.getBoolean("passwd")) {
                AppActivityManager.startPasswordPage((Context)this);
            }

            if (bundle.getBoolean("starLive")) {
                requestLogin();
            }

            if (bundle.containsKey("fx_young_mode_status")) {
                needBlock = true;
                // The key is known to be present, so the -1 default applies only to a non-int
                // value. Only 1 enters young mode; every other value exits it.
                int youngStatus = bundle.getInt("fx_young_mode_status", -1);
                showParentModeToast(youngStatus);
                if (youngStatus == 1) {
                    if (ParentModeHelper.isVerifyRequired()) {
                        AppActivityManager.startParentModePage(this);
                        // Remembers that verification was opened, so a later exit can show the
                        // deferred login guide.
                        this.isFirstLoad = true;
                    }
                    YoungModeStatus.onEnter();
                } else {
                    YoungModeStatus.onExit();
                    // Parsed as isFirstLoad && (runnable pending || (guide pending && not yet
                    // shown)). Clearing both fields afterwards makes this fire at most once per
                    // verification.
                    if (isFirstLoad && (loginGuideRunnable != null
                            || LoginGuideState.isPending() && !LoginGuideState.isShown())) {
                        LoginGuideState.show(this);
                        loginGuideRunnable = null;
                        isFirstLoad = false;
                    }
                }
            }
        }
        if (!AppActivityManager.isLoggedIn() && !needBlock) {
            setMenuEnabled(false);
        }
    }

    /**
     * Only fragments that are non-null, added and FocusAwareFragment receive the intent.
     */
    private void dispatchIntentToFragments(Intent intent) {
        if (intent == null) return;
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment == null) continue;
                if (!(fragment instanceof FocusAwareFragment)) continue;
                if (!fragment.isAdded()) continue;
                ((FocusAwareFragment)fragment).handleNewIntent(intent);
            }
        }
        // Overwrites any earlier extras; an intent without "extra_datas" leaves extraBundle null.
        this.extraBundle = intent.getBundleExtra("extra_datas");
        if (extraBundle == null) return;
        if (!LoginGuideState.isPending()) {
            this.handleExtraAction();
        }
    }

    private void showBindPhoneDialog(String msg) {
        Log.d("gzh", "showBindPhoneDialog ");
        TextView messageView = (TextView)DialogUtils2.showDialog(getHostActivity(), null, "\u7ed1\u5b9a\u624b\u673a", msg, "\u786e\u5b9a", "\u4e0b\u6b21\u5427", true, false, false, true, new DialogUtils.DialogClickListener(){

            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // The host may have finished while the dialog was open, so the bind-phone page is
                // opened only for a live host.
                if (MainFrameActivity.this.getHostActivity() == null || MainFrameActivity.this.getHostActivity().isFinishing()) {
                    return;
                }
                ServiceFacade.openBindPhone(MainFrameActivity.this.getHostActivity(), "");
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).findViewById(android.R.id.message);
        // Adds 10 pixels of extra spacing between lines, with the spacing multiplier left at 1.0.
        messageView.setLineSpacing(10.0f, 1.0f);
    }

    /**
     * Returns early when the feature is off. Otherwise a logged-in user gets a refresh and a
     * logged-out user gets a reset.
     */
    private void refreshWatchState() {
        if (this.floatWindowHelper == null || !FeatureConfig.isWatchFloatEnabled()) {
            return;
        }
        this.floatWindowHelper.setEnabled(FeatureConfig.isWatchFloatEnabled());
        if (AppActivityManager.isLoggedIn()) {
            this.floatWindowHelper.refresh(true);
        } else {
            this.floatWindowHelper.reset(false);
        }
    }

}
