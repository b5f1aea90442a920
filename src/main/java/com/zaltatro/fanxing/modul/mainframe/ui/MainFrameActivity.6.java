package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.YoungModeEntity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomIntentHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramInitializer;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.MiniProgramManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramPlayFragment;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListEntityFactory;
import com.zaltatro.fanxing.common.ui.MainTabIconHelper;
import com.zaltatro.fanxing.core.common.account.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.auth.helper.AuthHelper;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionToRoomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController;
import com.zaltatro.fanxing.modul.mainframe.helper.EventHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.ImIndexHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.StateManager;
import com.zaltatro.fanxing.modul.mainframe.helper.TabStateHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.mainframe.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabTextView;
import com.zaltatro.fanxing.modul.mainframe.widget.MainFrameWidget;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.splash.ui.SplashDelegate;
import com.zaltatro.shortvideo.common.utils.ClickUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Main screen that hosts the bottom tab bar and the tab view pager. It also runs the first-launch
 * deeplink/room entry, the login-with-param flow and the open-live entry.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, RefreshListener, WidgetProvider {
    private static boolean sInitialized;
    private int initialTabIndex;
    private int lastTabIndex;
    private boolean started;
    private Bundle intentExtras;
    private Handler mainHandler;
    private View rootView;
    private View bottomBarView;
    private SplashDelegate splashDelegate;
    private int pendingState;
    View contentView;
    private LoginCallback loginCallback;
    private MainFrameWatchDelegate watchDelegate;
    private BottomDelegate bottomDelegate;
    private TabDelegate tabDelegate;
    private MainFramePopupDelegate popupDelegate;
    private MainFrameTipsDelegate tipsDelegate;
    private TabGuideDelegate tabGuideDelegate;
    private PlayTabDelegate playTabDelegate;
    private LoveShowTabDelegate loveShowTabDelegate;
    private ViewPagerHelper viewPagerHelper;
    private DiversionToRoomDelegate diversionDelegate;
    View openLiveTabView;
    private MainFrameWidget bottomTabBar;
    private AnimatorController mainHelper;
    private AuthHelper authHelper;
    private View[] tabViews;
    private boolean lazyLoadPages;
    private String gameCode;
    private Handler handler;
    private String loginJson;
    int selectedTabId;
    int currentPageIndex;
    boolean tabClickLocked;

    class FirstActivateCallback implements AppStartFirstActivateProtocol.ActivateCallback {

        @Override
        public void onSuccess4(AppStartFirstActivateProtocol.AppStratFirstEnity resp) {
            // The response can arrive after the activity is gone, so the result is dropped once it
            // is destroyed.
            if (MainFrameActivity.this.isActivityDestroyed() || resp == null) {
                return;
            }
            boolean result4Opend = false;
            // Only deeplinks starting with "http" or "fanxing" are opened. If creating or starting
            // the intent throws, the response counts as not opened.
            if (!TextUtils.isEmpty(resp.deeplink) && (resp.deeplink.startsWith("http") || resp.deeplink.startsWith("fanxing"))) {
                try {
                    Intent intent = FxCoreLiveActivity.createIntent(MainFrameActivity.this.getActivity(), false, resp.deeplink);
                    MainFrameActivity.this.startActivity(intent);
                    result4Opend = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The main delegate is shown only when neither the deeplink nor the room entry was
            // handled.
            boolean handled = result4Opend;
            if (resp.kugouId > 0 && resp.roomId > 0) {
                // While a diversion is running, this returns without entering the room and without
                // showing the main delegate.
                if (KgDiversionManager.getInstance().isDiverting()) {
                    return;
                }
                // The room entry is posted 100 ms later. Without a handler it is skipped and the
                // main delegate is shown instead, unless the deeplink already opened.
                if (MainFrameActivity.this.handler != null) {
                    MainFrameActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomListEntityFactory.create(resp.kugouId, resp.roomId, "", "")).setRefer(2288).setFAKeySource(Source.FX_APP_FIRST_START_OPEN).enter(MainFrameActivity.this);
                        }
                    }, 100L);
                    handled = true;
                }
            }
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
        // Nothing happens while the login guide is on and the user is logged out.
        if (LoginGuideState.isGuideEnabled() && !CommonDeviceInfo.isLogin()) {
            return;
        }
        // Extras without "action_open_app" are handled as an explicit action. Otherwise the
        // activate request is sent only on first launch.
        if (this.intentExtras != null && !LiveRoomIntentHelper.hasAction(this.intentExtras, "action_open_app")) {
            handleExtraAction();
        } else if (!LoginGuideState.isFirstLaunch(this)) {
        } else {
            AppStartFirstActivateProtocol.request(this, new FirstActivateCallback());
        }
    }

    private void showMainDelegate() {
        this.diversionDelegate = new DiversionToRoomDelegate(this, this.mainHandler);
    }

    private void startLogin() {
        // This stays null if KEY_JSON is missing or not valid JSON. That leads to the plain login
        // screen with request code 5700.
        String judge = null;
        try {
            this.loginJson = this.intentExtras.getString("KEY_JSON");
            JSONObject jsonObj = new JSONObject(this.loginJson);
            judge = jsonObj.optString("loginParam");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.authHelper == null) {
            this.authHelper = new AuthHelper(getActivity());
        }
        // A user who is already logged in is authorized straight away, and no callback is created.
        if (CommonDeviceInfo.isLogin()) {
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
            public void onFail(int i2, String errorMsg, String errorCode) {
                // If login with the parameter fails, it falls back to the login screen with the
                // same request code, 5700.
                AppActivityManager.startLoginActivity(MainFrameActivity.this, 5700);
                Statistics.onEvent(MainFrameActivity.this, "fx3_kugou_login_tips_login_fail", errorMsg);
            }
        };
        if (TextUtils.isEmpty(judge)) {
            AppActivityManager.startLoginActivity(this, 5700);
        } else {
            this.authHelper.loginWithParam(this, judge, this.loginCallback);
        }
    }

    private int getTabMode() {
        // Page index passed to the live flow: 2 when the play center is on, otherwise 1.
        return MiniProgramManager.getInstance().isPlayCenterEnabled() ? 2 : 1;
    }

    private void requestLogin() {
        loginWithMode(getTabMode());
    }

    private void loginWithMode(int pageIndex) {
        // Index 0 selects the live limit text, so young mode always blocks starting a live stream
        // here.
        if (!checkYoungMode(0)) {
            return;
        }

        if (!checkThrottle()) {
            return;
        }
        if (this.authHelper == null) {
            this.authHelper = new AuthHelper(getActivity());
        }
        this.authHelper.startLive(this.rootView, pageIndex);
        // This event is sent only when neither the young-mode check nor the throttle has stopped
        // the flow.
        Statistics.onEvent(getActivity(), Statistics.EVENT_START_LIVE, KumaoHelper.getStatisticsSource());
    }

    /**
     * Returns false and shows the limit dialog only when young mode is on, an entity exists and
     * the index has limit text. Index 0 always has text. Index 1 has text only when the dynamic
     * limit is enabled and dynamicFlag is 1. Any other index never blocks.
     */
    private boolean checkYoungMode(int pageIndex) {
        String str;
        YoungModeEntity entity = ParentModeHelper.getInstance().getYoungModeEntity();
        if (entity != null && CommonDeviceInfo.isYoungModeEnabled()) {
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
        // When the message tab is merged, new-message red points go to the mobile tab. Otherwise
        // the love-show tab listens for them.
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
        // The whole open-live container is hidden, not just the button. This happens when the
        // feature is off, when the play center takes the last slot, or in embedded mode.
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
            // The first four entries are styled from MainTab.values() by position, so their order
            // must match the enum order.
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
        // The last slot is skipped. The play tab is styled below, and the open-live button only
        // gets the click listener.
        for (int i = 0; i < this.tabViews.length - 1; i++) {
            MainDynamicTabImageView iconView = (MainDynamicTabImageView) this.tabViews[i].findViewById(R.id.tab_icon);
            iconView.setDefaultIcon(tabs[i].getResourceIcon()).setModule("tabbar").setDynamicId(tabs[i].getDynamicId()).load();
            // Read right after load() so the text colour follows whether the dynamic icon was
            // applied.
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
        // The listener is attached even when the play tab is hidden. A hidden view receives no
        // clicks.
        playTab.setOnClickListener(tabClickListener);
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
            // This label is set directly instead of through setTabText/refresh as for the other
            // tabs.
            textView.setText("\u4e00\u8d77\u73a9");
        }
        this.viewPagerHelper = new ViewPagerHelper(this);
        this.viewPagerHelper.bindViewPager(findView(R.id.tab_viewpager));
        this.viewPagerHelper.init(this.lazyLoadPages, this.initialTabIndex, new LazyLoadViewPager.PageChangeAdapter() {
            @Override
            public void onPageSelected(int position, boolean smooth) {
                super.onPageSelected(position, smooth);
                Log.d("MainFrameActivity", "onPageSelected");
                MainFrameActivity.this.handlePageSelected(position);
                MainFrameActivity.this.notifyTabSelected(position);
            }
        }, new ViewPagerHelper.FragmentInterceptor() {
            @Override
            public Fragment intercept(Fragment fragment, int position) {
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                // The game code and the pending IM index are used once and then cleared to null
                // and -1. A fragment created later does not receive them again.
                if (fragment instanceof MiniProgramPlayFragment) {
                    if (!TextUtils.isEmpty(MainFrameActivity.this.gameCode)) {
                        arguments.putString("game_code", MainFrameActivity.this.gameCode);
                        MainFrameActivity.this.gameCode = null;
                    }
                } else if (fragment instanceof ImMainFragment
                        && ImIndexHolder.getInstance().pendingIndex >= 0) {
                    arguments.putInt("key_im_index", ImIndexHolder.getInstance().pendingIndex);
                    ImIndexHolder.getInstance().pendingIndex = -1;
                }
                return fragment;
            }
        });
        // The initial tab is selected only after the pager is bound and initialised.
        switchToTab(this.initialTabIndex);
    }

    private void onTabClick(View view, boolean refreshIfSelected) {
        // While the lock is set, every tab click is ignored, including open-live.
        if (this.tabClickLocked) {
            return;
        }
        int id = view.getId();
        // Open-live does not change the page, so it leaves the remembered last tab as it is.
        if (id != R.id.main_bottom_tab_open_live) {
            this.lastTabIndex = this.viewPagerHelper == null ? 0 : this.viewPagerHelper.getCurrentIndex();
        }
        MainTab tab = null;
        if (id == R.id.main_bottom_tab_live) {
            // With refreshIfSelected, a click on the page already shown notifies that page again
            // instead of switching.
            if (refreshIfSelected && this.currentPageIndex == 0) {
                notifyTabSelected(0);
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
            // A logged-out user gets the login screen (request code 5705 here, 5704 for mobile),
            // and fast double clicks are ignored. The return skips the state updates at the end.
            if (!CommonDeviceInfo.isLogin()) {
                if (!ClickUtil.isFastDoubleClick()) {
                    AppActivityManager.startLoginActivity(this, 5705);
                }
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 2) {
                notifyTabSelected(2);
            } else {
                tab = MainTab.MOBILE;
            }
        } else if (id == R.id.main_bottom_tab_mobile) {
            if (!checkYoungMode(1)) {
                return;
            }
            if (!CommonDeviceInfo.isLogin()) {
                if (!ClickUtil.isFastDoubleClick()) {
                    AppActivityManager.startLoginActivity(this, 5704);
                }
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 1) {
                notifyTabSelected(1);
            } else {
                tab = MainTab.LOVESHOW;
            }
            if (this.tabGuideDelegate != null) {
                this.tabGuideDelegate.onMobileTabClick();
            }
        } else if (id == R.id.main_bottom_tab_mine) {
            if (refreshIfSelected && this.currentPageIndex == 3) {
                notifyTabSelected(3);
            } else {
                tab = MainTab.ME;
            }
        } else if (id == R.id.main_bottom_tab_chat) {
            tab = MainTab.PAYCHAT;
        } else if (id == R.id.main_bottom_tab_open_live) {
            openLive(1);
        } else if (id == R.id.main_bottom_tab_play) {
            if (!AbilityHelper.isAvailable()) {
                return;
            }
            if (refreshIfSelected && this.currentPageIndex == 4) {
                notifyTabSelected(4);
            } else {
                tab = MainTab.PLAYSQURE;
            }
            EventHelper.onEvent(getApplicationContext(), "fx_miniprogram_playcenter_index_click");
        }
        // selectedTabId indexes tabViews, so every tab id passed through here must be a valid
        // tabViews index.
        if (tab != null) {
            switchToTab(tab.getTabId());
            reportTabSwitch(tab.getTabId());
            if (this.selectedTabId != tab.getTabId()) {
                int previousTabId = this.selectedTabId;
                MainTabIconHelper.onTabUnselected(previousTabId, (ImageView) this.tabViews[previousTabId].findViewById(R.id.tab_icon));
            }
            MainTabIconHelper.onTabSelected(tab.getTabId(), (ImageView) view.findViewById(R.id.tab_icon));
            this.selectedTabId = tab.getTabId();
        }
        // This runs for every click that gets this far, including open-live and re-click
        // refreshes, so the mobile and play flags are reset on them too.
        StateManager.getInstance(getApplication()).setMobileTabSelected(id == R.id.main_bottom_tab_mobile);
        if (this.playTabDelegate != null) {
            this.playTabDelegate.onPlayTabSelected(id == R.id.main_bottom_tab_play);
        }
    }

    public void openLive(int pageIndex) {
        // When limited, only a toast is shown. Login and the click event are both skipped.
        if (OpenLiveLimiter.isLimited()) {
            FxToast.show(getActivity(), OpenLiveLimiter.getLimitTip());
            return;
        }
        loginWithMode(pageIndex);
        Statistics.onEvent(getActivity(), Statistics.EVENT_OPEN_LIVE_CLICK);
    }

    private void initSlideAnimation() {
        // The controller is built once and reused. A new MainFrameWidget is created on each call.
        if (this.mainHelper == null) {
            this.mainHelper = new AnimatorController() {

                @Override
                public Animator createEnterAnimator() {
                    // Slides the content up from one full height below its place. The height is
                    // read when the animator is created, so a view not yet laid out gives no
                    // movement.
                    return ObjectAnimator.ofFloat(MainFrameActivity.this.contentView, "translationY", MainFrameActivity.this.contentView.getHeight(), 0.0f);
                }

                @Override
                public Animator createExitAnimator() {
                    // Visibility 0 is VISIBLE and 8 is GONE. The bottom bar is hidden before the
                    // content slides down.
                    if (MainFrameActivity.this.bottomBarView != null && MainFrameActivity.this.bottomBarView.getVisibility() == 0) {
                        MainFrameActivity.this.bottomBarView.setVisibility(8);
                    }
                    return ObjectAnimator.ofFloat(MainFrameActivity.this.contentView, "translationY", 0.0f, MainFrameActivity.this.contentView.getHeight());
                }

                @Override
                public void cancelAnimations() {
                    // Cancelling brings the bottom bar back and puts the content at rest, which
                    // undoes what the exit animation did.
                    if (MainFrameActivity.this.bottomBarView != null && MainFrameActivity.this.bottomBarView.getVisibility() != 0) {
                        MainFrameActivity.this.bottomBarView.setVisibility(0);
                    }
                    MainFrameActivity.this.contentView.setTranslationY(0.0f);
                }

                @Override
                public void resetAnimations() {
                    // Parks the content one height below, where the enter animation starts.
                    MainFrameActivity.this.contentView.setTranslationY(MainFrameActivity.this.contentView.getHeight());
                }
            };
        }
        this.bottomTabBar = new MainFrameWidget();
        this.bottomTabBar.setAnimatorController(this.mainHelper);
        this.bottomTabBar.setDuration(300);
        // 5 dp converted to pixels, for example 15 px at density 3.
        this.bottomTabBar.setOffset((float) DensityUtils.dip2px(this, 5.0f));
    }
}
