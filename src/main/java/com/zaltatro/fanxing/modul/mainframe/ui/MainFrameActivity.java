package com.zaltatro.fanxing.modul.mainframe.ui;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.zaltatro.common.app.event.AppStateEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchDog;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogManager;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.constant.GiftConfig;
import com.zaltatro.fanxing.allinone.common.constant.GlobalEvents;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.Constant;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.YoungModeEntity;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ParamsProvider;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.network.Callbacks;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamCache;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamCache;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamProtocol;
import com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallManager;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.msg.TeamUserMsgActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.browser.core.init.BrowserInitHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.kugouvip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingBusiness;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingHelper;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftResourceService;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftService;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftLimitHelper;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.OfficialLiveEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GuideAppHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomIntentHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftConfigChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFrameFocusEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFrameInitEvent;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.mainframe.priority.PopupPriorityManager;
import com.zaltatro.fanxing.allinone.watch.mainframe.protocol.BeanFansPopupProtocol;
import com.zaltatro.fanxing.allinone.watch.market.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.market.ShowMarketGuideEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramInitializer;
import com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramTabManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramHomeFragment;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramPlayFragment;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.monitor.LiveWatchMonitor;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.FriendServiceApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterListener;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgRepository;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingAwardFragment;
import com.zaltatro.fanxing.common.base.StartupStatistics;
import com.zaltatro.fanxing.common.base.StartupTracker;
import com.zaltatro.fanxing.common.entry.EntryEvent;
import com.zaltatro.fanxing.common.entry.EntryHelper;
import com.zaltatro.fanxing.common.entry.impl.DefaultEntryHelper;
import com.zaltatro.fanxing.common.interop.InteropManager;
import com.zaltatro.fanxing.common.ui.MainTabIconHelper;
import com.zaltatro.fanxing.common.update.UpgradeHelper;
import com.zaltatro.fanxing.core.common.app.task.StartupTaskManager;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.channel.init.StartupTask;
import com.zaltatro.fanxing.core.common.channel.init.StateSyncHelper;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.helper.LiveStarHelper;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.common.logger.FxLogConfig;
import com.zaltatro.fanxing.core.modul.browser.helper.X5WebViewConfig;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebViewSetup;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;
import com.zaltatro.fanxing.core.modul.user.event.ExitAppEvent;
import com.zaltatro.fanxing.core.modul.user.event.MenuEnableEvent;
import com.zaltatro.fanxing.core.modul.user.event.SignContractEvent;
import com.zaltatro.fanxing.core.modul.user.event.SplashImageEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginTypeHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginParams;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeState;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeStatus;
import com.zaltatro.fanxing.core.protocol.ProtocolManager;
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol;
import com.zaltatro.fanxing.core.protocol.report.ImeiActivateProtocol;
import com.zaltatro.fanxing.core.protocol.report.PvUvProtocol;
import com.zaltatro.fanxing.core.protocol.report.VivoActivateProtocol;
import com.zaltatro.fanxing.core.protocol.room.RandomRoomProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.hook.HookManager;
import com.zaltatro.fanxing.hook.NativeMemoryDetector;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.login.state.LoginStateRegistry;
import com.zaltatro.fanxing.login.thirdparty.HuaweiLoginManager;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.auth.helper.AuthHelper;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategyCallback;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsLoginDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsUtils;
import com.zaltatro.fanxing.modul.excellent.helper.GameExcellentMsgHelper;
import com.zaltatro.fanxing.modul.guide.manager.GuideManager;
import com.zaltatro.fanxing.modul.guide.manager.GuideRecorder;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;
import com.zaltatro.fanxing.modul.kugoulive.concert.entry.KugouLiveEntrance;
import com.zaltatro.fanxing.modul.livehall.task.LiveHallInitTask;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionPrizeDialog;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionToRoomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.FrameDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.AutoLoginFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.CertificationEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.event.ActionEvent;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainFrameStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenMiniProgramEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabClickEvent;
import com.zaltatro.fanxing.modul.mainframe.floating.FloatingPageConfig;
import com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController;
import com.zaltatro.fanxing.modul.mainframe.helper.EventHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeConfigHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.StateManager;
import com.zaltatro.fanxing.modul.mainframe.helper.TabPageManager;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.mainframe.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabTextView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.me.helper.UpdateHelper;
import com.zaltatro.fanxing.modul.me.helper.UpdateHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveUserHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDialogAcitivty;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;
import com.zaltatro.fanxing.modul.newuser.report.NewUserReporter;
import com.zaltatro.fanxing.modul.newuser.recommend.RecommendVideoManager;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterManager;
import com.zaltatro.fanxing.push.entity.KugouliveMessageExtras;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.push.msg.ChatMessageManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.fanxing.shortvideo.controller.impl.RecordTipController;
import com.zaltatro.fanxing.shortvideo.controller.impl.UploadViewControllerImpl;
import com.zaltatro.fanxing.shortvideo.entry.DKAppDownloadUIEvent;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryManager;
import com.zaltatro.fanxing.shortvideo.entry.download.DefaultDownloadEntry;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadEntry;
import com.zaltatro.fanxing.shortvideo.entry.download.ShortVideoDownloadManager;
import com.zaltatro.fanxing.shortvideo.event.ShortVideoTabEvent;
import com.zaltatro.fanxing.shortvideo.upload.HideUploadViewMsg;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.fanxing.shortvideo.upload.ShortVideoUploadManager;
import com.zaltatro.fanxing.splash.config.SplashConfig;
import com.zaltatro.fanxing.splash.data.SplashDataHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.player.SplashMediaListener;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashImageManager;
import com.zaltatro.fanxing.splash.ui.SplashController;
import com.zaltatro.fanxing.splash.ui.SplashDelegate;
import com.zaltatro.fanxing.splash.ui.SplashImageManager;
import com.zaltatro.fanxing.sync.core.SyncManager;
import com.zaltatro.fanxing.thirdparty.huawei.account.HuaweiAccountHelper;
import com.zaltatro.launch.core.state.LaunchStateManager;
import com.zaltatro.shortvideo.common.helper.ShortVideoCommonHelper;
import com.zaltatro.shortvideo.common.utils.ClickUtil;
import com.zaltatro.shortvideo.controller.upload.UploadProgressController;
import com.zaltatro.shortvideo.draft.manager.DraftManager;
import com.zaltatro.shortvideo.protocol.ProtocolHelper;
import com.zaltatro.shortvideo.upload.ShortVideoUploadHelper;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videotemplate.model.VideoTemplateModel;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen that hosts the bottom tab bar and the tab view pager. It also runs the first-launch
 * deeplink/room entry, the login-with-param flow and the open-live entry, and routes tab switches,
 * EventBus events and activity results to the tabs, auth and scan flows.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener,
        com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider {
    private static boolean sInitialized;
    /**
     * Tab shown when the launch intent carries no "main_tabhost_index": the configured default in
     * the main app, otherwise the first tab. getCurrentTabIndex also returns it while no pager
     * exists.
     */
    static final int DEFAULT_TAB_INDEX = AdapterRegistry.isMainApp() ? AppConstants.getDefaultTabIndex() : 0;
    private static boolean sStartupHandled = false;
    /**
     * Only cleared, in onDestroy; nothing in this class sets it to true.
     */
    public static boolean sActive = false;
    /** 标志是否存在 */
    public static boolean sAlive = false;
    /**
     * Looked up lazily in initContentView and hidden there, so the loading placeholder never shows
     * on this screen.
     */
    private View loadingLayout;
    /**
     * True while the ad splash image is on screen (set by the posted show runnable in
     * showAdSplashView); handleKeyDown swallows the back key while it holds. finishSplash and
     * handleLaunchIntent reset it to false.
     */
    private boolean exiting;
    /**
     * Wall-clock time of the back press that last showed the exit hint; handleKeyDown compares the
     * next press against it with a 3000 ms window.
     */
    private long lastBackTime;
    /**
     * Despite its use in resume checks, it is set true only when showKugouVipTips shows the VIP
     * tip bar and cleared on logout, so once the tip has appeared the VIP task is not fetched
     * again until the next logout.
     */
    private boolean isResumed;
    private PopupWindow tipPopup;
    private com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup popup;
    /**
     * The record-tip dialog; showRecordTipDialog rebuilds it only when it is null or no longer
     * showing, so repeated checks never stack two dialogs.
     */
    private Dialog dialog;
    // Also read as initialTabIndex in initBottomTabs, which was never set, so the pager always
    // opened tab 0.
    private int currentTabIndex;
    /**
     * The pager item before the latest switch: switchMainTab copies the pager's current item here
     * before calling setCurrentItem, so switchTab can remove focus from the page being left and
     * name it in the tab-switch report.
     */
    private int currentTabIndex2;
    /**
     * Set in onCreate and cleared on the first onWindowFocusChanged, so only that first focus
     * change is also delivered directly to the current tab's fragment looked up by tag.
     */
    private boolean activityStarted;
    private boolean dialogPending;
    /**
     * 60 dp converted to pixels in initContentView (TypedValue unit 1 is dip); at density 3.0 this
     * gives 180.
     */
    private int fragmentTransID;
    /**
     * Main-looper handler created first in onCreate, because initContentView already posts
     * noticeRunnable on it. It also carries the delayed reports and splash steps; onDestroy
     * removes every callback and message on it.
     */
    private Handler handler;
    /**
     * The inflated main layout; the live-start flow, the upload progress view and both download
     * entries attach to it.
     */
    private View rootView;
    /**
     * The VIP tip bar inflated by showKugouVipTips. The exit animator hides it while the tab bar
     * slides out and cancelAnimations shows it again; closing it or entering a VIP room hides it
     * and drops the reference.
     */
    private View bottomBarView;
    /**
     * Content area that is hidden while an ad splash shows and made visible again in finishSplash;
     * the tab tip delegates and the VIP bar are added to it, so initTabs needs it assigned by
     * initContentView first.
     */
    private RelativeLayout rootLayout;
    /**
     * Marks an update check skipped in finishSplash for a channel launch without login; the next
     * UserLoginEvent of type 257 or 258 runs the check and clears the flag.
     */
    private boolean isDialogShown;
    /**
     * Set by onLoginSuccess when the page is paused; the next onPageResume consumes it and runs
     * SyncManager if the user is still logged in.
     */
    private boolean hasPendingRefresh;
    /**
     * SplashController created lazily in finishSplash; in splash mode 1 it is started after the
     * configured delay, and onDestroy releases it.
     */
    private com.zaltatro.fanxing.splash.ui.SplashController adTimeoutHandler;
    /**
     * Status bar height in pixels measured in initContentView; when positive the stub is sized to
     * it and the skip button is placed 42 dp from the top instead of 22 dp.
     */
    private int pendingState;
    /**
     * The bottom tab bar view that the slide animator in initSlideAnimation moves along
     * translationY.
     */
    View contentView;
    private com.zaltatro.fanxing.allinone.common.user.listener.UserStateListener userStateListener;
    /**
     * Created in initExclusionChecks; the secondary params are acquired while an ad splash shows
     * and released in finishSplash when adShowing is set.
     */
    private ParamsProvider exclusionCheckPrimary;
    private ParamsProvider exclusionCheckSecondary;
    /**
     * Enabled while the page is paused; registered with ExclusionManager on every onPageResume,
     * while the secondary listener is registered once in initExclusionChecks.
     */
    private ParamsProvider exclusionCheckPrimaryListener;
    private ParamsProvider exclusionCheckSecondaryListener;
    private boolean hasDialogShow;
    private com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate loginPanelDelegate;
    private ScheduleDelegate scheduleDelegate;
    /**
     * Switch-account dialog from the double-stream scan flow; refreshDoubleStreamDialogs reuses it
     * with show() rather than building a second one, and dismisses it once the scanned account
     * matches the logged-in one.
     */
    private Dialog permissionDialog;
    /**
     * Set once an ad splash is shown; finishSplash then releases the secondary exclusion params
     * acquired in showAdSplashView.
     */
    private boolean adShowing;
    /**
     * Cleared by deep links that open a short-video page directly and by MainTabChangeEvent on the
     * special tab without autoSwitch; while false, trackTabClick skips the short-video click
     * events, and onPageResume logs the tab show instead and sets it back to true.
     */
    private boolean autoSwitchEnabled = true;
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
    /**
     * Owns the tab view pager and builds fragment tags; created in initBottomTabs, so methods
     * reached before that null-check it.
     */
    private com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper viewPagerHelper;
    /**
     * Upload progress view; showShortVideoUploadView replaces it with a fresh one whenever no
     * upload is running, and keeps the existing one during an upload.
     */
    private UploadViewController shortVideoController;
    /**
     * Loading dialog for scan verification: the first showAuthLoading call only builds it, later
     * calls show it, and hideAuthLoading dismisses it without dropping the reference.
     */
    private Dialog authDialog;
    private Dialog updateDialog;
    private Dialog guideDialog;
    private boolean isDelegateReady;
    /**
     * Created lazily by startAuthVerify and reused for later scans; onDestroy releases it.
     */
    private com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy authStrategy;
    /**
     * Created lazily by showBeanFansPopup; logout refreshes it and onDestroy pauses it.
     */
    private BeanFanDelegate beanFanHelper;
    private com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate bottomDelegate;
    /**
     * Started when no splash ad is shown; it gets the first chance at the back key, and while
     * isTabExiting returns true finishSplash stops after tearing down the splash views.
     */
    private com.zaltatro.fanxing.modul.mainframe.delegate.ZoneDelegate zoneDelegate;
    private boolean isInterrupted;
    /**
     * Short-video download entry created on the first request to show it; onDestroy releases it.
     */
    private DownloadEntry downloadManager;
    /**
     * Same lazy pattern as downloadManager, driven by EntryEvent instead of DKAppDownloadUIEvent.
     */
    private EntryHelper downloadEntryHelper;
    View tabBarContainer;
    // 启动视频广告
    private Fx3SplashView splashView;
    // 启动时的进度菊花
    private ProgressTextView skipProgressView;
    /**
     * Widget returned by getWidget; initSlideAnimation gives it the slide animator, a 300 ms
     * duration and a 5 dp offset.
     */
    private com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget bottomTabBar;
    private com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController mainHelper;
    private Dialog loadingDialog;
    /**
     * Created lazily by startLogin, loginWithMode and onActivityResult; onActivityResult hands it
     * every result before routing by request code.
     */
    private com.zaltatro.fanxing.modul.auth.helper.AuthHelper authHelper;
    /** 主页面的底部Tab **/
    private View[] tabViews;
    /**
     * Passed by noticeRunnable to showSplashOrEnter; nothing in this class sets it true, so the
     * timer path closes the splash without the exit animation.
     */
    private boolean splashWithAnim = false;
    // Called once the splash image is ready; shows the ad splash or falls back to the regular check.
    private com.zaltatro.fanxing.splash.ui.SplashImageManager.SplashCallback splashCallback = new com.zaltatro.fanxing.splash.ui.SplashImageManager.SplashCallback() {
        @Override
        public void onSplashReady() {
            ISplashImageEntity entity = com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().getSplashEntity();
            // The callback can arrive after the timer already closed the splash (finishSplash sets
            // splashFinished) or after the activity ended; either way the ready image is ignored.
            if (isFinishing() || isDestroyed() || splashFinished) {
                return;
            }
            boolean isAdShown = showAdSplashView(entity);
            // No ad could be shown, so the close is rescheduled 100 ms out, replacing the longer
            // timeout checkAndShowSplashAd posted while waiting.
            if (!isAdShown) {
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100L);
            }
        }
    };
    /**
     * Time of the last accepted live-start request; checkThrottle rejects calls less than 1000 ms
     * after it.
     */
    private long lastActionTime = 0L;
    /**
     * Set by intents carrying EXTRA_KEY_SV_FROM_LIVE and by the short-video home deep link;
     * switchMainTab consumes it on a switch to tab 1 by posting ShortVideoTabEvent(0).
     */
    private boolean fromLiveRoom = false;
    private boolean isFirstResume = true;
    private boolean isInitialStart = true;
    /**
     * Set when entering young mode requires parent verification; while true, finishSplash holds
     * back the login guide, and the young-mode exit path in onNewIntent shows it and clears the
     * flag.
     */
    private boolean isFirstLoad = false;
    /**
     * Cleared by handleExtraAction; in parent mode it then stops updateMenuForMode from changing
     * the menu's clickability.
     */
    private boolean isNeedLogin = true;
    /**
     * Registered with the Application in initApplicationServices and unregistered in onDestroy.
     */
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    /**
     * Makes checkUpgradeInstall do its work once per activity instance, although it is called from
     * delayInitRunnable and from every onPageResume.
     */
    private boolean hasCheckedVersion = false;
    /**
     * One-shot: showLoginGuide nulls it after running, and finishSplash nulls it when the login
     * guide is disabled, so every caller checks for null first.
     */
    private Runnable loginGuideRunnable;
    /**
     * Starts from the device login state; onLoginSuccess runs onLogout first when it is already
     * true, so per-user state is reset before a second login is applied.
     */
    private boolean hasLoggedIn;
    private boolean hasShownLoginGuide;
    private boolean autoRefreshEnabled;
    /**
     * One-shot: onPageResume sends the home-enter event while it is true and then clears it, so
     * the event fires once per activity instance.
     */
    private boolean dynamicsEnabled;
    private boolean isFirstFocus;
    /**
     * True when the activity was recreated from saved state.
     */
    private boolean initialized;
    private long resumeTime;
    private long pauseTime;
    private String currentPageName;
    /**
     * Run from onDestroy to release the shared video, song, viewer, floating-live and style
     * singletons.
     */
    Runnable exitCleanupRunnable;
    /**
     * Registered as the "main_frame_init" delayed task; initMainDelayTasks executes it only after
     * both the splash has finished and onMainPageReady has fired, and onDestroy cancels it.
     */
    Runnable delayInitRunnable;
    /**
     * Run directly at the end of delayInitRunnable.
     */
    private Runnable bindPhoneCheckRunnable;
    // Also used as delayHandler, which was never assigned.
    private Handler mainHandler;
    // 结束启动页的任务，用于超时和广告播放完毕
    private Runnable noticeRunnable;
    private String pendingAction;
    int startTabIndex;
    int switchCount;
    boolean tabSwitched;
    private boolean splashSkipped;
    // 广告播放是否结束
    private boolean splashFinished;
    private boolean splashShown;
    private View anchorView;
    private boolean firstResume;
    private long lastClickTime;
    private boolean needRefresh;
    private boolean tabInitialized;
    private int pendingTabIndex;
    // The launch extras. The split pieces also read them as extras, intentExtras, launchExtras,
    // pendingBundle and savedState, which were never set; every read now uses this field.
    private Bundle extraBundle;
    // Also read as bottomDelegate2 and tabDelegate, which were never set.
    private TabDelegate tabDelegate243;
    /**
     * Marked ready in finishSplash and asked to check certification on each CertificationEvent.
     */
    private CertificationPopupController feedDelegate;
    private HomeDelegate homeDelegate;
    private Dialog currentDialog;
    private boolean windowFocused;
    private boolean uploadViewShown = false;
    Runnable backgroundInitRunnable;
    private static boolean dynamicTabOpened = false;
    private MainFrameController mainFrameController;
    /**
     * In-flight guard for fetchKugouVipTask, set before the request and cleared by every callback,
     * so overlapping resumes do not send duplicate requests.
     */
    private boolean isInitialized = false;
    /**
     * Records a record-menu deep link that arrived before the splash finished; finishSplash
     * replays it once and clears the flag.
     */
    private boolean isSplashFinished;
    /**
     * Login-tip dialog from the double-stream scan flow; refreshDoubleStreamDialogs dismisses it
     * after login.
     */
    private Dialog              dialog2;
    // Created as diversionDelegate in showMainDelegate but read as fanDelegate, which was never set.
    private DiversionToRoomDelegate fanDelegate;
    private int lastRequestCode;
    /**
     * Set by onMainPageReady. Together with splashFinished it makes the main delayed tasks run on
     * whichever of the two events comes second: finishSplash checks this flag, onMainPageReady
     * checks splashFinished.
     */
    private boolean coldStartDone;
    private long lastLaunchTime;
    /**
     * True until the first onPageResume finishes, so that first resume skips the watch refresh,
     * the record-tip check and the login-guide retry that later resumes run.
     */
    private boolean isTabRefresh = true;
    /**
     * Set by ConfigReadyEvent; until then updateMenuForMode returns at once.
     */
    private boolean floatWindowEnabled;
    /**
     * When true, the ad image is shown 200 ms after binding instead of immediately, and the flag
     * is passed on to showImage and to the skip button's close.
     */
    private boolean adPendingDisplay = false;
    private AppGuideDialog guardDelegate;
    private boolean hasBeenInit;
    private boolean hasCheckedVersionFlag = false;
    /**
     * The latest login callback handed to a login call; onDestroy unregisters it from
     * LoginManager.
     */
    private LoginCallback loginCallback;
    /**
     * Pager index recorded on every tab click except open-live, which leaves the page unchanged.
     */
    private int lastTabIndex;
    private boolean started;
    private SplashDelegate splashDelegate;
    private MainFramePopupDelegate popupDelegate;
    private MainFrameTipsDelegate tipsDelegate;
    private TabGuideDelegate tabGuideDelegate;
    private PlayTabDelegate playTabDelegate;
    private LoveShowTabDelegate loveShowTabDelegate;
    View openLiveTabView;
    /**
     * Passed to ViewPagerHelper.init; stays false in this class.
     */
    private boolean lazyLoadPages;
    /**
     * One-shot game code for the play page: the fragment interceptor puts it in the new fragment's
     * arguments, or switchTab hands it to an existing MiniProgramHomeFragment; either path clears
     * it.
     */
    private String gameCode;
    private String loginJson;
    /**
     * Tab id whose icon last played the show animation; onTabClick plays the hide animation on it
     * before selecting another tab. Starts at 0.
     */
    int selectedTabId;
    /**
     * Position last reported by the pager's onPageSelected; onTabClick compares it with the
     * clicked tab to refresh instead of switch.
     */
    int currentPageIndex;
    // Was read as tabClickLocked and cleared as clickLocked; one name now.
    boolean tabClickLocked;
    private Dialog loginDialog;
    private boolean guideShown;
    Runnable pendingRunnable;
    /**
     * Source handed to AuthHelper.startAuth when the login started with request code 5700
     * succeeds; cleared when that login did not happen.
     */
    private String pendingAuthSource;
    /**
     * Set by LoadingDoneEvent; with splashFinished it makes initLiveHall start the hall task on
     * whichever of the two comes second.
     */
    private boolean isLoadingDone;
    /**
     * In-flight guard for the random-room request, so taps while it is running send nothing.
     */
    private boolean isShortVideoPending;
    private int pendingIndex;
    private Dialog promptDialog;
    private Dialog noticeDialog;
    private FrameDelegate frameDelegate;
    private boolean hasInitialized = false;
    /**
     * Zero until the splash activity returns (request 8465); onMainPageReady then ends the home
     * timer with the time elapsed since that moment instead of the default measurement.
     */
    private long homeStartTime;
    // Read by showLotteryIfNeeded but declared in no piece.
    private DiversionPrizeDialog diversionPrizeDialog;

    /**
     * Builds the runnables that later lifecycle steps post, run or hand to DelayTaskHelper; they
     * are created here because onCreate and initContentView already schedule some of them.
     */
    public MainFrameActivity() {
        // Self-clearing: showLoginGuide nulls this field after showing the guide, so it can run
        // only once.
        loginGuideRunnable = () -> showLoginGuide();
        hasLoggedIn = false;
        hasShownLoginGuide = false;
        autoRefreshEnabled = true;
        // Was false here, while every piece declared it true; false suppressed EVENT_HOME_ENTER in
        // onPageResume for good.
        dynamicsEnabled = true;
        isFirstFocus = true;
        initialized = false;
        resumeTime = 0L;
        pauseTime = 0L;
        currentPageName = "";
        // Releases the shared singletons used by the tabs; onDestroy runs it directly.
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
        // Heavy startup work run later through DelayTaskHelper, so it first checks that a host
        // exists and the activity is not finishing.
        delayInitRunnable = new Runnable() {
            @Override
            public void run() {
                if (getHost() != null && !isFinishing()) {
                    startNativeMemoryDetect();
                    checkUpgradeInstall();
                    PushConfigHelper.init(getHost(), getHost());
                    com.zaltatro.fanxing.init.startup.StartupManager.getInstance().start(getHost());
                    com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuHelper.preload();
                    requestStartupConfig();
                    com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance().requestGiftList();
                    // Gift resources are downloaded only with preload and the gift service
                    // switched on; the update is a full one when the resource config is not
                    // initialized yet or reports an update.
                    if (AppConstants.isGiftPreloadEnabled()
                            && com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches.isGiftServiceEnabled()) {
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance()
                                .setFullUpdate(!com.zaltatro.fanxing.allinone.common.constant.GiftResourceConfig.getInstance().isInitialized()
                                || com.zaltatro.fanxing.allinone.common.constant.GiftResourceConfig.getInstance().hasUpdate());
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftService.getInstance().downloadGiftResources();
                    }
                    AiDetectionTimeHelper.getInstance().requestServerTime();
                    com.zaltatro.shortvideoapp.config.ShortVideoConfig.load(false);
                    initShortVideoModules();
                    com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntry.getInstance().init(getHost(), null);
                    com.zaltatro.fanxing.allinone.watch.tag.TagManager.getInstance().loadTags();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarManager.preload();
                    com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomConfigHelper.init();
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
                    com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallManager.init(getHost());
                    com.zaltatro.fanxing.push.msg.PushMsgManager.getInstance().start();
                    // Guard data, global messages and the daily bean-fans check need a logged-in
                    // user.
                    if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                        com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper.getInstance().load(getHost());
                        GlobalMsgManager.INSTANCE.startUpdate();
                        // The bean-fans check runs at most once per formatted date:
                        // checkBeanFansSign stores today's date before requesting, so a stored
                        // date equal to today skips it, and logout clears the date.
                        String today = com.zaltatro.fanxing.allinone.common.utils.TimeUtils.formatDate(System.currentTimeMillis());
                        if (today != null && !TextUtils.isEmpty(today)) {
                            String lastShownDate = com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil.getString("is_show_bean_fans_sign_date", "");
                            if (TextUtils.isEmpty(lastShownDate) || !lastShownDate.equals(today)) {
                                // Was showBeanFansSignDialog(), declared nowhere.
                                checkBeanFansSign();
                            }
                        }
                    }
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomHistoryHelper.getInstance()
                            .init(AppContext.getContext());
                    com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper.init();
                    com.zaltatro.fanxing.modul.mobilelive.user.helper.StarUserHelper.init(getHost());
                    showLotteryIfNeeded();
                    // Runs the bind-phone check inline, at once, rather than posting it.
                    bindPhoneCheckRunnable.run();
                    // Both report calls run 5 seconds later on the main handler; onDestroy removes
                    // them if the page dies first.
                    handler.postDelayed(() -> com.zaltatro.fanxing.common.report.ReportManager.getInstance().report(1), 5000L);
                    handler.postDelayed(() -> com.zaltatro.fanxing.common.report.ReportUploader.getInstance().upload(), 5000L);
                    reportStartup();
                }
            }
        };
        // Asks whether the user still must bind a phone; only then requests the binding state with
        // the account id and token.
        bindPhoneCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper.RichLevelHelper.needCheckBindPhone(getHost(),
                        com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getUserId())) {
                    new com.zaltatro.fanxing.core.protocol.user.BindPhoneProtocol(getHost())
                            .request(com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getAccountId(), com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getToken(),
                            new com.zaltatro.fanxing.core.protocol.user.BindPhoneProtocol.Callback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (isFinishing()) {
                                return;
                            }
                            // optInt returns 0 for a missing field, so a response without
                            // "bindmobile" also shows the dialog.
                            if (object.optInt("bindmobile") != 1) {
                                // Was showBindPhoneTip(String), declared nowhere.
                                showBindPhoneDialog(getHost().getString(R.string.fa_buy_richlevel_notice_bind_phone_txt));
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {}
                    });
                }
            }
        };
        // new Handler() binds to the looper of the constructing thread, which for an activity is
        // the main thread.
        mainHandler = new Handler();
        // The single timer that ends the splash. It is first posted 1000 ms after start and then
        // reposted by every splash path (10000 ms for the splash activity, at most 2800 ms while
        // waiting for an image, 100 or 300 ms to close soon, or the ad's show time); each repost
        // removes the pending one first, so only one stays queued.
        noticeRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Closes the splash, animated or not according to splashWithAnim. The call was
                // finishSplash(boolean), which does not exist; showSplashOrEnter(boolean) does this.
                showSplashOrEnter(splashWithAnim);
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
        // Shows the guide, then nulls loginGuideRunnable so none of the callers can show it a
        // second time.
        com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState.show(this);
        loginGuideRunnable = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Started before super.onCreate so the home cold-start timer also covers the base class
        // setup; handleLaunchIntent removes it when a deep link leaves the home page.
        ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.startTimeConsuming();
        super.onCreate(bundle);
        Intent launchIntent = getIntent();
        // Must exist before initContentView, which posts noticeRunnable on it.
        handler = new Handler(getMainLooper());
        // Runs first because initTabs and handleLaunchIntent read the views and rootLayout it
        // assigns.
        initContentView(bundle, launchIntent);
        activityStarted = true;
        initApplicationServices();
        // initExclusionChecks was called nowhere, so ExclusionManager was handed null listeners.
        initExclusionChecks();
        initTabs();
        initDelayTasks();
        // Last step, because the deep-link dispatch and the splash start need the views, the pager
        // and the delegates built above.
        handleLaunchIntent(launchIntent, bundle);
        sAlive = true;
        // Same value initContentView already stored.
        initialized = bundle != null;
    }

    private void initContentView(Bundle bundle, Intent intent) {
        // 固定竖屏
        try {
            // A landscape configuration at start is forced to portrait: the orientation field is
            // rewritten and display width and height are swapped when height is the smaller, e.g.
            // 2400x1080 becomes 1080x2400. Any exception is ignored so startup continues.
            Configuration cf = getResources().getConfiguration();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (cf != null) {
                com.zaltatro.fanxing.allinone.common.base.DebugLog.log("BUG-24643_orientation", "" + cf.orientation);
            }

            if (cf != null && cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cf.orientation = Configuration.ORIENTATION_PORTRAIT;
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    int temp = displayMetrics.heightPixels;
                    displayMetrics.heightPixels = displayMetrics.widthPixels;
                    displayMetrics.widthPixels = temp;
                }
                // Drops full screen and requests portrait for the activity itself.
                getHost().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getHost().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }

        // With the check switched on and Xposed found, creation stops before any layout is set;
        // the dialog shown exits the process from either button.
        if (com.zaltatro.fanxing.allinone.common.constant.ConfigSwitches.isXposedCheckEnabled() && DensityUtils.isXposedInstalled()) {
            showIllegalXposedDialog();
            return;
        }

        // With splash enabled but no splash entity, no ad will delay the home page, so the login
        // guide runs right away.
        if (com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().isSplashEnabled()
                && com.zaltatro.fanxing.splash.ui.SplashImageManager.getInstance().getSplashEntity() == null) {
            if (loginGuideRunnable != null) loginGuideRunnable.run();
        }
        // Huawei auto-login is tried only in the main app, when logged out, and with both
        // auto-login switches on.
        if (AdapterRegistry.isMainApp() && !com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin() && AppConstants.isAutoLoginEnabled() && Constant.INSTANCE.isUseAutoLogin()) {
            // Was checkHuaweiServices(), declared nowhere.
            initHuaweiLogin();
        }
        View containerView = LayoutInflater.from(this).inflate(R.layout.fx_framework_main_activity, null);
        rootView = containerView;
        // Wrapping lets this activity receive drawing callbacks; when wrapping returns null the
        // plain view is used.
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
            pendingState = DensityUtils.getStatusBarHeight(this);
            // The stub is sized to the real status bar height; when that height is 0 the
            // translucent flag is cleared so content does not slide under the bar.
            if (pendingState > 0) {
                RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
                statusBarLayoutParams.height = pendingState;
                statusBarView.setLayoutParams(statusBarLayoutParams);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        initialized = (bundle != null);
        // Start tab: a fresh launch takes "main_tabhost_index" from the intent or
        // DEFAULT_TAB_INDEX; a recreated activity takes "tabhost_index" written by
        // onSaveInstanceState, e.g. a saved 3 reopens the mine page.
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
        // Both indexes start equal, so the first switchTab call has the start page as the page
        // being left.
        currentTabIndex2 = currentTabIndex;
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.fx_rl_need_blur_layout);
        contentView = findViewById(R.id.fx_main_tab_bar);
        if (loadingLayout == null) loadingLayout = findViewSafe(R.id.fx_made_loading_layout);
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        // Builds the tab views and the pager and selects currentTabIndex, so the index must be
        // chosen above.
        initBottomTabs();
        initSlideAnimation();
        this.fragmentTransID = (int) TypedValue.applyDimension(1, 60.0f, getResources().getDisplayMetrics());
        splashView = (Fx3SplashView) findViewById(R.id.splash_view);
        // Fallback close after 1 second in case no splash path reschedules it;
        // checkAndShowSplashAd replaces it with its own delay.
        handler.postDelayed(noticeRunnable, 1000L);
        // Was initDownloadGuide(), declared nowhere.
        initGuideAppButton();
    }

    private void initApplicationServices() {
        Context applicationContext = getApplicationContext();
        // The lifecycle tracker is registered on the Application so it sees every activity, not
        // only this one.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        ListVideoPlayController.init();
        FxLogConfig.INSTANCE.appStart();
        // Created here, as the live-room launch handler does, so it hears the splash end and the
        // config; released in onDestroy.
        LoginGuideManager.initialize(this);
        // Snapshot used by onLoginSuccess to decide whether an earlier user must be logged out
        // first.
        hasLoggedIn = com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin();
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
        // Resets the message repository and registers the inert listener before any message
        // loading starts.
        initMsgCenter();
        requestLiveRoomInfo();
        com.zaltatro.fanxing.allinone.watch.browser.web.cache.WebCacheHelper.init(this);
        com.zaltatro.fanxing.common.report.ReportConfig.init();
        com.zaltatro.fanxing.core.common.fingerprint.FingerprintHelper.init();
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(getHost());
        com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInitHelper.init();
        com.zaltatro.fanxing.shortvideo.player.cache.PlayerCacheHelper.init();
    }

    /**
     * Reads mainHandler and rootLayout, so both must be assigned before this runs. When the
     * love-show tab is enabled or the app is standalone, that tab is bound to two tip delegates.
     */
    private void initTabs() {
        mainFrameWatchDelegate = new MainFrameWatchDelegate(this, false);
        bottomDelegate = new BottomDelegate(this);
        tabDelegate243 = new TabDelegate(this);
        floatingDelegate = new FloatingDelegate(this);
        fansDelegate = new FansDelegate(this);
        feedDelegate = new CertificationPopupController(this);
        zoneDelegate = new ZoneDelegate(this);
        giftDelegate = new GiftDelegate(this);
        // The short-video, message, bonus and mine tip delegates each bind to one bottom tab view,
        // found by id in the layout.
        shortVideoDelegate = new ShortVideoDelegate(this, mainHandler, rootLayout);
        shortVideoDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mobile));
        messageTipDelegate = new MessageTipDelegate(this, rootLayout);
        messageTipDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        bonusDelegate = new BonusDelegate(this, rootLayout);
        bonusDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_play));
        // The love-show tab view then has two tip delegates bound to it: the message tip above and
        // this message-center tip.
        if (AppConstants.isLoveShowTabEnabled() || AdapterRegistry.isStandalone()) {
            msgCenterTabTipDelegate = new MsgCenterTabTipDelegate(this, rootLayout);
            msgCenterTabTipDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        }
        mineTabTipDelegate = new MineTabTipDelegate(this);
        mineTabTipDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mine));
        loginPanelDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate(this);
        SongSheetController.getInstance().init(getHostActivity());
    }

    private void handleLaunchIntent(Intent intent, Bundle bundle) {
        // A home-page action carries its deep link in "extra_datas". It is dispatched at once only
        // on a fresh launch and when no login guide is pending; otherwise it stays in extraBundle
        // for onLoginSuccess or handleFirstActivate.
        if ("com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(intent.getAction())) {
            if (bundle == null) {
                this.extraBundle = intent.getBundleExtra("extra_datas");
                if (extraBundle != null) {
                    if (!LoginGuideState.isPending()) {
                        // The deep link leaves the home page, so the home cold-start timer is
                        // dropped rather than ended.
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
            // A recreated activity, or an intent with "show_enter_animal" set to false, skips the
            // splash and zone start entirely.
            if (bundle != null) return;
            if (!intent.getBooleanExtra("show_enter_animal", true)) return;
            this.exiting = false;
            // Short-circuit order matters: in parent mode the splash-ad check is never called.
            // Otherwise zoneDelegate starts only when no splash ad was shown.
            if (ParentModeHelper.isParentModeOn(getCurrentUserId()) || !checkAndShowSplashAd()) {
                if (this.zoneDelegate != null) {
                    this.zoneDelegate.start();
                }
            }
        }
    }

    /**
     * Resets the message repository and registers a listener whose callbacks do nothing, with type
     * 2, target 0 and inactive, then enables the repository.
     */
    private void initMsgCenter() {
        DebugLog.debug("htest", "MainFrameActivity: initMsgCenter: ");
        MsgCenterRepository.getInstance().reset();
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
        MsgCenterRepository.getInstance().setEnabled(true);
    }

    private void initDelayTasks() {
        // Registers the runnables under names that initMainDelayTasks executes and onDestroy
        // cancels.
        DelayTaskHelper.addTask("main_frame_init", delayInitRunnable);
        DelayTaskHelper.addTask("idle_init", backgroundInitRunnable);
    }

    private void initExclusionChecks() {
        // Both params wrap this activity; the secondary one is acquired while an ad splash shows.
        this.exclusionCheckPrimary = ExclusionManager.getInstance().createParams(true, this);
        this.exclusionCheckPrimaryListener = new ParamsProvider(){

            @Override
            public boolean isEnabled() {
                // The primary listener reports enabled while the page is paused.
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
        // Only the secondary listener is registered here; onPageResume registers the primary one.
        ExclusionManager.getInstance().register(this.exclusionCheckSecondaryListener);
    }

    private void reportStartup() {
        // Startup reports, run from the end of delayInitRunnable.
        PvUvProtocol.report(getHostActivity());
        VivoActivateProtocol.report(getHostActivity());
        ImeiActivateProtocol.report(getHostActivity());
        NewUserReporter.report(getHostActivity());
        RecommendVideoManager.showRecommendIfFirstLaunch(getHostActivity());
        StartupTracker.onHomeStarted();
    }

    private void requestStartupConfig() {
        com.zaltatro.fanxing.allinone.watch.common.protocol.config.ProtocolConfigManager.getInstance().refresh(true);
    }

    private void resetState() {
        tabClickLocked = false;
    }

    private void showBeanFansPopup() {
        // Built on first use and reused afterwards.
        if (this.beanFanHelper == null) {
            this.beanFanHelper = new BeanFanDelegate(this, null);
        }
        this.beanFanHelper.show(true, false);
    }

    private void checkBeanFansSign() {
        // With the feature off, neither the date is stored nor the request sent.
        if (!FeatureConfig.isBeanFansSignEnabled()) {
            return;
        }
        // The date is stored before the request, so a failed or negative answer still counts as
        // today's check.
        String dateString = TimeUtils.formatDate(System.currentTimeMillis());
        if (dateString != null && !TextUtils.isEmpty((CharSequence)dateString)) {
            com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil.putString("is_show_bean_fans_sign_date", dateString);
        }
        new BeanFansPopupProtocol(this.getHostActivity(), MainFrameActivity.class).request(new Callbacks.ApiCallback(){

            @Override
            public void onSuccess(String s) {
                if (!MainFrameActivity.this.isActivityAlive()) {
                    return;
                }
                if (TextUtils.isEmpty((CharSequence)s)) {
                    return;
                }
                try {
                    // The popup opens only when the response is JSON with "isPop" true; empty or
                    // malformed responses do nothing.
                    if (new JSONObject(s).optBoolean("isPop", false)) {
                        MainFrameActivity.this.showBeanFansPopup();
                    }
                }
                catch (JSONException e) {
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

    private void requestLiveRoomInfo() {
        // The request's result is not used; all three callbacks are empty.
        new LiveRoomProtocol(this.getHostActivity()).request(true, new Callbacks.ApiCallback(){

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    private void showIllegalXposedDialog() {
        // Both buttons of the dialog end the process with System.exit(0), so the app cannot be
        // used past it.
        Statistics.onEvent(getHostActivity(), "fx_illegal_xposed");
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
        // The upload view stays while an upload runs; it is dismissed only when idle and visible,
        // and dismissal errors are only logged.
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

    private void showShortVideoUploadView() {
        // When the manager has the view disabled nothing happens, not even the hand-over below.
        if (ShortVideoUploadManager.getInstance().isUploadViewDisabled()) return;
        // With no upload running, any visible view is dismissed and a fresh one is shown; during
        // an upload the current controller is kept.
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
        // The manager gets the current controller in both cases, which may still be null during an
        // upload started elsewhere.
        ShortVideoUploadManager.getInstance().setUploadView(this.shortVideoController);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls, such as showLotteryIfNeeded and the
        // home-page checks, see it.
        setIntent(intent);
        if (intent.hasExtra("main_tabhost_index")) {
            this.currentTabIndex = intent.getIntExtra("main_tabhost_index", 0);
            if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                this.fromLiveRoom = true;
            }
        }
        if (intent.hasExtra("upload_short_video")) {
            DebugLog.debug("IUploadView", "onNewIntent. upload new short video");
            this.showShortVideoUploadView();
        }
        // Always switches to currentTabIndex, which still holds the previous tab when the intent
        // names none; the same tab then triggers a refresh in switchMainTab.
        switchMainTab(this.currentTabIndex);
        dispatchIntentToFragments(intent);
        Bundle bundle = intent.getBundleExtra("extras");
        // A young-mode status in the extras keeps the menu from being disabled below.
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
                int youngStatus = bundle.getInt("fx_young_mode_status", -1);
                showParentModeToast(youngStatus);
                // Status 1 enters young mode and, when verification is required, opens the
                // parent-mode page and holds back the login guide through isFirstLoad.
                if (youngStatus == 1) {
                    if (ParentModeHelper.isVerifyRequired()) {
                        AppActivityManager.startParentModePage(this);
                        this.isFirstLoad = true;
                    }
                    YoungModeStatus.onEnter();
                } else {
                    YoungModeStatus.onExit();
                    // On young-mode exit, a login guide held back by isFirstLoad is shown now, if
                    // it has not run yet or is pending and unseen.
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

    private void dispatchIntentToFragments(Intent intent) {
        // Forwards the intent to every added FocusAwareFragment, then treats its "extra_datas" as
        // a new deep link unless a login guide is pending.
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
        this.extraBundle = intent.getBundleExtra("extra_datas");
        if (extraBundle == null) return;
        if (!LoginGuideState.isPending()) {
            this.handleExtraAction();
        }
    }

    private void showBindPhoneDialog(String msg) {
        Log.d("gzh", "showBindPhoneDialog ");
        // The dialog view is searched for the system message text view so its line spacing can be
        // widened by 10 px.
        TextView messageView = (TextView)DialogUtils2.showDialog(getHostActivity(), null, "\u7ed1\u5b9a\u624b\u673a", msg, "\u786e\u5b9a", "\u4e0b\u6b21\u5427", true, false, false, true, new DialogUtils.DialogClickListener(){

            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // The host may have ended while the dialog was open, so the bind-phone page opens
                // only for a live host.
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
        messageView.setLineSpacing(10.0f, 1.0f);
    }

    private void refreshWatchState() {
        // Does nothing when the floating watch feature is off; otherwise logged-in users refresh
        // it and logged-out users reset it.
        if (this.mainFrameWatchDelegate == null || !FeatureConfig.isWatchFloatEnabled()) {
            return;
        }
        this.mainFrameWatchDelegate.setEnabled(FeatureConfig.isWatchFloatEnabled());
        if (AppActivityManager.isLoggedIn()) {
            this.mainFrameWatchDelegate.refresh(true);
        } else {
            this.mainFrameWatchDelegate.reset(false);
        }
    }

    private void handleExtraAction() {
        // The return leaves extraBundle set, so the same deep link is tried again later, e.g. from
        // handleFirstActivate after young mode ends.
        if (YoungModeState.enabled) // 青少年模式下禁止所有操作
            return;

        // A deep link was handled, which lets updateMenuForMode skip changes in parent mode.
        isNeedLogin = false;

        String action = extraBundle.getString("extra_action");
        if ("action_open_liveroom".equals(action)) {
            String sourceFrom = extraBundle.getString("sourceFrom", "");
            if (!TextUtils.isEmpty(sourceFrom)) {
                Statistics.onEvent(this, "fx_room_kugou_guide_splash_enterroom", sourceFrom);
            }
            AppActivityManager.enterLiveRoom(this, extraBundle);
        } else if ("action_open_mv".equals(action)) {
            AppActivityManager.openMv(this, extraBundle.getString("KEY_MVID"));
        } else if ("action_open_mv_live".equals(action)) {
            AppActivityManager.openMvLive(this, extraBundle.getString("KEY_MVID"));
        } else if ("action_open_mobile_live".equals(action)) {
            String kugouId = extraBundle.getString("KEY_KUGOUID");
            String roomId = extraBundle.getString("KEY_ROOMID");
            String notificationId = extraBundle.getString("KEY_FROM_NOTIFICATION_ID");
            String userName = extraBundle.getString("KEY_NICK_NAME");
            try {

                // parseLong throws on a missing or non-numeric id; the exception is logged and no
                // room is entered.
                MobileLiveRoomListEntity room = MobileLiveRoomEntityHelper.create(Long.parseLong(kugouId), Long.parseLong(roomId), "", userName);
                FALiveRoomRouter.obtain().setLiveRoomListEntity(room)
                        .setNotificationIdAndType(notificationId, room.getNotifyType())
                        .setLiveRoomType(LiveRoomType.MOBILE)
                        .setRefer(extraBundle.getInt("KEY_FROM_OUT_REFERER"))
                        .enter(this);


            } catch (Exception e) {
                DebugLog.log("MainFrameActivity", Log.getStackTraceString(e));
            }
        } else if ("action_jump_page".equals(action)) {
            String json = extraBundle.getString("KEY_JSON");
            try {
                // A missing or malformed "KEY_JSON" is logged and nothing opens.
                AppActivityManager.jumpByJson(this, false, new JSONObject(json));
            } catch (Exception e) {
                DebugLog.log("MainFrameActivity", Log.getStackTraceString(e));
            }
        } else if ("action_open_loveshow".equals(action) || "action_open_kugou_live".equals(action) || "action_open_app".equals(action)) {
            // nothing
        } else if ("KEY_OPEN_RECORD_MENU".equals(action)) {
            // Before the splash has finished the request is deferred through isSplashFinished for
            // finishSplash to replay; after it, the blocked tip or the live-start flow runs at
            // once.
            if (splashFinished) {
                if (LiveDelegate.isBlocked()) {
                    FxToast.show(getActivity(), LiveDelegate.getBlockedTip());
                    // This return keeps extraBundle, unlike the other branches.
                    return;
                }
                requestLogin();
            } else {
                isSplashFinished = true;
            }
        } else if ("action_open_boss_team_activity".equals(action)) {
            long bossId = extraBundle.getLong("KEY_BOSS_GROPU_ID");
            // Zero or a negative id opens nothing.
            if (bossId > 0) {
                TeamDetailActivity.start(this, bossId, 6);
            }
        } else if ("action_open_team_user_msg_activity".equals(action)) {
            TeamUserMsgActivity.start((Context) this);
        } else if ("action_open_random_liveroom".equals(action)) {
            //打开随机直播间
            int liveType = 1;
            // Live type 1 enters through the room-kind bundle with referer 2135, type 2 enters a
            // random mobile room; any other value opens nothing.
            liveType = extraBundle.getInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", liveType);
            String homeType = extraBundle.getString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE");
            String notificationId = extraBundle.getString("KEY_FROM_NOTIFICATION_ID");
            if (liveType == 1) {
                Bundle data = new Bundle();
                data.putString("KEY_ROOM_KIND", "action_open_random_liveroom");
                data.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", homeType);
                data.putInt("KEY_FROM_OUT_REFERER", 2135);
                com.zaltatro.fanxing.core.common.channel.AppActivityManager.enterLiveRoom(getActivity(), data);
            } else if (liveType == 2) {
                MobileLiveRoomListEntity room = MobileLiveRoomEntityHelper.createForRandom(homeType, true);
                FALiveRoomRouter.obtain().setLiveRoomListEntity(room)
                        .setLiveRoomType(LiveRoomType.MOBILE)
                        .setNotificationIdAndType(notificationId, room.getNotifyType())
                        .setRefer(2135)
                        .enterRandom(getActivity());
            }
        } else if ("action_open_activity".equals(action)) {
            String url = extraBundle.getString("action_open_activity_url");
            if (!TextUtils.isEmpty(url)) {
                AppActivityManager.openActivityUrl(getActivity(), url, true);
            }
        } else if ("action_enter_kugou_live_msg".equals(action)) {
            try {
                String msgExtras = extraBundle.getString("KEY_ENTER_KUGOU_LIVE_MSG");
                KugouliveMessageExtras kugouliveMessageExtras = new Gson().fromJson(msgExtras, KugouliveMessageExtras.class);
                KugouLiveEntrance.enter(this, kugouliveMessageExtras.getType(), kugouliveMessageExtras.getConcertId(), kugouliveMessageExtras.getConcertType(), kugouliveMessageExtras.getLiveType(), kugouliveMessageExtras.getH5Url());
            } catch (Exception err) {
            }
        } else if ("KEY_OPEN_BROWSER".equals(action)) {
            AppActivityManager.openWebPage(this, extraBundle.getString("KEY_URL"));
        } else if ("action_open_sv_rec".equals(action)) {
            // The short-video tab index is recorded but not switched to here; startLogin runs the
            // login-with-param flow and auto switching is turned off.
            currentTabIndex = 1;
            startLogin();
            autoSwitchEnabled = false;
        } else if ("action_open_sv_audio_type".equals(action)) {
            AppActivityManager.openSvAudio(this,
                    extraBundle.getString("KEY_SV_AUDIO_ID"),
                    extraBundle.getString("KEY_SV_USER_AUDIO_ID"),
                    extraBundle.getString("KEY_SV_AUDIO_HASH"), 3, 4);
        } else if ("action_open_sv_home".equals(action)) {
            currentTabIndex = 1;
            fromLiveRoom = true;
            switchMainTab(1);
        } else if ("action_open_sv_topic".equals(action)) {
            String topicId = extraBundle.getString("key_sv_topic_id");
            currentTabIndex = 1;
            if (!TextUtils.isEmpty(topicId)) {
                AppActivityManager.openSvTopic(this, topicId, "");
            }
            autoSwitchEnabled = false;
        } else if ("action_open_im_msg_home".equals(action)) { //打开IM_msg_home
            int index = extraBundle.getInt("key_im_index", -1);
            // Written to imTabIndex, which StateManager does not have; its field is index.
            StateManager.getInstance().index = index;
            // Tab 2 is selected; the IM page reads the stored index when its fragment is built.
            currentTabIndex = 2;
            switchMainTab(2);
            long kugouId = extraBundle.getLong("action_im_msg_kugouid");
            if (kugouId > 0) {
                // A chat opens on top only for a positive user id.
                ChatLauncher.openChat(this, 1, kugouId, "", extraBundle.getString("action_im_msg_userlogo"), 0, 0, 0);
            }
        } else if ("action_open_sv_player".equals(action)) { //sv打开播放视频页
            String videoId = extraBundle.getString("KEY_SV_VIDEO_ID");
            String gifPath = extraBundle.getString("KEY_SV_VIDEO_GIF");
            String videoHash = extraBundle.getString("KEY_SV_VIDEO_LINK");
            int fromCode = extraBundle.getInt("KEY_SV_VIDEO_FROM");
            currentTabIndex = 1;
            autoSwitchEnabled = false;
            if (!TextUtils.isEmpty(videoId)) {
                AppActivityManager.openSvPlayer(this, videoId, gifPath, videoHash, fromCode);
            }
        } else if ("action_open_message".equals(action)) {
            AppActivityManager.openMessageCenter(this);
        } else if ("action_open_h5".equals(action)) {
            String url = extraBundle.getString("KEY_H5_URL");
            if (!TextUtils.isEmpty(url))
                AppActivityManager.openWebPage(this, url);
        } else if ("action_open_collection".equals(action)) {
            int collectionType = extraBundle.getInt("KEY_COLLECTION_TYPE");
            // Type 1 chooses by topic count: more than one opens the topic list, exactly one the
            // detail page, zero nothing. Type 2 chooses by special id, where 1 and 3 open pages
            // and 2 opens nothing.
            if (collectionType == 1) {
                int topicNum = extraBundle.getInt("KEY_COLLECTION_TOPIC_NUM");
                int collectionId = extraBundle.getInt("KEY_COLLECTION_ID");
                String collectionName = extraBundle.getString("KEY_COLLECTION_TITLE");
                if (topicNum > 1) {
                    AppActivityManager.openCollectionTopics(this, collectionId, "");
                } else if (topicNum == 1) {
                    AppActivityManager.openCollectionDetail(this, collectionId, collectionName);
                }
            } else if (collectionType == 2) {
                int collectionId = extraBundle.getInt("KEY_COLLECTION_SPECIAL_ID");
                if (collectionId == 1) {
                    AppActivityManager.openSongSquare(this);
                } else if (collectionId == 2) {

                } else if (collectionId == 3) {
                    com.zaltatro.fanxing.core.common.channel.AppActivityManager.openTopicAggregation((Context) this, 6, false);
                }
            }
        } else if ("action_open_song_square".equals(action)) { //音乐中心 歌曲广场页
            AppActivityManager.openSongSquare(this);
        } else if ("action_open_song_square_choose_song".equals(action)) {//音乐中心 点歌台页
            // The song request page needs a login; otherwise the login page opens.
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isKugouLoggedIn()) {
                Bundle bundle = new Bundle();
                if (extraBundle != null) {
                    bundle.putString("singerName", extraBundle.getString("singerName"));
                    bundle.putString("songHash", extraBundle.getString("songHash"));
                    bundle.putString("songName", extraBundle.getString("songName"));
                    bundle.putString("keyWord", extraBundle.getString("keyWord"));
                    bundle.putInt("form", 3);
                }
                AppActivityManager.openSongRequest(this, bundle);
            } else {
                AppActivityManager.openLogin((Context) this);
            }
        } else if ("action_open_song_square_awarding".equals(action)) {//音乐中心 颁奖页面
            Bundle bundle = new Bundle();
            if (extraBundle != null) {
                try {
                    // A non-numeric award id is caught and logged, and no page opens.
                    bundle.putLong("extra_data_id", Long.parseLong(extraBundle.getString("awardingId")));
                    bundle.putLong("form", 3);
                    bundle.putString("extra_fragment", HuntingAwardFragment.class.getName());
                    bundle.putString("extra_title", getString(R.string.fa_sq_title));
                    AppActivityManager.openFragmentContainer(this, bundle);
                } catch (NumberFormatException e) {
                    DebugLog.log("MainFrameActivity", Log.getStackTraceString(e));
                }
            }
        } else if ("action_open_live_home".equals(action)) {
            currentTabIndex = 0;
            switchMainTab(0);
        } else if ("action_open_sq_home".equals(action)) {
            currentTabIndex = 2;
            switchMainTab(2);
        } else if ("action_open_album_top_list".equals(action)) {
            long ablumId = extraBundle.getLong("KEY_ALBUM_ID", 0);
            long starUserId = extraBundle.getLong("", 0);
            AppActivityManager.openAlbumTopList(getApplicationContext(), 7, ablumId, starUserId);
        } else if ("KEY_OPEN_MY_ALBUM".equals(action)) {
            // Without login, and unless the page may open logged out, the login page opens
            // instead.
            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLoggedIn() && !AppActivityManager.canOpenWithoutLogin((Context) this)) {
                AppActivityManager.openLogin((Context) this);
            } else if (extraBundle.getLong("KEY_ALBUM_ID") > 0) {
                AppActivityManager.openAlbumDetail(
                        this, extraBundle.getInt("KEY_TAB"), extraBundle.getLong("KEY_ALBUM_ID"),
                        extraBundle.getString(""),
                        extraBundle.getString("KEY_STAR_USER_ID"),
                        extraBundle.getString("KEY_NICK_NAME"),
                        extraBundle.getLong(""),
                        extraBundle.getInt("KEY_IS_STAR_ALBUM"));
            } else {
                AppActivityManager.openMyAlbum(this);
            }
        } else if ("KEY_OPEN_LIVE_BTN".equals(action)) {
            String starId = extraBundle.getString("");
            String openSource = extraBundle.getString("KEY_OPEN_SOURCE", "");
            // A star-plan link for a star id that is not the current user shows the account
            // dialog, which can switch accounts; everything else starts the live flow directly.
            if (!TextUtils.isEmpty(starId) && !starId.equals(com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getUserId() + "") && "starplan".equals(openSource)) {
                showLoginDialog();
            } else {
                requestLogin();
            }
        } else if ("action_open_dynamic_tab".equals(action)) {

            MainTab allTab[] = MainTab.values();


            boolean isContained = false;
            // Only the first tabViews.length - 1 slots are searched, bounded also by the MainTab
            // count; slot i maps to MainTab.values()[i], and the first dynamics fragment found
            // wins.
            for (int i = 0; i < tabViews.length - 1; i++) {
                if (i < allTab.length) {
                    MainTab tab = allTab[i];
                    if (tab != null) {
                        if (tab.getTabClass() == MainDynamicsFragment.class
                                || tab.getTabClass() == MainDynamicsTabFragment.class) {
                            DebugLog.log("MainFrameActivity", "MainDynamicsFragment tab index=" + i);
                            currentTabIndex = i;
                            isContained = true;
                            break;
                        }
                    }
                }
            }
            if (isContained) {
                // switchTab, or switchMainTab on the same tab, then posts the open-dynamic-tab
                // event through flushPendingDynamicTab.
                dynamicTabOpened = true;
                switchMainTab(currentTabIndex);
            }

        } else if ("action_open_im_msg_home".equals(action)) {//打开IM_msg_home
            switchMainTab(currentTabIndex = MainTab.MOBILE.getTabId());
            long kugouId = extraBundle.getLong("action_im_msg_kugouid");
            if (kugouId > 0) {
                ChatLauncher.openChat(this, 1, kugouId, "", extraBundle.getString("action_im_msg_userlogo"), 0, 0, 0);
            }
        } else if ("action_open_recent_visitor_page".equals(action)) {//打开最近访客页
            com.zaltatro.fanxing.core.common.channel.AppActivityManager.openRecentVisitors(this, false);
            currentTabIndex = 2;
            switchMainTab(2);
        } else if ("action_open_play_square".equals(action)) {
            // Opens the play square with source "1", either as a tab or as a separate page.
            openGameFromSource("1");
        } else if ("key_action_open_home_list_page".equals(action)) {
            FARouterManager.getInstance().startActivity(this, 350016443, extraBundle);//打开首页列表
        } else if ("KEY_ACTION_OPEN_TASK_CENTRAL".equals(action)) {
            // The task center needs a login; otherwise login opens with request code 5706, and
            // onActivityResult opens the task center after a successful login.
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);//打开任务中心Activity
            } else {
                com.zaltatro.fanxing.core.common.channel.AppActivityManager.openLoginWithTarget(this, 5706);
            }
        }
        // Clears the deep link so it is handled once.
        extraBundle = null;

    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    private void showLotteryIfNeeded() {
        // Reads the current intent rather than extraBundle, which handleExtraAction may already
        // have cleared.
        Bundle data = getIntent().getBundleExtra("extra_datas");
        if (data == null) {
            return;
        }
        boolean isShowLottery = data.getBoolean("KEY_SHOW_LOTTERY", false);
        if (!isShowLottery) {
            return;
        }
        // The prize dialog is requested only for logged-in users, after raising the popup
        // priority.
        if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLoggedIn()) {
            if (diversionPrizeDialog == null) {
                diversionPrizeDialog = new DiversionPrizeDialog(getActivity(), getClass().getSimpleName());
            }
            PopupPriorityManager.setPriority("LOTTERY_PRIORITY_HIGH");
            diversionPrizeDialog.requestAward();
        }
    }

    private void showSplashOrEnter(boolean show) {
        // Restricted parent mode forces the close without animation.
        if (ParentModeHelper.isRestricted(getCurrentUserId()))
            show = false;
        boolean isHomePageAction = getIntent() != null
                && "com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction());
        // the home page action always skips the splash animation
        if (isHomePageAction || !show) {
            finishSplash();
            return;
        }
        // The image callback is removed first so a late image cannot bring the ad back during the
        // exit.
        SplashImageManager.getInstance().removeCallback(splashCallback);
        // The content is hidden and then faded in with the no-ad entry animation while the splash
        // view plays its exit.
        rootLayout.setVisibility(View.INVISIBLE);
        AnimationUtil.startAnimation(this, rootLayout, R.anim.fx_splash_no_ad_in);

        if (splashView != null) {
            // finishSplash runs when the exit ends, unless the activity is finishing by then.
            splashView.exit(new Fx3SplashView.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (!isFinishing()) {
                        finishSplash();
                    }
                }
            }, true);

            // The skip button is released right away because the splash is already leaving.
            if (skipProgressView != null) {
                skipProgressView.setVisibility(View.GONE);
                skipProgressView.release();
                skipProgressView = null;
            }
        } else {
            finishSplash();
        }
    }

    private void finishSplash() {
        // With the guide disabled the runnable is dropped, so nothing below can run it.
        if (AppActivityManager.isLoginGuideDisabled()) {
            loginGuideRunnable = null;
        }
        // isFirstLoad holds the guide back while young-mode verification is pending.
        if (loginGuideRunnable != null && !isFirstLoad) {
            loginGuideRunnable.run();
        }
        rootLayout.setVisibility(View.VISIBLE);
        // Runs the main delayed tasks now when the main page was already ready and this is the
        // first finish; otherwise onMainPageReady runs them.
        if (!splashFinished && coldStartDone) {
            initMainDelayTasks();
        }

        // Read before the splash views are torn down; when the zone delegate is exiting, the
        // method stops after the teardown below and skips the rest.
        boolean isTabExiting = zoneDelegate != null && zoneDelegate.isTabExiting();
        // Set before any further step, so a late image callback and any timer still queued do
        // nothing.
        splashFinished = true;
        if (splashView != null) {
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
                    // Cleared only after removal, so a second call skips the dismiss.
                    splashView = null;
                }
            }, false);
        }
        if (skipProgressView != null) {
            skipProgressView.setVisibility(View.GONE);
            skipProgressView.stop();
            skipProgressView = null;
        }

        if (isTabExiting) {
            return;
        }

        // A channel launch without login defers the update check until a login event; any other
        // start checks for updates now.
        if (!CommonDeviceInfo.isLogin() && AppActivityManager.isChannelLaunch()) {
            isDialogShown = true;
        } else {
            DebugLog.log("Update", "Check update in onCreate.");
            UpdateHelper.checkUpdate(getActivity(), false, false, 1);
        }

        SplashConfig.setSplashDone(getApplicationContext(), true);
        SplashImageManager.getInstance().removeCallback(splashCallback);

        // Removes the pending timer so it cannot run this method again.
        handler.removeCallbacks(noticeRunnable);
        DebugLog.log("TaskInfo", "after anim 加载。。。");
        SongSheetController.getInstance().init();

        // Starts the live hall task if LoadingDoneEvent has already arrived.
        initLiveHall();
        if (!"com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
            refreshWatchState();
        }

        EventBus.getDefault().post(new SplashFinishEvent());

        // Replays a launch stored while the splash was up, then drops it so it runs once.
        if (pendingLaunch != null) {
            startActivityAfterResumed(pendingLaunch.url, pendingLaunch.pos,
                    pendingLaunch.showLoading);
            pendingLaunch = null;
        }

        bottomDelegate.refresh();

        resumeAdHelper();

        if (fansDelegate != null) {
            fansDelegate.onSplashFinished();
        }

        if (feedDelegate != null) {
            feedDelegate.markReady();
        }

        if (shortVideoDelegate != null) {
            shortVideoDelegate.onSplashFinished();
        }

        if (bonusDelegate != null) {
            bonusDelegate.onSplashFinished();
        }

        // Replays a record-menu deep link that arrived before the splash finished.
        if (isSplashFinished) {
            isSplashFinished = false;
            // The live-start limit was read here as TipHelper.isLimited/getLimitTip, a name of
            // LiveDelegate.isBlocked/getBlockedTip that exists nowhere.
            if (LiveDelegate.isBlocked()) {
                FxToast.show(getActivity(), LiveDelegate.getBlockedTip());
            } else {
                requestLogin();
            }
        }

        if (loginPanelDelegate != null) {
            loginPanelDelegate.bindView(findView(R.id.fx_home_big_login_view_stub));
        }

        if (giftDelegate != null) {
            giftDelegate.bindView(findView(R.id.fx_home_big_entry_view));
        }

        // Releases the exclusion params acquired when the ad was shown.
        if (adShowing) {
            ExclusionManager.getInstance().release(exclusionCheckSecondary);
        }

        if (adTimeoutHandler == null) {
            adTimeoutHandler = new SplashController();
        }

        // Only in splash mode 1 is the controller started, after the configured delay in seconds,
        // e.g. 3 seconds becomes 3000 ms.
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

        // The app guide dialog shows only when the guide is enabled and its timer has expired.
        if (AppConstants.isGuideEnabled()) {
            if (AppGuideDialog.isGuideExpired()) {
                guardDelegate = new AppGuideDialog(this, this);
                guardDelegate.showGuideDialog();
            }
        }
    }

    private void resumeAdHelper() {
        // Floating content waits for the end of the splash; onLoginSuccess calls this again.
        if (floatingDelegate != null && splashFinished) {
            floatingDelegate.show();
        }
    }

    private void setMenuEnabled(boolean enabled) {
        if (fansDelegate != null) {
            fansDelegate.setEnabled(enabled);
        }
    }

    private void updateMenuForMode(boolean clickable) {
        // Returns before ConfigReadyEvent, or in parent mode once a deep link cleared isNeedLogin;
        // the && binds tighter than ||.
        if (!floatWindowEnabled || !isNeedLogin && ParentModeHelper.isParentMode()) {
            return;
        }
        if (AppActivityManager.isChannelLaunch()) {
            return;
        }
        if (fansDelegate != null) {
            fansDelegate.setClickable(clickable);
        }
    }

    public void onEventMainThread(CertificationEvent event) {
        if (feedDelegate != null) {
            feedDelegate.checkCertification();
        }
    }

    /**
     * 检查是否需要显示加载广告的启动页
     */
    private boolean checkAndShowSplashAd() {
        DebugLog.log("TaskInfo", "start checkAndShowAdImage");

        boolean ready = SplashImageManager.getInstance().isReady();
        ISplashImageEntity entity = SplashImageManager.getInstance().getSplashEntity();
        // blockAnim is true when the image is not ready or an entity exists, i.e. whenever there
        // may be something to show.
        boolean blockAnim = !ready || (entity != null);

        // In splash mode 1 with a separate splash activity, that activity is started for result
        // 8465 and the close fallback moves to 10 seconds; with nothing to show, false is returned
        // and the zone delegate starts.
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

        adPendingDisplay = (SplashConfig.getSplashMode() == 1 && SplashConfig.useSplashActivity());

        if (splashView != null && SplashConfig.getSplashMode() == 1) {
            splashView.prepare();
        }

        //广告资源就绪
        if (ready) {
            boolean success = showAdSplashView(entity);
            if (!success && SplashConfig.getSplashMode() == 1) {
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100L);
            }
            return success;
        } else {
            // Not ready: the image callback will show it later. In mode 1 the wait is capped at
            // 2500 ms plus 300, e.g. a configured 4000 ms gives a close at 2800 ms. True is
            // returned so the zone delegate stays off.
            SplashImageManager.getInstance().addCallback(splashCallback);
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

        // No ad is shown in restricted parent mode, for home-page launches or without an entity.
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
        // The local file is decoded at most to screen size; a missing file or decode error leaves
        // bm null.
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
        // A real-time entity first tries its video; if the video does not start, the decoded image
        // is the fallback, and with neither the method returns false.
        if (entity instanceof RealTimeSplashEntity && splashView != null) {
            play = splashView.playVideo(entity, new SplashMediaListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // A player error closes the splash 300 ms later.
                    handler.removeCallbacks(noticeRunnable);
                    handler.postDelayed(noticeRunnable, 300L);
                    return true;
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The display timer restarts only at the first rendered video frame, for
                    // getShowTime() ms, or 3000 ms when that is not positive. This happens only
                    // while skipProgressView is still present.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (skipProgressView != null) {
                            skipProgressView.start();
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

        // From here the ad is committed: content hidden, startup timeout cancelled, exclusion held
        // and the entity bound before the image shows.
        rootLayout.setVisibility(View.INVISIBLE);
        // 广告显示时，取消启动超时
        handler.removeCallbacks(noticeRunnable);
        adShowing = true;
        ExclusionManager.getInstance().acquire(exclusionCheckSecondary);
        splashView.bindEntity(entity);

        final Bitmap bitmapToShow = bm;
        // The image shows after 200 ms when adPendingDisplay is set, otherwise on the next loop
        // pass.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (splashView != null) {
                    splashView.showImage(bitmapToShow, adPendingDisplay);
                    // Set once the image is up, so the back key is swallowed from now on.
                    exiting = true;
                    splashView.setOnSplashClickListener(new Fx3SplashView.OnSplashClickListener() {

                        @Override
                        public void onSplashClick(View view, ISplashImageEntity entity) {

                            // Clicks are ignored while the ability check refuses them, and for
                            // entities that are not clickable.
                            if (!AbilityHelper.canClick()) {
                                return;
                            }

                            if (entity != null && entity.isClickable()) {
                                // The login guide runs before the ad target opens, so it is not
                                // lost behind the target page.
                                if (loginGuideRunnable != null) {
                                    loginGuideRunnable.run();
                                }
                                handleSplashClick(entity);
                                handler.removeCallbacks(noticeRunnable);
                                // The splash closes 300 ms after the click so the target page can
                                // open first.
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

                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 100 ms after the image shows, if it is still up and the splash is not
                        // finished, the skip button counts down the ad's show time (3000 ms when
                        // not positive) and the close timer is set to the same delay.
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
        // Shown only in debug builds and only while the activity is alive.
        if (isFinishing() || !AppConfig.isDebugEnabled()) {
            return;
        }
        // A new dialog is built each time none is visible; it sits at the bottom, full width, 200
        // dp high, without dim and on a transparent background.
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
                    // The image starts the live flow after closing the dialog.
                    requestLogin();
                }
            });
            dialog = new Dialog(this, R.style.FXGuideDialog);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setContentView(view);
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtils.dip2px(this, 200.0f);
            w.setAttributes(lp);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // Marks the tip as shown so RecordTipController can decide later checks.
            RecordTipController.getInstance().markShown();
        }
    }

    /**
     * One method from the two resume bodies of the split class. Where they disagreed, the resume
     * side is kept: the primary exclusion listener is registered (not released), the short video
     * entry follows isPaused (isTabChanged was declared nowhere), and the delegates get
     * onHostResume (not onStart). Each delegate is null-checked because it may not have been
     * created by the time the page resumes.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
        // A launch type of 1 is reset to 0 together with its step once the home page resumes.
        if (LaunchStateManager.getInstance().getLaunchType() == 1) {
            LaunchStateManager.getInstance().setLaunchType(0);
            LaunchStateManager.getInstance().setLaunchStep(0);
        }
        EventBus.getDefault().post(new MainFrameInitEvent());

        // Runs on every resume; it dispatches a stored deep link or asks for the first-activate
        // response.
        handleFirstActivate();

        // Replays a sync deferred by onLoginSuccess while paused.
        if (hasPendingRefresh) {
            hasPendingRefresh = false;
            if (CommonDeviceInfo.isLogin()) {
                SyncManager.getInstance().sync(this);
            }
        }

        // Unlocks tab clicks on every resume.
        resetState();

        if (dynamicsEnabled) {
            Statistics.onEvent(this, Statistics.EVENT_HOME_ENTER);
            dynamicsEnabled = false;
        }

        // The VIP task is fetched when logged in with VIP on and the tip not yet shown; with VIP
        // off the stored state is reset to 0.
        if (CommonDeviceInfo.isLogin() && AppActivityManager.isVipEnabled() && !isResumed) {
            // Was fetchVipTask(), declared nowhere.
            fetchKugouVipTask();
        } else if (!AppActivityManager.isVipEnabled()) {
            CommonDeviceInfo.setVipState(0);
        }

        // Logged-in users get the short-video entry and, when not cached, the boss-team info.
        if (CommonDeviceInfo.isLogin()) {
            ShortVideoEntryManager.getInstance().init((Context) getActivity());
            loadBossTeamInfo();
        }
        // Skipped on the first resume; later resumes refresh the watch state.
        if (!isTabRefresh) {
            if (mainFrameWatchDelegate != null) {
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
            // Was showIfNeeded(), declared nowhere: the resume retry of a deferred login dialog.
            LoginGuideManager.resumePendingGuide();
        }

        // After a deep link that turned auto switching off, the short-video tab show is logged
        // when that page is visible, then switching is turned back on.
        if (!autoSwitchEnabled) {
            if ((viewPagerHelper == null ? 0 : viewPagerHelper.getCurrentIndex()) == 1) {
                Statistics.onEvent(getActivity(), "fx3_short_video_tab_home_show");
                DebugLog.log("MainFrameActivity", "shortvideo tab show");
            }
            autoSwitchEnabled = true;
        }

        LiveStarHelper.onEventLiveStarShow("key_all_page");
        StreamAgent.getInstance().getMonitor().start(1000L);
        // From here on, resumes run the checks that the first one skipped.
        isTabRefresh = false;


        // The primary exclusion listener is registered on every resume.
        ExclusionManager.getInstance().register(this.exclusionCheckPrimaryListener);

        if (fanDelegate != null) {
            fanDelegate.onHostResume();
        }

        // The bottom delegate refreshes only after the splash; before that finishSplash does it.
        if (splashFinished && bottomDelegate != null) {
            bottomDelegate.refresh();
        }

        if (mineTabTipDelegate != null) {
            mineTabTipDelegate.onHostResume();
        }

        if (bonusDelegate != null) {
            bonusDelegate.onHostResume();
        }

        this.toggleShortVideoEntry(!isPaused);
        WatchdogManager.getInstance().start();
        // Drops any scan-verification loading left from before the pause.
        this.hideAuthLoading();

        uploadPendingVideo();

        HomeConfigHelper.refresh();

        // Does its work once per instance; see hasCheckedVersion.
        checkUpgradeInstall();

        updateUserSource();

        if (loginPanelDelegate != null) {
            loginPanelDelegate.onHostResume();
        }

        if (giftDelegate != null) {
            giftDelegate.onHostResume();
        }

    }

    private void updateUserSource() {
        if (viewPagerHelper != null) {
            // Page index 2 is marked as the special tab for user-source tracking, every other page
            // as a normal one.
            if (viewPagerHelper.getCurrentIndex() == 2) {
                UserSourceHelper.markSpecialTab();
            } else {
                UserSourceHelper.markNormalTab();
            }
        }
    }

    private void uploadPendingVideo() {
        // A progress view is attached only for a pending, unfinished task with no progress view
        // showing.
        if (UploadManager.getInstance().hasPendingTask() && !UploadManager.getInstance().isShowing()) {
            if (UploadManager.getInstance().isFinished()) {
                return;
            }
            UploadManager.getInstance().attach(new UploadProgressController((RelativeLayout) rootView.findViewById(R.id.framework_main_root_layout)));
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // isInitialStart is only cleared here.
        if (this.isInitialStart) {
            this.isInitialStart = false;
        }
        super.onWindowFocusChanged(hasFocus);
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // The first focus change after onCreate is also delivered directly to the current tab's
        // fragment, looked up by its pager tag.
        if (this.activityStarted) {
            final Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(this.getFragmentTag(this.viewPagerHelper.getContainerId(), (long) this.currentTabIndex));
            if (fragmentByTag instanceof FragmentFocusListener) {
                ((FragmentFocusListener)fragmentByTag).onWindowFocus(hasFocus);
            }
            this.activityStarted = false;
        }
        final List<Fragment> fragments = supportFragmentManager.getFragments();
        // Every added FocusAwareFragment is told the new window focus.
        if (fragments != null && !fragments.isEmpty()) {
            for (final Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof FocusAwareFragment && fragment.isAdded()) {
                    ((FocusAwareFragment)fragment).setWindowFocus(hasFocus);
                }
            }
        }
        View view;
        DebugLog.debug("colin", "onWindowFocusChanged " + hasFocus);
        // On gaining focus, the floating helper anchors to the first tab view (null when there are
        // none) and the floating business to the content window token.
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
        EventBus.getDefault().post(new MainFrameFocusEvent(hasFocus));
    }

    private void initMediaDelayTasks() {
        // Run from onMainPageReady, without waiting for the splash.
        DelayTaskHelper.execute("media_config");
        DelayTaskHelper.execute("init_web_process");
    }

    private void initMainDelayTasks() {
        // Executes the task registered as "main_frame_init", i.e. delayInitRunnable.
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
        MainFrameActivity.sAlive = false; // 更新状态
        // exitCleanupRunnable was built in the constructor and handed to nothing.
        exitCleanupRunnable.run();
        GuideManager.getInstance().release();
        GuideRecorder.getInstance().release();
        if (Build.VERSION.SDK_INT >= 23) {
            SVLightModeHelper.setLightMode(this, false);
        }
        ShortVideoDownloadManager.getInstance().release();
        ShortVideoUploadManager.getInstance().release();
        SongSheetController.getInstance().release();
        // Finishes every activity tracked by AppActivityManager, not only this one.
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
        // Called as FloatWindowManager.get(this), a name of FloatingWindowManager that exists nowhere.
        FloatingWindowManager.getInstance().release();
        TabPageManager.get(this).release();
        MsgRepository.getInstance().release();
        // Drops every pending callback, including the splash timer and the delayed reports, so
        // none runs on a destroyed page.
        this.handler.removeCallbacksAndMessages(null);
        if (this.mainFrameWatchDelegate != null) {
            this.mainFrameWatchDelegate.onPause();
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
        this.autoSwitchEnabled = true;
        if (this.beanFanHelper != null) {
            this.beanFanHelper.onPause();
        }
        if (this.floatingDelegate != null) {
            this.floatingDelegate.onPause();
        }
        if (this.fansDelegate != null) {
            this.fansDelegate.onPause();
        }
        if (this.feedDelegate != null) {
            this.feedDelegate.onDestroy();
        }
        if (this.shortVideoDelegate != null) {
            this.shortVideoDelegate.onPause();
        }
        if (this.bonusDelegate != null) {
            this.bonusDelegate.onPause();
        }
        if (this.mineTabTipDelegate != null) {
            this.mineTabTipDelegate.onPause();
        }
        if (this.messageTipDelegate != null) {
            this.messageTipDelegate.onPause();
        }
        if (this.msgCenterTabTipDelegate != null) {
            this.msgCenterTabTipDelegate.onPause();
        }
        if (this.liveDelegate != null) {
            this.liveDelegate.onPause();
        }
        ParentModeHelper.getInstance().release();
        CommonDeviceInfo.setForeground(false);
        final Context applicationContext = this.getApplicationContext();
        // Unregisters the tracker from the Application registration made in
        // initApplicationServices.
        if (applicationContext instanceof Application) {
            ((Application)applicationContext).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        if (this.fanDelegate != null) {
            this.fanDelegate.onPause();
        }
        if (this.bottomDelegate != null) {
            this.bottomDelegate.onPause();
        }
        if (this.tabDelegate243 != null) {
            this.tabDelegate243.onPause();
        }
        if (this.giftDelegate != null) {
            this.giftDelegate.onPause();
        }
        if (this.adTimeoutHandler != null) {
            this.adTimeoutHandler.release();
        }
        if (this.zoneDelegate != null) {
            this.zoneDelegate.onPause();
        }
        if (this.viewPagerHelper != null) {
            this.viewPagerHelper.onPause();
        }
        if (this.loginPanelDelegate != null) {
            this.loginPanelDelegate.onPause();
        }
        SplashImageManager.getInstance().release();
        LoginGuideManager.release();
        BossTeamCallManager.release();
        this.stopShortVideoEntry();
        this.stopEntryHelper();

        if (this.loginCallback != null) {
            LoginManager.getInstance(this).unregister(this.loginCallback);
        }
        ExclusionManager.getInstance().unregister();
        this.releaseUploadResources();
        LoginGuideState.reset();
        // Detaches the floating business from this window by passing null context and token, then
        // hides it.
        FloatingBusiness.getInstance().attach((Context) null, (IBinder) null);
        FloatingBusiness.getInstance().setVisible(false);
        TaskCenterManager.getInstance().release();
        com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramManager.getInstance().release();
        AppConstants.release();
        // Cancels both delayed tasks so their runnables do not run after destroy.
        DelayTaskHelper.cancel("main_frame_init");
        DelayTaskHelper.cancel("idle_init");
        MobileLiveUserHelper.release();
        if (this.guardDelegate != null) {
            this.guardDelegate.onDestroy();
        }
    }

    private void initShortVideoModules() {
        // Short-video setup run from delayInitRunnable.
        ShortVideoCommonHelper.init();
        VideoTemplateModel.getInstance().release();
        DynamicResManager.getInstance().init(AppActivityManager.getChannel());
        new ProtocolHelper(this.getHostActivity()).start();
    }

    private void releaseUploadResources() {
        // Cancels uploads and clears drafts and dynamic resources, called from onDestroy.
        ShortVideoUploadHelper.getInstance().cancelAll();
        DraftManager.getInstance().clear();
        DynamicResManager.getInstance().clear();
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The bundle's class loader is set to this class's loader before writing.
        bundle.setClassLoader(MainFrameActivity.class.getClassLoader());
        final ViewPagerHelper viewPagerHelper = this.viewPagerHelper;
        int currentItem;
        // The pager's current item replaces currentTabIndex, e.g. a user now on page 3 is saved as
        // 3 whatever the launch tab was.
        if (viewPagerHelper != null) {
            currentItem = viewPagerHelper.getCurrentItem();
        }
        else {
            currentItem = 0;
        }
        this.currentTabIndex = currentItem;
        // Record Current Tab Index
        bundle.putInt("tabhost_index", this.currentTabIndex);
        // Swapped tab ids are saved only when set (not -1).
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
        // A saved love-show id differing from the current one is applied to view slot 1, and a
        // mobile id to slot 2, matching onTabClick, where the mobile-id view selects LOVESHOW and
        // the love-show-id view selects MOBILE.
        if (loveShowTabId != -1 && loveShowTabId != TabStateHelper.getLoveShowTabId()) {
            TabStateHelper.setLoveShowTabId(loveShowTabId);
            this.configureTab(MainTab.LOVESHOW, TabStateHelper.getLoveShowClass(), TabStateHelper.getLoveShowName(), TabStateHelper.getLoveShowIcon(), 1, tabIndex);
        }
        if (mobileTabId != -1 && mobileTabId != TabStateHelper.getMobileTabId()) {
            TabStateHelper.setMobileTabId(mobileTabId);
            this.configureTab(MainTab.MOBILE, TabStateHelper.getMobileClass(), TabStateHelper.getMobileName(), TabStateHelper.getMobileIcon(), 2, tabIndex);
        }
    }

    private void configureTab(final MainTab tab, final Class<?> tabClass, final int resourceName, final int resourceIcon, final int viewIndex, final int currentIndex) {
        // Changes the tab's class, label and icon, then updates the slot's icon and, when the
        // label is nonzero, its text.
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
        // The status bar stub is re-evaluated only when the reconfigured slot is the visible one.
        if (currentIndex == viewIndex) {
            this.updateStatusBarStub(viewIndex);
        }
    }

    @Override
    public void onLoginSuccess() {
        DebugLog.debug("new_fans", "MainFrameActivity: onLoginSuccess: ");
        super.onLoginSuccess();
        // A login while already logged in first runs the logout path, so state from the earlier
        // user is cleared.
        if (this.hasLoggedIn) {
            this.onLogout();
        }
        this.hasLoggedIn = true;
        this.resetState();
        // Registration with the login registry waits for resume: while paused, onPageResume runs a
        // sync instead.
        if (!isPaused) {
            LoginStateRegistry.getInstance().register(this);
        }
        else {
            this.hasPendingRefresh = true;
        }
        // A stored deep link is dispatched now unless the login guide is on screen.
        if (this.extraBundle != null && !LoginGuideState.isShowing()) {
            this.handleExtraAction();
        }
        else {
            int tabIndex = this.currentTabIndex;
        }
        // New users fetch the VIP task; a logged-out state resets the mode to 0.
        if (CommonDeviceInfo.isNewUser() && AppActivityManager.isLoggedIn() && !this.isResumed) {
            this.fetchKugouVipTask();
        }
        else if (!AppActivityManager.isLoggedIn()) {
            CommonDeviceInfo.setMode(0);
        }
        // Re-checks scan dialogs against the new account, e.g. a scanned id now matching the
        // login.
        if (!DoubleStreamHelper.enabled) {
            this.refreshDoubleStreamDialogs();
        }
        ShortVideoEntryHelper.getInstance().init((Context) this.getHostActivity());
        final MainFrameWatchDelegate mainFrameWatchDelegate = this.mainFrameWatchDelegate;
        if (mainFrameWatchDelegate != null && !mainFrameWatchDelegate.isActive()) {
            this.mainFrameWatchDelegate.setActive(true);
        }
        GuardHelper.getInstance().bind(this);
        // Runs the bean-fans check for the new user; it stores today's date before requesting.
        this.checkBeanFansSign();
        this.resumeAdHelper();
        FriendServiceApi.reportRecommendAction();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        this.hasLoggedIn = false;
        // Posts the logged-out state before clearing the registry and the room user id.
        EventBus.getDefault().post(new LoginStateEvent(false));
        LoginStateRegistry.getInstance().unregister(this);
        LiveRoomHelper.getInstance().setUserId(0L);
        this.dismissPendingDialog();
        if (!this.hasBeenInit) {
            this.hasBeenInit = true;
        }
        this.isResumed = false;
        // Clears the daily markers so the bean-fans check and the expiring-gift tip can show again
        // the same day.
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
        if (CommonDeviceInfo.isTablet()) {
            MobileLiveUserHelper.refresh(null);
        }
    }

    /**
     * Handles the first-launch response: a deep link opens a page, room ids open a room, and when
     * neither happens the diversion delegate is created.
     */
    class FirstActivateCallback implements AppStartFirstActivateProtocol.ActivateCallback {

        @Override
        public void onSuccess4(AppStartFirstActivateProtocol.AppStratFirstEnity resp) {
            // Ignored after destroy or for an empty response.
            if (MainFrameActivity.this.isActivityDestroyed() || resp == null) {
                return;
            }
            boolean result4Opend = false;
            // Only deep links starting with "http" or "fanxing" are opened; a failed intent is
            // logged and counts as not handled.
            if (!TextUtils.isEmpty(resp.deeplink) && (resp.deeplink.startsWith("http") || resp.deeplink.startsWith("fanxing"))) {
                try {
                    Intent intent = FxCoreLiveActivity.createViewIntent(MainFrameActivity.this.getActivity(), false, resp.deeplink);
                    MainFrameActivity.this.startActivity(intent);
                    result4Opend = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean handled = result4Opend;
            if (resp.kugouId > 0 && resp.roomId > 0) {
                // During a diversion the method returns here, so no room is entered and no
                // diversion delegate is created.
                if (KgDiversionManager.getInstance().isDiverting()) {
                    return;
                }
                if (MainFrameActivity.this.handler != null) {
                    MainFrameActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The room opens 100 ms later with referer 2288 and the first-start
                            // source.
                            FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(resp.kugouId, resp.roomId, "", "")).setRefer(2288).setFAKeySource(Source.FX_APP_FIRST_START_OPEN).enter(MainFrameActivity.this);
                        }
                    }, 100L);
                    handled = true;
                }
            }
            // Falls back to the diversion delegate when nothing opened; a failure response does
            // the same.
            if (!handled) {
                MainFrameActivity.this.showMainDelegate();
            }
        }

        @Override
        public void onFailure() {
            MainFrameActivity.this.showMainDelegate();
        }
    }

    private void handleFirstActivate() {
        // With the login guide enabled and no login, nothing happens until a login.
        if (LoginGuideState.isGuideEnabled() && !com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
            return;
        }
        // A stored deep link other than "action_open_app" is dispatched; otherwise only a first
        // launch requests the first-activate response.
        if (this.extraBundle != null && !LiveRoomIntentHelper.hasAction(this.extraBundle, "action_open_app")) {
            handleExtraAction();
        } else if (!LoginGuideState.isFirstLaunch(this)) {
        } else {
            AppStartFirstActivateProtocol.request(this, new FirstActivateCallback());
        }
    }

    private void showMainDelegate() {
        // A new delegate is created on each call and replaces the previous one.
        this.fanDelegate = new DiversionToRoomDelegate(this, this.mainHandler);
    }

    private void startLogin() {
        String judge = null;
        try {
            // extraBundle is set when called from handleExtraAction; a missing or malformed
            // "KEY_JSON" leaves judge null, which leads to the plain login page.
            this.loginJson = this.extraBundle.getString("KEY_JSON");
            JSONObject jsonObj = new JSONObject(this.loginJson);
            judge = jsonObj.optString("loginParam");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.authHelper == null) {
            this.authHelper = new AuthHelper(getActivity());
        }
        // Logged-in users are authorized with the JSON at once.
        if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
            this.authHelper.authorize(this.loginJson);
            return;
        }
        this.loginCallback = new LoginCallback() {

            @Override
            public void onSuccess(LoginUserInfo userData) {
                MainFrameActivity.this.authHelper.authorize(MainFrameActivity.this.loginJson);
                Statistics.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_success");
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String errorType) {
                AppActivityManager.startLoginActivity(MainFrameActivity.this, 5700);
                Statistics.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_fail", errorMsg);
            }
        };
        // Without a login parameter the login page opens with request code 5700; with one, the
        // param login runs and its callback authorizes or opens the login page on failure.
        if (TextUtils.isEmpty(judge)) {
            AppActivityManager.startLoginActivity(this, 5700);
        } else {
            this.authHelper.loginWithParam(this, judge, this.loginCallback);
        }
    }

    private int getTabMode() {
        // Mode 2 when the play center is on, otherwise 1; passed as the page index of the
        // live-start flow.
        return MiniProgramManager.getInstance().isPlayCenterEnabled() ? 2 : 1;
    }

    private void requestLogin() {
        // Starts the live flow, not a plain login, in the mode chosen by getTabMode.
        loginWithMode(getTabMode());
    }

    private void loginWithMode(int pageIndex) {
        // The young-mode check always uses page 0 here, so young mode blocks every live start with
        // the live limit text.
        if (!checkYoungMode(0)) {
            return;
        }

        // At most one start per second; see checkThrottle.
        if (!checkThrottle()) {
            return;
        }
        if (this.authHelper == null) {
            this.authHelper = new AuthHelper(getActivity());
        }
        this.authHelper.startLive(this.rootView, pageIndex);
        Statistics.onEvent(getActivity(), Statistics.EVENT_START_LIVE, KumaoHelper.getStatisticsSource());
    }

    private boolean checkYoungMode(int pageIndex) {
        String str;
        YoungModeEntity entity = ParentModeHelper.getInstance().getYoungModeEntity();
        // Checks apply only with a young-mode entity and young mode on. Page 0 always blocks; page
        // 1 blocks only with the dynamic limit on and dynamicFlag 1; any other page passes, e.g.
        // page 2 never blocks.
        if (entity != null && com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isYoungModeEnabled()) {
            switch (pageIndex) {
                case 0:
                    str = getResources().getString(R.string.fx_young_mode_live_limit_text);
                    break;
                case 1:
                    if (AppConstants.isYoungModeDynamicLimitEnabled() && entity.dynamicFlag == 1) {
                        str = getResources().getString(R.string.fx_young_mode_dynamic_limit_text);
                        break;
                    } else {
                        str = null;
                        break;
                    }
                default:
                    str = null;
                    break;
            }
            if (!TextUtils.isEmpty(str)) {
                ParentModeHelper.showLimitDialog(this, str, null);
                return false;
            }
            return true;
        }
        return true;
    }

    private void initBottomTabs() {
        View liveTab = findView(R.id.main_bottom_tab_live);
        View loveShowTab = findView(R.id.main_bottom_tab_love_show);
        View mobileTab = findView(R.id.main_bottom_tab_mobile);
        findView(R.id.main_bottom_tab_chat);
        View playTab = findView(R.id.main_bottom_tab_play);
        // With a merged message tab, the mobile tab's red point listens for new messages; the
        // love-show tab's red point listens for dynamics only when not merged, plus the focus
        // event when enabled.
        if (TabStateHelper.isMessageTabMerged()) {
            List<String> msgEvents = new ArrayList<>();
            msgEvents.add("main_sec_tab_new_msg");
            ((RedPointEventView) mobileTab.findViewById(R.id.fa_tab_red_point)).registerEvents(msgEvents);
        }
        List<String> events = new ArrayList<>();
        if (!TabStateHelper.isMessageTabMerged()) {
            events.add("main_tab_new_dynamics_msg");
        }
        if (AppConstants.isShortVideoFocusEnabled()) {
            events.add("sv_focus");
        }
        ((RedPointEventView) loveShowTab.findViewById(R.id.fa_tab_red_point)).registerEvents(events);
        View mineTab = findViewById(R.id.main_bottom_tab_mine);
        this.openLiveTabView = findViewById(R.id.main_bottom_tab_open_live);
        boolean playCenterEnabled = MiniProgramManager.getInstance().isPlayCenterEnabled();
        boolean openLiveEnabled = AppConfig.isOpenLiveEnabled();
        // The open-live button's parent is hidden when open live is off, when the play center is
        // on, or in embedded mode.
        if (!openLiveEnabled || playCenterEnabled || AdapterRegistry.isEmbeddedMode()) {
            ViewParent parent = this.openLiveTabView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).setVisibility(View.GONE);
            }
        }
        if (AdapterRegistry.isEmbeddedMode()) {
            playTab.setVisibility(View.GONE);
        } else {
            playTab.setVisibility(playCenterEnabled ? View.VISIBLE : View.GONE);
        }
        // the last slot holds either the play tab or the open-live button
        if (playCenterEnabled) {
            this.tabViews = new View[]{liveTab, mobileTab, loveShowTab, mineTab, playTab};
            MiniProgramInitializer.init(this);
            EventHelper.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_expo");
        } else {
            this.tabViews = new View[]{liveTab, mobileTab, loveShowTab, mineTab, this.openLiveTabView};
        }
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFrameActivity.this.onTabClick(view, false);
            }
        };
        MainTab[] tabs = MainTab.values();
        // Only the first four slots get MainTab icons and text, with slot i using
        // MainTab.values()[i]; the fifth is set up separately.
        for (int i = 0; i < this.tabViews.length - 1; i++) {
            MainDynamicTabImageView iconView = (MainDynamicTabImageView) this.tabViews[i].findViewById(R.id.tab_icon);
            iconView.setDefaultIcon(tabs[i].getResourceIcon()).setModule("tabbar").setDynamicId(tabs[i].getDynamicId()).load();
            boolean dynamicLoaded = iconView.isDynamicLoaded();
            MainDynamicTabTextView textView = (MainDynamicTabTextView) this.tabViews[i].findViewById(R.id.fa_tab_text);
            textView.setSelectedColor(AppConstants.isCeremonyThemeEnabled()
                            ? R.color.fx_main_tab_text_color_ceremony : R.color.fx_main_tab_text_color)
                    .setDefaultColor(R.color.fx3_main_tab_bottom_text_default).setModule("tabbar")
                    .setDynamicId(tabs[i].getDynamicId()).setDynamicLoaded(dynamicLoaded);
            textView.setTabText(tabs[i].getResourceName()).refresh(dynamicLoaded);
            this.tabViews[i].setOnClickListener(tabClickListener);
        }
        this.openLiveTabView.setOnClickListener(tabClickListener);
        playTab.setOnClickListener(tabClickListener);
        // The play tab gets its own icon, dynamic id "3" and fixed label.
        if (playCenterEnabled) {
            MainDynamicTabImageView iconView = (MainDynamicTabImageView) playTab.findViewById(R.id.tab_icon);
            iconView.setDefaultIcon(AppConstants.isCeremonyThemeEnabled()
                    ? R.drawable.fx_main_tab_icon_ceremony_5
                    : R.drawable.fx_main_tab_icon_play).setModule("tabbar").setDynamicId("3").load();
            boolean dynamicLoaded = iconView.isDynamicLoaded();
            MainDynamicTabTextView textView = (MainDynamicTabTextView) playTab.findViewById(R.id.fa_tab_text);
            textView.setSelectedColor(AppConstants.isCeremonyThemeEnabled()
                            ? R.color.fx_main_tab_text_color_ceremony : R.color.fx_main_tab_text_color)
                    .setDefaultColor(R.color.fx3_main_tab_bottom_text_default).setModule("tabbar").setDynamicId("3")
                    .setDynamicLoaded(dynamicLoaded);
            textView.setText("\u4e00\u8d77\u73a9");
        }
        this.viewPagerHelper = new ViewPagerHelper(this);
        this.viewPagerHelper.bindViewPager(findView(R.id.tab_viewpager));
        // The pager starts on currentTabIndex with lazy loading as set in lazyLoadPages.
        this.viewPagerHelper.init(this.lazyLoadPages, this.currentTabIndex, new LazyLoadViewPager.PageChangeAdapter() {
            @Override
            public void onPageSelected(int position, boolean smooth) {
                super.onPageSelected(position, smooth);
                Log.d("MainFrameActivity", "onPageSelected");
                // currentPageIndex, read by onTabClick, was never set.
                MainFrameActivity.this.currentPageIndex = position;
                // Were handlePageSelected and notifyTabSelected, declared nowhere.
                MainFrameActivity.this.switchTab(position);
                MainFrameActivity.this.updateTabSelection(position);
            }
        }, new ViewPagerHelper.FragmentInterceptor() {
            @Override
            public Fragment intercept(Fragment fragment, int position) {
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                if (fragment instanceof MiniProgramPlayFragment) {
                    if (!TextUtils.isEmpty(MainFrameActivity.this.gameCode)) {
                        arguments.putString("game_code", MainFrameActivity.this.gameCode);
                        MainFrameActivity.this.gameCode = null;
                    }
                    // The IM index was read from ImIndexHolder.pendingIndex, but handleExtraAction
                    // stores it in StateManager.index.
                } else if (fragment instanceof ImMainFragment
                        && StateManager.getInstance().index >= 0) {
                    arguments.putInt("key_im_index", StateManager.getInstance().index);
                    StateManager.getInstance().index = -1;
                }
                return fragment;
            }
        });
        // The initial tab is selected only after the pager is bound and initialised.
        // Was switchToTab, declared nowhere.
        switchMainTab(this.currentTabIndex);
    }

    private void onTabClick(View view, boolean refreshIfSelected) {
        // Clicks are dropped while the lock is set.
        if (this.tabClickLocked) {
            return;
        }
        int id = view.getId();
        // Open-live does not change the page, so the pager index is recorded only for the other
        // tabs.
        if (id != R.id.main_bottom_tab_open_live) {
            this.lastTabIndex = this.viewPagerHelper == null ? 0 : this.viewPagerHelper.getCurrentIndex();
        }
        MainTab tab = null;
        if (id == R.id.main_bottom_tab_live) {
            // With refreshIfSelected, a click on the page already shown notifies that page again
            // instead of switching. The notify calls were notifyTabSelected(index), declared
            // nowhere; onRefresh notifies the shown page.
            if (refreshIfSelected && this.currentPageIndex == 0) {
                onRefresh();
            } else {
                tab = MainTab.LIVEROMM;
            }
            if (this.tabGuideDelegate != null) {
                this.tabGuideDelegate.onLiveTabClick();
            }
        } else if (id == R.id.main_bottom_tab_love_show) {
            if (this.loveShowTabDelegate != null) {
                this.loveShowTabDelegate.onTabClick();
            }
            if (!checkYoungMode(2)) {
                return;
            }
            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                if (!ClickUtil.isFastDoubleClick()) {
                    AppActivityManager.startLoginActivity(this, 5705);
                }
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 2) {
                onRefresh();
            } else {
                tab = MainTab.MOBILE;
            }
        } else if (id == R.id.main_bottom_tab_mobile) {
            if (!checkYoungMode(1)) {
                return;
            }
            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                if (!ClickUtil.isFastDoubleClick()) {
                    AppActivityManager.startLoginActivity(this, 5704);
                }
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 1) {
                onRefresh();
            } else {
                tab = MainTab.LOVESHOW;
            }
            if (this.tabGuideDelegate != null) {
                this.tabGuideDelegate.onMobileTabClick();
            }
        } else if (id == R.id.main_bottom_tab_mine) {
            if (refreshIfSelected && this.currentPageIndex == 3) {
                onRefresh();
            } else {
                tab = MainTab.ME;
            }
        } else if (id == R.id.main_bottom_tab_chat) {
            tab = MainTab.PAYCHAT;
        } else if (id == R.id.main_bottom_tab_open_live) {
            // Open live starts the live flow with page 1 and selects no tab.
            openLive(1);
        } else if (id == R.id.main_bottom_tab_play) {
            // The play tab is ignored when AbilityHelper reports it unavailable.
            if (!AbilityHelper.isAvailable()) {
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 4) {
                onRefresh();
            } else {
                tab = MainTab.PLAYSQURE;
            }
            EventHelper.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_click");
        }
        // A chosen tab is switched to and logged; if it differs from the last selected one, that
        // tab's icon plays the hide animation, e.g. moving from 0 to mine hides icon 0 and shows
        // the mine icon.
        if (tab != null) {
            // Were switchToTab and reportTabSwitch, declared nowhere.
            switchMainTab(tab.getTabId());
            trackTabClick(tab.getTabId());
            // MainTabIconHelper has playHideAnimation/playShowAnimation, not
            // onTabUnselected/onTabSelected.
            if (this.selectedTabId != tab.getTabId()) {
                int previousTabId = this.selectedTabId;
                MainTabIconHelper.playHideAnimation(previousTabId, (ImageView) this.tabViews[previousTabId].findViewById(R.id.tab_icon));
            }
            MainTabIconHelper.playShowAnimation(tab.getTabId(), (ImageView) view.findViewById(R.id.tab_icon));
            this.selectedTabId = tab.getTabId();
        }
        // Records whether the mobile-id view was clicked, and tells the play delegate whether the
        // play view was.
        StateManager.getInstance().setMobileTabSelected(id == R.id.main_bottom_tab_mobile);
        if (this.playTabDelegate != null) {
            this.playTabDelegate.onPlayTabSelected(id == R.id.main_bottom_tab_play);
        }
    }

    public void openLive(int pageIndex) {
        // When limited, only a toast is shown. Login and the click event are both skipped.
        // Read as OpenLiveLimiter.isLimited/getLimitTip, a name of LiveDelegate.isBlocked/getBlockedTip
        // that exists nowhere.
        if (LiveDelegate.isBlocked()) {
            FxToast.show(getActivity(), LiveDelegate.getBlockedTip());
            return;
        }
        // The click event is logged after the live flow starts.
        loginWithMode(pageIndex);
        Statistics.onEvent(getActivity(), Statistics.EVENT_OPEN_LIVE_CLICK);
    }

    private void initSlideAnimation() {
        if (this.mainHelper == null) {
            // The animator is created once and reused on later calls.
            this.mainHelper = new AnimatorController() {

                @Override
                public Animator createEnterAnimator() {
                    // Enter slides the tab bar from its own height to 0, e.g. 150 px to 0; exit
                    // reverses it and first hides the VIP tip bar.
                    return ObjectAnimator.ofFloat(MainFrameActivity.this.contentView, "translationY", MainFrameActivity.this.contentView.getHeight(), 0.0f);
                }

                @Override
                public Animator createExitAnimator() {
                    if (MainFrameActivity.this.bottomBarView != null && MainFrameActivity.this.bottomBarView.getVisibility() == 0) {
                        MainFrameActivity.this.bottomBarView.setVisibility(View.GONE);
                    }
                    return ObjectAnimator.ofFloat(MainFrameActivity.this.contentView, "translationY", 0.0f, MainFrameActivity.this.contentView.getHeight());
                }

                @Override
                public void cancelAnimations() {
                    // Cancel shows the VIP bar again and puts the tab bar back in place; reset
                    // moves it fully below its slot.
                    if (MainFrameActivity.this.bottomBarView != null && MainFrameActivity.this.bottomBarView.getVisibility() != 0) {
                        MainFrameActivity.this.bottomBarView.setVisibility(View.VISIBLE);
                    }
                    MainFrameActivity.this.contentView.setTranslationY(0.0f);
                }

                @Override
                public void resetAnimations() {
                    MainFrameActivity.this.contentView.setTranslationY(MainFrameActivity.this.contentView.getHeight());
                }
            };
        }
        this.bottomTabBar = new MainFrameWidget();
        this.bottomTabBar.setAnimatorController(this.mainHelper);
        this.bottomTabBar.setDuration(300);
        this.bottomTabBar.setOffset((float) DensityUtils.dip2px(this, 5.0f));
    }

    private boolean checkThrottle() {
        long now = SystemClock.elapsedRealtime();
        // Calls at 1000 and 1600 ms: the second is rejected and does not move the window, so a
        // call at 2100 ms is accepted.
        if (now - lastActionTime < 1000) return false;
        lastActionTime = now;
        return true;
    }

    /**
     * Called from onPageSelected after switchMainTab stored the old item in currentTabIndex2.
     */
    private void switchTab(int position) {
        if (viewPagerHelper == null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The page being left loses focus and the new page gains it, each only when its fragment
        // exists, is attached and listens for focus.
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(viewPagerHelper.getContainerId(), currentTabIndex2));
        if (fragment != null && !fragment.isDetached() && fragment instanceof FragmentFocusListener) {
            FragmentFocusListener listener = fragment instanceof FragmentFocusListener ? (FragmentFocusListener) fragment : null;
            if (listener != null) listener.onFocusChanged(false);
        }
        Fragment newFragment = fragmentManager.findFragmentByTag(getFragmentTag(viewPagerHelper.getContainerId(), position));
        if (newFragment != null && !newFragment.isDetached() && newFragment instanceof FragmentFocusListener) {
            FragmentFocusListener listener = newFragment instanceof FragmentFocusListener ? (FragmentFocusListener) newFragment : null;
            if (listener != null) {
                listener.onFocusChanged(true);
            }
        }

        // An existing mini-program home page gets the pending game code, which is then cleared.
        if (newFragment != null && !newFragment.isDetached() && newFragment instanceof MiniProgramHomeFragment && !TextUtils.isEmpty(gameCode)) {
            MiniProgramHomeFragment homePageFragment = (MiniProgramHomeFragment) newFragment;
            homePageFragment.setGameCode(gameCode);
            gameCode = null;
        }

        flushPendingDynamicTab();

        // Reports the switch by both tab labels when both tabs are known.
        MainTab fromTab = viewPagerHelper.getTab(currentTabIndex2);
        MainTab toTab = viewPagerHelper.getTab(position);
        if (fromTab != null && toTab != null) {
            FloatingLiveEventHelper.onMainTabSwitched(getString(fromTab.getResourceName()), getString(toTab.getResourceName()));
        }
    }

    private String getFragmentTag(int viewId, long index) {
        // Each tag lookup also registers the item with the pager helper.
        if (viewPagerHelper != null) {
            viewPagerHelper.registerItem(viewId, index);
        }
        return ViewPagerHelper.makeFragmentTag(viewId, index);
    }

    private void selectTab(int selected) {
        switchMainTab(selected);
    }

    /** 若有待打开的动态Tab，登录状态下延迟发送打开事件 **/
    private void flushPendingDynamicTab() {
        if (dynamicTabOpened) {
            dynamicTabOpened = false;
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                handler.postDelayed(() -> postOpenDynamicTabEvent(), 300);
            }
        }
    }

    private static void postOpenDynamicTabEvent() {
        // Posted sticky so a page that subscribes later still receives the open request.
        EventBus.getDefault().postSticky(new ActionEvent("action_open_dynamic_tab"));
    }

    public void onEventMainThread(TabClickEvent event) {
        // A valid tab index unlocks clicks and clicks that tab with refresh; otherwise an event
        // asking for a reset unlocks clicks 300 ms later.
        if (event != null && tabViews != null
                && event.getTabIndex() >= 0
                && event.getTabIndex() < tabViews.length) {
            View view = tabViews[event.getTabIndex()];
            tabClickLocked = false;
            onTabClick(view, true);
        } else  if (event.isResetClickLock()){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabClickLocked = false;
                }
            }, 300);
        }
    }

    private void updateStatusBarStub(int tabId) {
        // Full-screen mode always keeps the stub visible.
        if (LiveDelegate.isFullScreenMode()){
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
            return;
        }

        // “我的”页及小程序Tab隐藏状态栏占位
        if (tabId == MainTab.ME.getTabId() || (MiniProgramTabManager.getInstance().isTabEnabled() && tabId == 4)){
            findView(R.id.status_bar_stub).setVisibility(View.GONE);

        } else {
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
        }
    }

    public void switchMainTab(int position) {
        updateStatusBarStub(position);
        // The event is logged with a 1-based tab number, e.g. position 0 is "1".
        Statistics.onEvent(getActivity(), "fx_main_tab_selected", String.valueOf(position + 1));
        if(viewPagerHelper != null) {
            // The pager item is stored as the page being left before the pager moves.
            currentTabIndex2 = viewPagerHelper.getCurrentItem();
            // Selecting the visible page refreshes it (except the mine page) and flushes a pending
            // dynamic-tab open; another page is moved to, which fires onPageSelected.
            if (position == viewPagerHelper.getCurrentItem()) {
                if (position != MainTab.ME.getTabId()) {
                    onRefresh();
                }

                flushPendingDynamicTab();
            } else {
                viewPagerHelper.setCurrentItem(position);
            }
            updateTabSelection(position);


            // Arriving on tab 1 from a live room posts ShortVideoTabEvent(0) once.
            if (position == 1 && fromLiveRoom) {
                fromLiveRoom = false;
                EventBus.getDefault().post(new ShortVideoTabEvent(0));
            }
        }
        if (msgCenterTabTipDelegate != null) {
            msgCenterTabTipDelegate.setSelectedTab(position);
        }
        LoginGuideManager.setActiveDialogCount(position);
        UserSourceHelper.onMainTabSelected(position);
        // Each switch shows or hides the main web view stub.
        initWebViewStub();

        if (mineTabTipDelegate != null) {
            mineTabTipDelegate.setMineTabSelected(position == 3);
        }
    }

    private void updateTabSelection(int position) {
        int tabCount = 4;
        if (MiniProgramTabManager.getInstance().isTabEnabled()){
            tabCount = 5;
        }
        // Four slots, or five with the mini-program tab; the clicked position is selected and the
        // others cleared.
        for (int i = 0; i < tabCount; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AuthHelper sees every result first, before routing by request code.
        if (authHelper != null) {
            authHelper.onActivityResult(requestCode, resultCode, data);
        }

        // 5700: a login for the param flow; on success the pending auth source starts, otherwise
        // it is dropped.
        if (requestCode == 5700) {
            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                pendingAuthSource = null;
            } else {
                if (authHelper == null) {
                    authHelper = new AuthHelper(getActivity());
                }
                authHelper.startAuth(pendingAuthSource);
            }
        } else if (requestCode == 4369) {
            if (data != null) {
                handleDoubleStreamResult(data, resultCode);
            }
        } else if (requestCode == 5703) {
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin() || ShortVideoEntryManager.getInstance().isLoggedIn()) {
                requestLogin();
            }
        } else if (requestCode == 8465) {
            if (resultCode == 1) {
                com.zaltatro.fanxing.splash.entity.ISplashImageEntity entity = data.getParcelableExtra("result_splash_entity");
                if (entity != null) {
                    entity.handleSplashClickEvent(getActivity());
                }
            }

            if (!splashFinished) {
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100);
            }
            // Stored the time from launch to the splash result (now - lastLaunchTime), but
            // onMainPageReady reads homeStartTime as the elapsedRealtime the home page starts at.
            homeStartTime = SystemClock.elapsedRealtime();
        } else if (requestCode == 5706) {
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);
            }
        } else if (requestCode == 5704) {
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                if (tabViews != null && tabViews.length >= MainTab.LOVESHOW.getTabId()) {
                    tabViews[MainTab.LOVESHOW.getTabId()].performClick();
                }
            }
        } else if (requestCode == 5705) {
            if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                if (tabViews != null  && tabViews.length >= MainTab.MOBILE.getTabId()) {
                    tabViews[MainTab.MOBILE.getTabId()].performClick();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        HuaweiLoginManager.getInstance().handleAuthResult(this, requestCode, resultCode, data);
        if (loginPanelDelegate != null) {
            loginPanelDelegate.onActivityResult(requestCode, resultCode, data);
        }

        // The visible tab's fragment receives the result last.
        Fragment fragment = findFragment(getFragmentTag(viewPagerHelper.getContainerId(), currentTabIndex));
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    private void handleDoubleStreamResult(Intent data, int resultCode) {
        // 4370: a double-stream scan. A missing name stops handling; logged out shows the login
        // tip, another account shows the switch dialog. The scanned id and name are kept for
        // refreshDoubleStreamDialogs.
        if (resultCode == 4370) {
            String nickName = data.getStringExtra("KEY_NICK_NAME");
            long kugouId = data.getLongExtra("KEY_KUGOU_ID", 0);
            if (nickName == null)
                return;

            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                dialog2 = DoubleStreamHelper.showLoginTipDialog(this, nickName, true, false);

            } else if (kugouId != 0 && kugouId != com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId()) {
                permissionDialog = DoubleStreamHelper.showSwitchAccountDialog(this, nickName, true, false);

            }
            DoubleStreamHelper.scannedKugouId = kugouId;
            DoubleStreamHelper.scannedNickName = nickName;
            DoubleStreamHelper.handleScanResult(this, data);

        } else if (resultCode == 4372) {
            RScanResultEntity scanResult = (RScanResultEntity) data.getExtras().getParcelable("key_r_auth_entity");
            if (scanResult != null) {
                if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                    dialog2 = DoubleStreamHelper.showLoginTipDialog(this, scanResult.nickName, false, false);
                    DoubleStreamHelper.scanResult = scanResult;
                } else if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId() != scanResult.kugouId) {
                    permissionDialog = DoubleStreamHelper.showSwitchAccountDialog(this, scanResult.nickName, false, false);
                    DoubleStreamHelper.scanResult = scanResult;
                } else {
                    showAuthLoading();
                    startAuthVerify(scanResult);
                }

            }

        } else if (resultCode == 4884) {
            Bundle bundle = data.getExtras();
            AuthEntity userIdentityEntity = bundle.getParcelable("KEY_IDENTITY_ENTITY");
            long kugouId = bundle.getLong("KEY_IDENTITY_KUGOUID");
            if (userIdentityEntity == null)
                return;

            if (!com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin()) {
                DoubleStreamHelper.showLoginTipDialog(this, null, false, true);
            } else if (com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId() != kugouId) {
                DoubleStreamHelper.showSwitchAccountDialog(this, null, false, true);
            } else {
                Intent intent = new Intent(AppActivityManager.getContext(), AuthMiddleStateActivity.class);
                CertificationEntity entity = new CertificationEntity(userIdentityEntity.transactionId, userIdentityEntity.appCode);
                intent.putExtra("auth_cert_info", entity);
                intent.putExtra("auth_from_type", 6);
                startActivity(intent);
            }

        }

    }

    private void startAuthVerify(final RScanResultEntity scanResult) {
        if (scanResult == null)
            return;

        // Copies the scan into a verification entity with retry hidden; verification runs with
        // type 3.
        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity userIdentityEntity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        userIdentityEntity.transactionId = scanResult.transactionId;
        userIdentityEntity.accessToken = scanResult.accessToken;
        userIdentityEntity.scene = scanResult.scene;
        userIdentityEntity.channel = scanResult.channel;
        userIdentityEntity.isShowRetry = false;

        if (authStrategy == null)
            authStrategy = new AuthStrategy(this, false);

        authStrategy.verify(userIdentityEntity, 3, new AuthStrategyCallback() {

            @Override
            public void onSuccess() {
                hideAuthLoading();
                // The "CERTIFY" scene gets its own success and failure text pointing back to the
                // computer; otherwise an empty error message is replaced by a default one.
                if (scanResult != null && "CERTIFY".equals(scanResult.scene)) {
                    DialogUtils2.showDialog(getActivity(), null, "认证成功，请在电脑完成后续操作", getString(R.string.fa_common_ok), false,
                            new DialogUtils.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialogInterface) {
                                }
                            });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                hideAuthLoading();
                if (scanResult != null && "CERTIFY".equals(scanResult.scene)) {
                    msg = "认证失败，请根据电脑提示重新操作";
                } else if (TextUtils.isEmpty(msg)) {
                    msg = "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试";
                }

                DialogUtils2.showDialog(getActivity(), null, msg, getString(R.string.fa_common_ok), false,
                        new DialogUtils.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialogInterface) {
                            }
                        });
            }

            @Override
            public void onCancel() {
                hideAuthLoading();
            }
        });

    }

    private void showAuthLoading() {
        // The first call only builds the dialog; later calls show it.
        if (authDialog == null)
            authDialog = new DialogBuilder(getActivity(), 643111985)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).build();
        else {
            authDialog.show();
        }
    }

    private void hideAuthLoading() {
        if (authDialog != null) {
            authDialog.dismiss();
        }
    }

    private void refreshDoubleStreamDialogs() {
        // After login, the login-tip dialog is no longer needed.
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }

        // A scanned id equal to the login finishes the scan as a success; any other id keeps the
        // switch dialog up.
        if (DoubleStreamHelper.scannedKugouId > 0) {
            if (DoubleStreamHelper.scannedKugouId == com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId()) {
                DoubleStreamHelper.scannedKugouId = 0;
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                DoubleStreamHelper.showScanSuccess(this);

            } else {
                if (permissionDialog == null) {
                    permissionDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.scannedNickName, true, false);
                } else {
                    permissionDialog.show();
                }
            }
        }
        // A kept scan result for the logged-in account starts verification and is dropped; another
        // account keeps the switch dialog up.
        if (DoubleStreamHelper.scanResult != null) {
            if (DoubleStreamHelper.scanResult.kugouId == com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId()) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                showAuthLoading();
                startAuthVerify(DoubleStreamHelper.scanResult);
                DoubleStreamHelper.scanResult = null;

            } else {

                if (permissionDialog == null) {
                    permissionDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.scannedNickName, true, false);
                } else {
                    permissionDialog.show();
                }

            }

        }

    }

    private void dismissPendingDialog() {
        // Clears the pending flag and dismisses the login dialog when it is showing.
        dialogPending = false;
        if (loginDialog != null && loginDialog.isShowing())
            loginDialog.dismiss();
    }

    public void onEventMainThread(MainTabSwitchEvent event) {
        switchMainTab(event.tabId);
    }

    public void onEventMainThread(ExitAppEvent event) {
        if (event == null)
            return;

        // Runs the normal back handling, then kills this process.
        onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onEventMainThread(MainTabChangeEvent event) {
        if (event == null)
            return;

        // On the special tab, an event without autoSwitch turns auto switching off before the
        // switch.
        if (event.tabId == MainTabChangeEvent.SPECIAL_TAB_ID) {
            if (!event.autoSwitch) {
                autoSwitchEnabled = false;
            }
        }
        switchMainTab(event.tabId);
    }

    public void onEventMainThread(final OpenMiniProgramEvent event) {
        if (event == null)
            return;

        String openType = event.getOpenType();
        if (!TextUtils.isEmpty(openType)) {
            // Only "playSquare" is handled, case-insensitively; with the mini-program tab on, the
            // open waits 1500 ms, and the event params are used as the game code.
            if ("playSquare".equalsIgnoreCase(openType)) {
                if (MiniProgramTabManager.getInstance().isTabEnabled()) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openGameWithCode("1", event.getParams());
                            }
                        }, 1500);
                    }
                } else {
                    openGameWithCode("1", event.getParams());
                }
            }
        }
    }

    private void trackTabClick(int tabId) {
        BaseActivity mActivity = getBaseActivity();
        // Logs per tab id; the short-video click events are sent only while autoSwitchEnabled is
        // true.
        switch (tabId) {
            case 0:
                Statistics.onEvent(mActivity, Statistics.TAB_CLICK_FIRST);
                break;
            case 1:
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
        // The pay-chat tab also logs its own entrance click.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while the ad splash image is shown.
            if (this.exiting) {
                return true;
            }
            // The zone delegate may consume the key first.
            if (this.zoneDelegate != null && this.zoneDelegate.handleBack()) {
                return true;
            }
            // A press more than 3 seconds after the last hint shows the hint again; e.g. presses
            // at 10 s and 12 s leave, presses at 10 s and 14 s show it twice.
            if (System.currentTimeMillis() - this.lastBackTime > 3000) {
                FxToast.show(this, com.zaltatro.fanxing.R.string.fx_main_liveroom_hall_exit_app_tip, 3000, 0);
                this.lastBackTime = System.currentTimeMillis();
            } else if (FloatingWindowManager.getInstance().isShowing()) {
                moveTaskToBack(true);
            } else {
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
        // Runs the same finish as the splash timer.
        finishSplash();
    }

    @Override
    public void onRefresh() {
        if (this.viewPagerHelper == null) {
            return;
        }
        // Refreshes only the fragment on the visible page, and only if it implements
        // RefreshListener.
        notifyPagerFragment(this, this.viewPagerHelper.getViewPager(), this.viewPagerHelper.getAdapter());
    }

    public void notifyPagerFragment(BaseActivity activity, LazyLoadViewPager viewPager, PagerAdapter adapter) {
        if (viewPager != null && adapter != null) {
            // Looks up the fragment by the tag of the pager's current page.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(getFragmentTag(viewPager.getId(), (long) viewPager.getCurrentPage()));
            if (fragment != null && !fragment.isDetached() && (fragment instanceof RefreshListener)) {
                ((RefreshListener) fragment).onRefresh();
            }
        }
    }

    public void onEventMainThread(GlobalEvents.LoadingDoneEvent event) {
        // Marks loading done and starts the live hall if the splash has already finished.
        this.isLoadingDone = true;
        initLiveHall();
        StartupTask.run();
        // The Xposed check repeats here with the detection method.
        if (ConfigSwitches.isXposedCheckEnabled() && DensityUtils.isXposedDetected()) {
            showIllegalXposedDialog();
        }
        // A watch delegate that is not ready yet is refreshed once the splash is over.
        if (this.mainFrameWatchDelegate != null && ConfigSwitches.isWatchRefreshEnabled() && !this.mainFrameWatchDelegate.isReady() && this.splashFinished) {
            refreshWatchState();
        }
        configureWebView();
        BrowserInitHelper.init(this);
        FAImageLoader.with(this).setDefaultConfig(AppConstants.getImageConfig());
        // Outside parent and young mode, a logged-out user gets the menu disabled.
        if (!AppActivityManager.isLoggedIn() && !ParentModeHelper.isParentModeOn() && !YoungModeHelper.isYoungModeOn()) {
            setMenuEnabled(false);
        }
        com.zaltatro.fanxing.splash.ui.SplashImageManager.onStartupFinished();
    }

    private void initLiveHall() {
        // Runs only once both loading and splash are done; each of the two events calls this.
        if (this.isLoadingDone && this.splashFinished) {
            new LiveHallInitTask(this).execute();
        }
    }

    public void onEventMainThread(GlobalEvents.StateSyncEvent event) {
        StateSyncHelper.sync(this, true);
    }

    private void showSplashSkipButton(final ISplashImageEntity splashEntity, long skipShowTime) {
        // Builds a 42 dp square countdown button for the given duration; its click cancels the
        // timer, closes the splash and reports the skip.
        this.skipProgressView = new ProgressTextView(this);
        this.skipProgressView.setWidth(DensityUtils.dp2px(getBaseActivity(), 42.0f));
        this.skipProgressView.setHeight(DensityUtils.dp2px(getBaseActivity(), 42.0f));
        this.skipProgressView.setBackgroundResource(com.zaltatro.fanxing.R.drawable.fx_bg_btn_skip);
        this.skipProgressView.setGravity(Gravity.CENTER);
        this.skipProgressView.setText("跳过");
        this.skipProgressView.setTextSize(0, DensityUtils.dp2px(this, 14.0f));
        this.skipProgressView.setPadding(0, 0, 0, 0);
        this.skipProgressView.setTextColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_white));
        this.skipProgressView.setDuration(skipShowTime);
        this.skipProgressView.startCountdown();
        this.skipProgressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbilityHelper.recordClick();
                MainFrameActivity.this.handler.removeCallbacks(MainFrameActivity.this.noticeRunnable);
                MainFrameActivity.this.showSplashOrEnter(MainFrameActivity.this.adPendingDisplay);
                if (splashEntity != null) {
                    splashEntity.onSplashSkip(MainFrameActivity.this.getBaseActivity());
                }
            }
        });
        // With the status bar stub in use the button sits 42 dp from the top, otherwise 22 dp, and
        // 11 dp from the right edge (gravity 5 is RIGHT).
        int topMargin = this.pendingState > 0 ? DensityUtils.dp2px(this, 42.0f) : DensityUtils.dp2px(this, 22.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 5;
        params.setMargins(0, topMargin, DensityUtils.dp2px(this, 11.0f), 0);
        addContentView(this.skipProgressView, params);
    }

    private void showKugouVipTips() {
        // Shows the bar once; isResumed blocks later calls until logout.
        if (!this.isResumed) {
            Statistics.onEvent(getBaseActivity(), "fx3_home_page_show_kugou_vip_tips");
            this.isResumed = true;
            this.bottomBarView = getLayoutInflater().inflate(com.zaltatro.fanxing.R.layout.fx_kugou_vip_tips_layout, null);
            // A 54 dp bar placed above the tab bar (rule 2 is ABOVE), 10 dp side margins and a -5
            // dp bottom margin, so it overlaps the tab bar by 5 dp.
            android.widget.RelativeLayout.LayoutParams layoutParam = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(this, 54.0f));
            layoutParam.addRule(2, com.zaltatro.fanxing.R.id.fx_main_tab_bar);
            layoutParam.setMargins(DensityUtils.dp2px(this, 10.0f), 0, DensityUtils.dp2px(this, 10.0f), -DensityUtils.dp2px(this, 5.0f));
            this.rootLayout.addView(this.bottomBarView, layoutParam);
            this.bottomBarView.findViewById(com.zaltatro.fanxing.R.id.fx_kugou_vip_close_btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (MainFrameActivity.this.bottomBarView != null) {
                        MainFrameActivity.this.bottomBarView.setVisibility(View.GONE);
                        MainFrameActivity.this.bottomBarView = null;
                    }
                }
            });
            this.bottomBarView.findViewById(com.zaltatro.fanxing.R.id.fx_btn_do_task).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Fast repeated taps are ignored before the random room request.
                    if (!AbilityHelper.isFastClick()) {
                        Statistics.onEvent(MainFrameActivity.this.getBaseActivity(), "fx3_home_page_click_kugou_vip_tips");
                        MainFrameActivity.this.enterVipRandomRoom();
                    }
                }
            });
            if (this.tipPopup != null) {
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        MainFrameActivity.this.dismissTipPopup();
                    }
                }, 3000L);
            }
        }
    }

    private void enterVipRandomRoom() {
        // One request at a time; each callback clears the guard.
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
                    if (!isActivityGone()) {
                        if (entity != null) {
                            // Mobile rooms enter with the mobile room type and PC rooms without
                            // it, both with referer 2136; the tip bar is then removed.
                            if (entity.isMoBileLive()) {
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(entity.getKugouId(), entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setLiveRoomType(LiveRoomType.MOBILE).setRefer(2136).enter(MainFrameActivity.this.getBaseActivity());
                            } else if (entity.isPcLive()) {
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(entity.getKugouId(), entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setRefer(2136).enter(MainFrameActivity.this.getBaseActivity());
                            }
                            if (MainFrameActivity.this.bottomBarView != null) {
                                MainFrameActivity.this.bottomBarView.setVisibility(View.GONE);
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

    private void fetchKugouVipTask() {
        // One request at a time; each callback clears the guard.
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
                        // A non-first login stores VIP state 4; a received task stores 5 and saves
                        // the task as JSON; otherwise state 6 shows the tip bar.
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
        if (event != null) {
            // Config is ready, so updateMenuForMode stops returning early.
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

    private void openGameWithCode(String source, String gameCode) {
        // With the game tab available, tab 4 opens with the code through the fragment interceptor
        // or switchTab; otherwise a separate page opens with the source and, when set, the code.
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

    private void openGameFromSource(String source) {
        openGameWithCode(source, null);
    }

    private void configureWebView() {
        // Unless the WebView config is fixed, X5 or the system WebView is forced to match the X5
        // switch.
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
                // Opens the target of the given splash entity.
                AppActivityManager.openSplashTarget(getBaseActivity(), entity);
            }
        }
    }

    public void onEventMainThread(SignContractEvent event) {
        if (event != null && !isFinishing()) {
            String url = ProtocolManager.getInstance().getUrl(HttpConfigKeys.SIGN_CONTRACT_URL);
            // An empty configured address falls back to a fixed one.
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
        // Event types 257 and 258 run an update check deferred by finishSplash.
        if (this.isDialogShown && (event.type == 257 || event.type == 258)) {
            DebugLog.debug("Update", "Check update after login event.");
            UpdateHelper.checkUpdate(this, false, false, 1);
            this.isDialogShown = false;
        }
        if (event.type == 257 && SongSheetController.getInstance().hasPendingLoad()) {
            DebugLog.debug("dev", "\u767b\u5f55\u6210\u529f\u52a0\u8f7d\u3002\u3002\u3002\u3002");
            SongSheetController.getInstance().load();
        }
        // Type 257 also loads a pending song sheet, sends the follow guide "2" through a gift
        // delegate created if needed, and loads boss-team info when none is cached.
        if (event.type == 257) {
            if (this.giftDelegate == null) {
                this.giftDelegate = new GiftDelegate(this);
            }
            this.giftDelegate.onEventMainThread(new NewUserFollowGuideEvent("2"));
        }
        if (event.type == 257 && BossTeamCache.getCurrentTeam() == null) {
            loadBossTeamInfo();
        }
        setMenuEnabled(true);
        updateMenuForMode(true);
        DynamicsLoginDelegate.getInstance().onLoginEvent(event);
        DynamicsUtils.refresh();
    }

    @Override
    public void onMainPageReady() {
        // Marks the page ready for finishSplash, which then runs the main delayed tasks itself.
        this.coldStartDone = true;
        if (ApmDataEnum.APM_APP_COLD_START_TIME_NEW.isRunning()) {
            ApmDataEnum.APM_APP_COLD_START_TIME_NEW.end();
            StartupStatistics.report();
        }

        if (ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.isRunning()) {
            // With homeStartTime set by the splash result, the home timer ends with the time since
            // then; otherwise with its own start.
            if (this.homeStartTime != 0) {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end(SystemClock.elapsedRealtime() - this.homeStartTime);
            } else {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end();
            }
        }

        WatchDog.getInstance().onAppStarted();
        StartupTaskManager.getInstance().onHomeReady();
        initMediaDelayTasks();
        // Runs the main delayed tasks when the splash finished first; otherwise finishSplash does.
        if (this.splashFinished) {
            initMainDelayTasks();
        }
    }

    public void onEventMainThread(DKAppDownloadUIEvent event) {
        if (event.show) {
            // Shown only while the page is not paused.
            updateShortVideoEntry(!isPaused, event.fromDownloadComplete);
        } else {
            toggleShortVideoEntry(false);
        }
    }

    private void toggleShortVideoEntry(boolean show) {
        updateShortVideoEntry(show, false);
    }

    private void updateShortVideoEntry(boolean show, boolean isFromDownloadComplete) {
        // Max height is the screen height minus the status bar, e.g. 2400 - 80 = 2320 px; the
        // entry is created on the first show.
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

    private void stopShortVideoEntry() {
        if (this.downloadManager != null) {
            this.downloadManager.release();
        }
    }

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

    private void updateEntryHelper(boolean show, boolean isFromDownloadComplete) {
        // Same rules as updateShortVideoEntry, for the entry helper.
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
     * other mode shows nothing. Mode 1 also shows nothing when ParentModeHelper.isVerified() returns true.
     */
    private void showParentModeToast(int mode) {
        String toast = null;
        int iconId = 0;
        if (mode == 1) {
            if (ParentModeHelper.isVerified())
                return;
            toast = getResources().getString(R.string.fx_parent_mode_switch_open_success);
            iconId = R.drawable.fx_liveroom_linkmic_icon_successlink_40x40;
        } else if (mode == 0) {
            toast = getResources().getString(R.string.fx_parent_mode_switch_close_success);
        }
        if (!TextUtils.isEmpty(toast)) {
            FxToast.show(this, toast, 0, 1, iconId, null);
        }
    }

    private long getCurrentUserId() {
        LastLoginAccount account;
        // Returns the logged-in user id, else a positive id from the last login account, else
        // -999.
        if (CommonDeviceInfo.isLogin()) {
            return CommonDeviceInfo.getUserId();
        }
        account = LoginInfoReporter.getLastAccount(this);
        if (account != null && account.getUserId() > 0) {
            return account.getUserId();
        }
        return -999;
    }

    public void onEventMainThread(AppStateEvent event) {
        // Background stops the watch monitor and tells room state; foreground restarts the
        // monitor.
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
        // Showing starts the dialog page, resets the tab delegate and registers the
        // excellent-message helper; hiding unregisters it.
        if (event.isShow) {
            StarOcDialogAcitivty.show(getActivity());
            TabDelegate t = this.tabDelegate243;
            if (t != null) {
                t.reset();
            }
            GameExcellentMsgHelper.getInstance().register();
        } else {
            GameExcellentMsgHelper.getInstance().unregister();
        }
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        if (isActivityDestroyed()) return;
        if (event != null) {
            MarketGuideHelper.show(this, event);
        }
    }

    private void loadBossTeamInfo() {
        // Requests only when nothing is cached; the result fills the cache and failures are
        // ignored.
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

    private void initWebViewStub() {
        // With the feature off the web view is hidden; with it on, the delegate is created once,
        // attached to its stub and shown on each tab switch.
        if (!FeatureSwitch.isMainWebViewEnabled()) {
            if (this.liveDelegate != null) {
                this.liveDelegate.hide();
            }
            return;
        } else if (this.liveDelegate == null) {
            this.liveDelegate = new LiveDelegate(this);
            this.liveDelegate.attach(findViewById(R.id.fx_main_webview_vs));
            this.liveDelegate.setListener(new LiveDelegate.OnVisibilityChangeListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    // A visibility change re-evaluates the status bar stub for the current page.
                    if (MainFrameActivity.this.viewPagerHelper != null) {
                        MainFrameActivity activity = MainFrameActivity.this;
                        activity.updateStatusBarStub(activity.viewPagerHelper.getCurrentItem());
                    }
                }
            });
        }
        this.liveDelegate.show();
    }

    public void onEventMainThread(FollowCountEvent event) {
        if (event == null) return;
        if (isActivityDestroyed()) return;

        int followPageCount = event.getFollowCount();
        DebugLog.debug(ShortVideoDelegate.TAG, "followCount:" + followPageCount + " show:" + event.isShow());
        if (this.shortVideoDelegate != null) {
            if (event.isShow()) {
                // The follow tip is not shown while the pager is on item 1.
                boolean isOnFollowTab = this.viewPagerHelper != null && this.viewPagerHelper.getCurrentItem() == 1;
                if (!isOnFollowTab) {
                    this.shortVideoDelegate.show(event);
                }
            } else {
                this.shortVideoDelegate.hide();
            }
        }

    }

    public void onEventMainThread(GiftConfigChangeEvent event) {
        if (event == null) return;
        if (isActivityDestroyed()) return;
        // Resources are enabled when the gift config is off or forced.
        GiftResourceService.getInstance().setEnabled(!GiftConfig.getInstance().isEnabled() || GiftConfig.getInstance().isForced());
    }

    private void showLoginDialog() {
        if (isFinishing()) {
            return;
        }
        View view;
        // Logged-in users see their avatar, name and id; others see the tips layout.
        if (CommonDeviceInfo.isLogin() && CommonDeviceInfo.getUserInfo() != null) {
            view = View.inflate(this, R.layout.fx_starplan_login_dialog, null);
            ImageView head = (ImageView) view.findViewById(R.id.fx_login_dialog_headiv);
            TextView name = (TextView) view.findViewById(R.id.fx_login_dialog_name);
            TextView kugouId = (TextView) view.findViewById(R.id.fx_login_dialog_kugouid);
            UserEntity entity = CommonDeviceInfo.getUserInfo();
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
                // OK saves and logs out the current account, then opens login with 5703; cancel
                // starts the live flow instead.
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
        // Suppresses the login guide dialog while this one is open; the dismiss listener lifts it.
        LoginGuideManager.setSkipLoginDialog(true);
    }

    public boolean isOnFirstTab() {
        return this.viewPagerHelper != null && this.viewPagerHelper.getCurrentItem() == 0;
    }

    public int getCurrentTabIndex() {
        if (this.viewPagerHelper != null) {
            return this.viewPagerHelper.getCurrentItem();
        }
        return DEFAULT_TAB_INDEX;
    }

    private void checkUpgradeInstall() {
        if (this.hasCheckedVersion) return;
        this.hasCheckedVersion = true;
        try {
            // A stored version of 0 means no upgrade is pending. Equal versions log the rate as
            // false with the upgrade param, a higher current version logs true, and in every case
            // with a positive current version the stored key is removed. Errors are ignored.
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
        // Starts only when the switch, the hook and the detector all allow it.
        if (!FeatureSwitch.isNativeMemoryDetectEnabled() || !HookManager.getInstance().isSupported() || !NativeMemoryDetector.getInstance().isEnabled()) {
            return;
        }
        NativeMemoryDetector.getInstance().start(this, false, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShortVideoDelegate delegate = this.shortVideoDelegate;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    private void initHuaweiLogin() {
        // 0 means Huawei Mobile Services are available on this device
        if (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(this) == 0) {
            HuaweiAccountHelper.getInstance().init(this);
            // Marks the auto-login as pending so ThirdLoginEvent is accepted.
            LoginGuideHelper.autoLoginPending = true;
        }
    }

    public void onEventMainThread(ThirdLoginEvent event) {
        // Accepted only while auto-login is pending and only for platform 11; a failure or a
        // disabled switch ends it with result -1.
        if (event != null && !isFinishing() && LoginGuideHelper.autoLoginPending) {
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
            public void onSuccess(LoginUserInfo entity) {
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
            // The stub is inflated on first use; the button gets 20 dp rounded corners.
            View button = (view instanceof ViewStub ? ((ViewStub) view).inflate() : view)
                    .findViewById(R.id.fx_main_guide_app_btn);
            button.setBackground(DrawableBuilder.create().cornerRadius((float) DensityUtils.dipToPx(this, 20.0F))
                    .solidColor(Color.parseColor("#007EFF")).build());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideAppHelper.open(MainFrameActivity.this.getActivity());
                    Statistics.onEvent(view.getContext(),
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
            // Each new or resumed activity is attached to the floating window when it is enabled.
            if (FloatingWindowManager.getInstance().isEnabled()) {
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
            // Reset first, then set only when the entry just below the top of the activity stack
            // is this main frame, e.g. stack [Main, Room] when Room resumes.
            FloatingWindowManager.getInstance().setAboveMainFrame(false);
            if ((list != null) && (!list.isEmpty()) && (list.size() >= 2)) {
                WeakReference<Activity> reference = list.get(list.size() - 2);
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
