package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.manager.MiniProgramTabManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.MiniProgramHomeFragment;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.info.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.event.ExitAppEvent;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.modul.auth.helper.AuthHelper;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategyCallback;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.LoginPanelDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainPopupDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.ActionEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenMiniProgramEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabClickEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider;
import com.zaltatro.fanxing.modul.mainframe.viewpager.ViewPagerHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.login.thirdparty.HuaweiLoginManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryManager;
import com.zaltatro.fanxing.shortvideo.event.ShortVideoTabEvent;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;

import de.greenrobot.event.EventBus;

/**
 * Main screen with the bottom tabs. It routes tab switches, EventBus events and activity results
 * to the tabs, auth and scan flows.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, RefreshListener, WidgetProvider {
    /**
     * Static, so a pending dynamic-tab open outlives this activity instance.
     */
    private static boolean dynamicTabOpened = false;
    private long lastActionTime;
    private int currentTabIndex;
    private int currentTabIndex2;
    private Bundle savedState;
    private Handler handler;
    View rootView;
    private LoginCallback loginCallback;
    private LoginPanelDelegate activityResultDelegate;
    private Dialog loginDialog;
    private boolean dialogPending;
    private MainPopupDelegate popupDelegate;
    private ShortVideoDelegate bannerController;
    private GuideDelegate guideDelegate;
    private LiveDelegate bossTeamHelper;
    private MsgCenterTabTipDelegate liveHallLoader;
    private MineTabTipDelegate dailyTaskDelegate;
    private ViewPagerHelper viewPagerHelper;
    private Dialog permissionDialog;
    private Dialog dialog2;
    private boolean guideShown;
    private AuthStrategy authStrategy;
    private Dialog authDialog;
    private AuthHelper authHelper;
    /** 主页面的底部Tab **/
    private View[] tabViews;
    private boolean fromLiveRoom = false;
    private boolean autoSwitchEnabled = true;
    private boolean hasCheckedVersion = false;
    private long lastLaunchTime, homeStartTime;
    private String gameCode;
    Runnable pendingRunnable;
    private Handler delayHandler;
    private Runnable noticeRunnable;
    private String pendingAuthSource;
    boolean clickLocked;
    private boolean splashFinished;

    /**
     * Accepts at most one action per 1000 ms, measured on the monotonic clock so wall-clock
     * changes don't matter. A rejected call does not move the window. Example: accepted at 5000, a
     * call at 5800 is rejected, and one at 6000 is accepted.
     */
    private boolean checkThrottle() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < 1000) return false;
        lastActionTime = now;
        return true;
    }

    /**
     * Tells the outgoing tab's fragment (currentTabIndex2) that it lost focus before telling the
     * new one that it gained focus. Fragments are looked up by tag, so a tab whose fragment was
     * never created gets no call.
     */
    private void switchTab(int position) {
        if (viewPagerHelper == null)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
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

        if (newFragment != null && !newFragment.isDetached() && newFragment instanceof MiniProgramHomeFragment && !TextUtils.isEmpty(gameCode)) {
            MiniProgramHomeFragment homePageFragment = (MiniProgramHomeFragment) newFragment;
            homePageFragment.setGameCode(gameCode);
            // The code is consumed here, so it reaches the mini-program fragment on one switch
            // only.
            gameCode = null;
        }

        flushPendingDynamicTab();

        MainTab fromTab = viewPagerHelper.getTab(currentTabIndex2);
        MainTab toTab = viewPagerHelper.getTab(position);
        if (fromTab != null && toTab != null) {
            FloatingLiveEventHelper.onMainTabSwitched(getString(fromTab.getResourceName()), getString(toTab.getResourceName()));
        }
    }

    /**
     * Looking up a tag also registers the item with viewPagerHelper whenever the helper exists.
     */
    private String getFragmentTag(int viewId, long index) {
        if (viewPagerHelper != null) {
            viewPagerHelper.registerItem(viewId, index);
        }
        return ViewPagerHelper.makeFragmentTag(viewId, index);
    }

    private void selectTab(int selected) {
        showTabPage(selected);
    }

    /** 若有待打开的动态Tab，登录状态下延迟发送打开事件 **/
    private void flushPendingDynamicTab() {
        // The flag is static, so it is shared by every instance. It is cleared before the login
        // check, so a request made while logged out is dropped rather than kept.
        if (dynamicTabOpened) {
            dynamicTabOpened = false;
            if (CommonDeviceInfo.isLogin()) {
                handler.postDelayed(() -> postOpenDynamicTabEvent(), 300);
            }
        }
    }

    private static void postOpenDynamicTabEvent() {
        // Sticky, so a subscriber that registers after the 300 ms post still receives the event.
        EventBus.getDefault().postSticky(new ActionEvent("action_open_dynamic_tab"));
    }

    /**
     * A valid tab index clears the click lock and clicks that tab right away. Otherwise, a reset
     * request only clears the lock after 300 ms.
     */
    public void onEventMainThread(TabClickEvent event) {
        if (event != null && tabViews != null
                && event.getTabIndex() >= 0
                && event.getTabIndex() < tabViews.length) {
            View view = tabViews[event.getTabIndex()];
            clickLocked = false;
            onTabClick(view, true);
        } else  if (event.isResetClickLock()){
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 300);
        }
    }

    private void updateStatusBarStub(int tabId) {
        // Full-screen mode always shows the status bar stub, whatever the tab.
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
        Statistics.onEvent(getActivity(), "fx_main_tab_selected", String.valueOf(position + 1));
        if(viewPagerHelper != null) {
            // This is read before setCurrentItem below, so it holds the tab being left. switchTab
            // uses it as the outgoing tab.
            currentTabIndex2 = viewPagerHelper.getCurrentItem();
            // Selecting the tab that is already current refreshes it instead of switching, except
            // on the ME tab.
            if (position == viewPagerHelper.getCurrentItem()) {
                if (position != MainTab.ME.getTabId()) {
                    onRefresh();
                }

                flushPendingDynamicTab();
            } else {
                viewPagerHelper.setCurrentItem(position);
            }
            updateTabSelection(position);


            // One-shot: the flag is reset, so only the first switch to tab 1 after arriving from a
            // live room posts ShortVideoTabEvent(0).
            if (position == 1 && fromLiveRoom) {
                fromLiveRoom = false;
                EventBus.getDefault().post(new ShortVideoTabEvent(0));
            }
        }
        if (liveHallLoader != null) {
            liveHallLoader.setSelectedTab(position);
        }
        LoginGuideManager.setActiveDialogCount(position);
        UserSourceHelper.onMainTabSelected(position);
        initWebViewStub();

        if (dailyTaskDelegate != null) {
            dailyTaskDelegate.setMineTabSelected(position == 3);
        }
    }

    /**
     * Four tabs, or five when the mini-program tab is enabled. tabViews must hold at least that
     * many views.
     */
    private void updateTabSelection(int position) {
        int tabCount = 4;
        if (MiniProgramTabManager.getInstance().isTabEnabled()){
            tabCount = 5;
        }
        for (int i = 0; i < tabCount; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * authHelper sees every result first. The request-code branches run next, then super, the
     * Huawei login manager, the login panel delegate and finally the current tab's fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authHelper != null) {
            authHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 5700) {
            if (!CommonDeviceInfo.isLogin()) {
                // Login was not completed, so the pending auth source is discarded and a later
                // login won't start auth with it.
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
            if (CommonDeviceInfo.isLogin() || ShortVideoEntryManager.getInstance().isLoggedIn()) {
                requestLogin();
            }
        } else if (requestCode == 8465) {
            if (resultCode == 1) {
                com.zaltatro.fanxing.splash.entity.ISplashImageEntity entity = data.getParcelableExtra("result_splash_entity");
                if (entity != null) {
                    entity.handleSplashClickEvent(getActivity());
                }
            }

            // Removing before posting keeps at most one pending noticeRunnable.
            if (!splashFinished) {
                handler.removeCallbacks(noticeRunnable);
                handler.postDelayed(noticeRunnable, 100);
            }
            // Time from launch to the splash result. Example: launched at 10000 ms and returned at
            // 12500 ms gives 2500.
            homeStartTime = SystemClock.elapsedRealtime() - lastLaunchTime;
        } else if (requestCode == 5706) {
            if (CommonDeviceInfo.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);
            }
        } else if (requestCode == 5704) {
            if (CommonDeviceInfo.isLogin()) {
                if (tabViews != null && tabViews.length >= MainTab.LOVESHOW.getTabId()) {
                    tabViews[MainTab.LOVESHOW.getTabId()].performClick();
                }
            }
        } else if (requestCode == 5705) {
            if (CommonDeviceInfo.isLogin()) {
                if (tabViews != null  && tabViews.length >= MainTab.MOBILE.getTabId()) {
                    tabViews[MainTab.MOBILE.getTabId()].performClick();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        HuaweiLoginManager.getInstance().handleAuthResult(this, requestCode, resultCode, data);
        if (activityResultDelegate != null) {
            activityResultDelegate.onActivityResult(requestCode, resultCode, data);
        }

        Fragment fragment = findFragment(getFragmentTag(viewPagerHelper.getContainerId(), currentTabIndex));
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dialogs from the 4370 and 4372 results are kept in dialog2 and permissionDialog so
     * refreshDoubleStreamDialogs can dismiss or re-show them after an account change. The 4884
     * dialogs are not kept.
     */
    private void handleDoubleStreamResult(Intent data, int resultCode) {
        if (resultCode == 4370) {
            String nickName = data.getStringExtra("KEY_NICK_NAME");
            long kugouId = data.getLongExtra("KEY_KUGOU_ID", 0);
            if (nickName == null)
                return;

            if (!CommonDeviceInfo.isLogin()) {
                dialog2 = DoubleStreamHelper.showLoginTipDialog(this, nickName, true, false);

            } else if (kugouId != 0 && kugouId != CommonDeviceInfo.getKugouId()) {
                permissionDialog = DoubleStreamHelper.showSwitchAccountDialog(this, nickName, true, false);

            }
            // The scanned identity is stored even when a dialog was shown, so it can be re-checked
            // after login.
            DoubleStreamHelper.scannedKugouId = kugouId;
            DoubleStreamHelper.scannedNickName = nickName;
            DoubleStreamHelper.handleScanResult(this, data);

        } else if (resultCode == 4372) {
            RScanResultEntity scanResult = (RScanResultEntity) data.getExtras().getParcelable("key_r_auth_entity");
            if (scanResult != null) {
                if (!CommonDeviceInfo.isLogin()) {
                    dialog2 = DoubleStreamHelper.showLoginTipDialog(this, scanResult.nickName, false, false);
                    // The entity is parked only when a login or account switch is needed. A
                    // matching account verifies at once.
                    DoubleStreamHelper.scanResult = scanResult;
                } else if (CommonDeviceInfo.getKugouId() != scanResult.kugouId) {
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

            if (!CommonDeviceInfo.isLogin()) {
                DoubleStreamHelper.showLoginTipDialog(this, null, false, true);
            } else if (CommonDeviceInfo.getKugouId() != kugouId) {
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

        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity userIdentityEntity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        userIdentityEntity.transactionId = scanResult.transactionId;
        userIdentityEntity.accessToken = scanResult.accessToken;
        userIdentityEntity.scene = scanResult.scene;
        userIdentityEntity.channel = scanResult.channel;
        userIdentityEntity.isShowRetry = false;

        // One AuthStrategy is created lazily and reused for later verifications.
        if (authStrategy == null)
            authStrategy = new AuthStrategy(this, false);

        authStrategy.verify(userIdentityEntity, 3, new AuthStrategyCallback() {

            @Override
            public void onSuccess() {
                hideAuthLoading();
                // Only the CERTIFY scene shows a message on success. Other scenes just close the
                // loading dialog.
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
                    // For CERTIFY a fixed message replaces the server's. Otherwise the server's
                    // message is kept unless it is empty.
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

    /**
     * Re-checks scans parked before an account change. The login tip is always closed. A matching
     * id clears the parked id, so success is shown only once. A mismatch re-shows the
     * switch-account dialog.
     */
    private void refreshDoubleStreamDialogs() {
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }

        if (DoubleStreamHelper.scannedKugouId > 0) {
            if (DoubleStreamHelper.scannedKugouId == CommonDeviceInfo.getKugouId()) {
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
        // A parked R-scan is kept until the logged-in account matches it.
        if (DoubleStreamHelper.scanResult != null) {
            if (DoubleStreamHelper.scanResult.kugouId == CommonDeviceInfo.getKugouId()) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                showAuthLoading();
                startAuthVerify(DoubleStreamHelper.scanResult);
                // Cleared after verification starts so the same result isn't verified again on the
                // next refresh.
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

    /**
     * Clears the pending flag even when no dialog is showing.
     */
    private void dismissPendingDialog() {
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

        // Back handling runs before the process is killed.
        onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onEventMainThread(MainTabChangeEvent event) {
        if (event == null)
            return;

        if (event.tabId == MainTabChangeEvent.SPECIAL_TAB_ID) {
            // Only the special tab with autoSwitch false turns auto-switching off. Nothing here
            // sets it back to true.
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
            // Open types are matched ignoring case. Any other type is ignored.
            if ("playSquare".equalsIgnoreCase(openType)) {
                if (MiniProgramTabManager.getInstance().isTabEnabled()) {
                    // With the mini-program tab enabled, opening waits 1500 ms. If handler is null
                    // the request is dropped.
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

}
