package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.constant.ConstantEvents;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.user.certify.CertifyHelper;
import com.zaltatro.fanxing.common.rcv.event.RcvRefreshEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.common.activity.DelegateHost;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.user.entity.ChatStatusEntity;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.event.KugouBoundEvent;
import com.zaltatro.fanxing.core.modul.user.event.LoginStatusEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginAppHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginPageRouter;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountLoginTask;
import com.zaltatro.fanxing.core.modul.user.ui.BindPhoneLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.DefaultLoginTipsHandler;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginTipsHandler;
import com.zaltatro.fanxing.core.modul.user.ui.VerifyDialogHelper;
import com.zaltatro.fanxing.core.widget.KgAccountLoginView;
import com.zaltatro.fanxing.login.thirdparty.HuaweiLoginDelegate;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录入口与平台侧登录流程的协调代理。
 *
 * <p>核心职责：
 * <ul>
 *   <li>承载第三方登录、华为登录、酷狗账号快速登录等入口</li>
 *   <li>通过 {@link QuickLoginHelper} 处理快速登录授权流程</li>
 *   <li>在第三方授权成功后转交 {@link LoginManager} 发起平台侧登录</li>
 *   <li>维护登录中的 Loading 状态和登录统计上报</li>
 * </ul>
 */
public class ThirdPartyLoginDelegate extends BaseActivityTracker {

    /** 容纳所有第三方登录入口按钮的容器。 */
    private ViewGroup thirdPartyContainer;
    /** 华为登录代理。 */
    private HuaweiLoginDelegate huaweiLogin;
    /** 平台侧登录回调，负责消费登录成功和失败结果。 */
    private LoginCallback loginCallback;

    /**
     * Host activity's login providers, looked up in addThirdPartyItems; they receive forwarded
     * activity results and are released in onDestroy.
     */
    private DelegateHost loginProviders;

    /**
     * Either the view passed to attachLoginView or, for a ViewStub, the layout it inflated;
     * requestKgAccountLogin looks up the KG entry view inside it.
     */
    protected View rootView;

    /**
     * Together with shouldPostEvent, decides whether onDestroy posts a RcvRefreshEvent.
     */
    private boolean needsLoginEvent;
    /** 第三方授权流程中的加载弹窗。 */
    private Dialog loadingDialog;
    /**
     * Cleared once the external quick-login app has been started, so closing the screen for that
     * hand-off posts no refresh event.
     */
    private boolean shouldPostEvent = true;
    /** 登录状态。 */
    private LoginHelper loginHelper;
    /** 快速登录辅助器。 */
    private QuickLoginHelper quickLoginHelper;
    /** 是否需要在初始化完成后立即发起免密登录。 */
    private boolean autoStartQuickLogin = false;
    /** 当前是否正在等待快速登录授权结果。 */
    private boolean authPending;
    /** KG 免密登录入口视图。 */
    private KgAccountLoginView kgAccountLoginView;
    /**
     * Values of zero or less fall back to the default theme when the tips handler shows loading;
     * showAuthProgress passes this value straight to DialogBuilder.
     */
    private int dialogTheme;
    /**
     * Receives loading, success and failure UI calls for both the authorisation step and the
     * platform login.
     */
    private LoginTipsHandler loginUiHelper = new DefaultLoginTipsHandler();
    /** 当前第三方登录入口的来源标识。 */
    private String loginSource;
    /** 快速登录上报使用的登录信息实体。 */
    private ChatStatusEntity loginInfo;
    /** 登录上报和登录请求附带的选项开关。 */
    private boolean optionFlag;
    /** 登录上报和登录请求附带的选项值。 */
    private int optionValue;
    /** 酷狗账号登录的展示实体。 */
    private KgAccountLoginEntity kgAccountEntity;
    /**
     * Provider type left out of the button row; it defaults to 0 and is read only while
     * attachLoginView builds the buttons.
     */
    private int thirdPartyType;
    /**
     * Set once the quick-login intent starts without error; nothing here resets it.
     */
    private boolean quickLoginStarted;
    private boolean kugouBound = false;

    /**
     * Leaves autoStartQuickLogin false, so a bound KG account only shows its entry and waits for a
     * tap.
     */
    public ThirdPartyLoginDelegate(Activity activity, LoginHelper loginHelper, boolean needsLoginEvent) {
        super(activity);
        this.loginHelper = loginHelper;
        this.needsLoginEvent = needsLoginEvent;
    }

    /**
     * With autoStartQuickLogin true, the external quick login is launched as soon as a bound KG
     * account is found.
     */
    public ThirdPartyLoginDelegate(Activity activity, LoginHelper loginHelper, boolean needsLoginEvent,
            boolean autoStartQuickLogin) {
        super(activity);
        this.loginHelper = loginHelper;
        this.needsLoginEvent = needsLoginEvent;
        this.autoStartQuickLogin = autoStartQuickLogin;
        this.quickLoginStarted = false;
    }

    /**
     * Uses the default theme, with quick login shown and the Huawei, "more" and phone buttons
     * hidden.
     */
    @Override
    public void attachView(View view) {
        // 541136143: 默认 Loading 弹窗主题
        attachLoginView(view, 541136143);
    }

    /**
     * dialogTheme 用于第三方登录授权或登录时的 Loading 弹窗。
     */
    public void attachLoginView(View view, int dialogTheme) {
        // Shows quick login and hides the Huawei, "more" and phone buttons.
        attachLoginView(view, dialogTheme, true, false);
    }

    public void attachLoginView(View view, int dialogTheme, boolean showQuickLogin, boolean showHuawei) {
        attachLoginView(view, dialogTheme, showQuickLogin, showHuawei, false);
    }

    /**
     * @param view            去配置第三方登录 item 的布局
     * @param dialogTheme     第三方登录授权时的 Loading 弹窗主题
     * @param showQuickLogin  控制是否展示快速登录登录模式
     * @param showHuawei      是否展示华为选项
     * @param showMore       是否展示更多选项
     */
    public void attachLoginView(View view, int dialogTheme, boolean showQuickLogin, boolean showHuawei,
                                boolean showMore) {
        attachLoginView(view, dialogTheme, showQuickLogin, showHuawei, showMore, false);
    }

    /**
     * @param view            去配置第三方登录 item 的布局
     * @param dialogTheme     第三方登录授权时的 Loading 弹窗主题
     * @param showQuickLogin  控制是否展示快速登录登录模式
     * @param showHuawei      是否展示华为选项
     * @param showMore        是否展示更多选项
     * @param showMobileLogin 是否展示手机号登录选项
     */
    public void attachLoginView(View view, int dialogTheme, boolean showQuickLogin, boolean showHuawei,
                                boolean showMore, boolean showMobileLogin) {
        // The base tracker receives the view exactly as passed, even when it is a ViewStub that is
        // inflated below.
        super.attachView(view);
        rootView = view;
        this.dialogTheme = dialogTheme;
        if (view instanceof ViewStub) {
            // From here on rootView is the inflated layout, so later findViewById calls search the
            // real content rather than the stub.
            rootView = ((ViewStub) view).inflate();
        }
        // 添加第三方登录选项
        addThirdPartyItems(rootView, showHuawei, showMore, showMobileLogin);
        // 快速登录
        if (FeatureConfig.isFeatureEnabled() && showQuickLogin) {
            // Both quick-login steps are gated on the feature flag: the bound-account lookup, and
            // QuickLoginHelper reading the intent that launched the host activity.
            requestKgAccountLogin();
            Activity activity = getActivity();
            startQuickLoginFlow(activity.getIntent());
        }
    }

    /**
     * @param loginSource 用于登录流程统计使用
     */
    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    /**
     * 切换所有登录入口的展示状态。
     */
    public void setContainerVisibility(int visibility) {
        // Either view may still be null if attachLoginView has not run or the container id was not
        // found.
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        if (thirdPartyContainer != null) {
            thirdPartyContainer.setVisibility(visibility);
        }
    }

    /**
     * Reported by LoginInfoReporter only after the external quick-login app starts successfully.
     */
    public void setLoginInfo(ChatStatusEntity loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the bind screen opened for error 34183 in startPlatformLogin;
        // returning from it closes the host unless it is the main frame, and the result is not
        // forwarded.
        if (requestCode == 10) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                finishIfNotMainFrame();
            }
            return;
        }
        // 处理第三方登录
        if (loginProviders != null) {
            // Any other result goes to both the provider host and the Huawei delegate, each of
            // which may be null.
            loginProviders.dispatchActivityResult(requestCode, resultCode, data);
        }
        if (huaweiLogin != null) {
            huaweiLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 关闭 Loading 弹窗
        dismissProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still shown before the providers and callback are released.
        dismissProgress();
        if (needsLoginEvent && shouldPostEvent) {
            EventBus.getDefault().post(new RcvRefreshEvent());
        }
        if (quickLoginHelper != null) {
            quickLoginHelper.onDestroy();
        }
        if (loginCallback != null) {
            // loginCallback is reassigned by startPlatformLogin and startQuickLoginFlow, so this
            // unregisters whichever callback was assigned last.
            LoginManager.getInstance(getContext()).unregisterCallback(loginCallback);
        }
        if (loginProviders != null) {
            loginProviders.release();
        }
        if (huaweiLogin != null) {
            huaweiLogin.detach();
        }
    }

    // 状态 1 表示登录进行中
    private boolean isLoginInProgress() {
        // Returns false when no LoginHelper was supplied, so clicks and auth events are then never
        // blocked here.
        return loginHelper != null && loginHelper.getLoginState() == 1;
    }

    /**
     * Host activities implement this to gate login actions; callers here run the action themselves
     * only when proceed returns true, and the same action is passed in as a Runnable.
     */
    public interface LoginGate {
        boolean checkLoginPolicy(Runnable action);

        /**
         * Default routing, so an implementer only needs checkLoginPolicy.
         */
        default boolean proceed(Runnable action) {
            return checkLoginPolicy(action);
        }
    }

    /**
     * Routes checkLoginPolicy into handlePolicyCheck, so through proceed a PolicyCallback
     * implementer only writes handlePolicyCheck.
     */
    public interface PolicyCallback extends LoginGate {
        boolean handlePolicyCheck(Runnable action);

        default boolean checkLoginPolicy(Runnable action) {
            return handlePolicyCheck(action);
        }
    }

    /**
     * 创建第三方登录选项，按需追加华为登录与更多登录方式
     */
    private void addThirdPartyItems(View view, boolean showHuawei, boolean showMore, boolean showPhone) {
        // 获取第三方登录组件
        loginProviders = AppActivityManager.getDelegateHost(getActivity());
        // With no provider host or an empty delegate list, the method returns early and adds no
        // Huawei or "more" button either.
        if (loginProviders == null) {
            return;
        }
        List<ActivityDelegate> delegates = loginProviders.getDelegates();
        if (delegates == null || delegates.isEmpty()) {
            return;
        }
        // Buttons are appended after any children already in the container.
        thirdPartyContainer = (ViewGroup) view.findViewById(R.id.thirdpartys_container);
        for (ActivityDelegate delegate : delegates) {
            // Drops the provider chosen with setThirdPartyType, which must therefore be set before
            // attachLoginView.
            if (delegate.getType() == thirdPartyType) {
                continue;
            }
            // 43: 手机号登录
            boolean isPhoneLogin = delegate.getType() == 43;
            // 受控: 排除手机号登录选项
            if (isPhoneLogin && !showPhone) {
                continue;
            }
            // Phone-login items get the phone icon and open the login page instead of starting
            // third-party authorisation.
            View thirdPartyView = createThirdPartyItem(isPhoneLogin, delegate);
            if (thirdPartyView != null) {
                thirdPartyContainer.addView(thirdPartyView);
            }
        }
        // 添加华为登录选项（42: 华为登录）
        if (showHuawei && thirdPartyType != 42) {
            // Zero is the success result of the Huawei Mobile Services availability check, so the
            // Huawei button and delegate exist only on devices where the check passes.
            if (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(getContext()) == 0) {
                huaweiLogin = new HuaweiLoginDelegate(getActivity());
                View huaweiView = createThirdPartyItem(false, huaweiLogin);
                if (huaweiView != null) {
                    thirdPartyContainer.addView(huaweiView);
                }
            }
        }
        // 添加 更多登录方式 选项
        if (showMore && thirdPartyContainer.getChildCount() < 4) {
            View moreView = createMoreLoginItem();
            if (moreView != null) {
                thirdPartyContainer.addView(moreView);
            }
        }
    }

    protected void onThirdPartyClicked(ActivityDelegate delegate) {
        // Ignored while a platform login is in progress, which prevents a second authorisation
        // from starting over it.
        if (isLoginInProgress()) {
            return;
        }
        if (delegate == null) {
            return;
        }
        DensityUtils.hideSoftInput(getActivity());
        // Two indicators are shown: the auth dialog held in loadingDialog and the tips handler's
        // loading view for BaseActivity hosts.
        showAuthProgress();
        if (hostActivity instanceof BaseActivity) {
            loginUiHelper.showLoading((BaseActivity) hostActivity, dialogTheme <= 0 ? 541136143 : dialogTheme);
        }

        delegate.onRelease();
        // 将登录入口类型映射为上报使用的登录类型
        int bizLoginType = 0;
        // Maps the provider type to the report's login type, e.g. type 36 reports 5 and type 3
        // reports 8; unlisted types report 0.
        switch (delegate.getType()) {
            case 1:
                bizLoginType = 6;
                break;
            case 3:
                bizLoginType = 8;
                break;
            case 36:
                bizLoginType = 5;
                break;
            case 42:
                bizLoginType = 11;
                break;
            default:
                break;
        }
        // When option reporting is on, the report also carries the option value set through
        // setAuthOptions or read during quick login.
        if (optionFlag) {
            LoginAppHelper.reportLoginClick(getContext(), bizLoginType, true, optionValue);
        } else {
            LoginAppHelper.reportLoginClick(getContext(), bizLoginType);
        }
    }

    /**
     * The first parameter is used as the phone-login flag; non-phone items use the delegate's
     * getPriority() value as the image resource.
     */
    protected View createThirdPartyItem(boolean showPhone, ActivityDelegate delegate) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_login_thirdparty_item, null);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.btn_login_item_layout);
        ImageView btnLogin = (ImageView) view.findViewById(R.id.btn_login_item);
        if (showPhone) {
            btnLogin.setImageResource(R.drawable.fx_sign_in_icon_phone_80x80);
        } else {
            btnLogin.setImageResource(delegate.getPriority());
        }
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when AbilityHelper.canClick() returns false.
                if (!AbilityHelper.canClick()) {
                    return;
                }
                // A host that does not implement LoginGate gets no action from this button.
                if (getActivity() instanceof LoginGate) {
                    boolean allow = ((LoginGate) getActivity()).proceed(() -> onThirdPartyClicked(delegate));
                    if (allow) {
                        if (showPhone) {
                            openLoginPage();
                        } else {
                            onThirdPartyClicked(delegate);
                        }
                    }
                }
            }
        });
        return view;
    }

    private void showAuthProgress() {
        // Keeps a single auth dialog; a second call while it is showing does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The dialog can be cancelled by back or by an outside touch, which only closes the
        // dialog.
        loadingDialog = new DialogBuilder(getContext(), dialogTheme).setMessage("正在请求授权...").setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
    }

    private void dismissProgress() {
        // The reference is kept after dismissal; showAuthProgress replaces it on the next call.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Named for greenrobot EventBus main-thread delivery; needEventBus returns true for this
     * tracker.
     */
    public void onEventMainThread(ThirdPartyAuthEvent event) {
        if (event == null) {
            return;
        }
        if (isHostFinishing()) {
            return;
        }
        // Drops auth results that arrive while a platform login is already running.
        if (isLoginInProgress()) {
            return;
        }
        dismissProgress();
        // 0: 取消授权, 1: 授权成功
        if (event.status == 0) {
            loginUiHelper.onFailure();
            showShortToast(getContext().getString(R.string.fx_thirdlogin_auth_cancel));
        } else if (event.status == 1) {
            showShortToast("授权成功，正在登录...");
            loginUiHelper.onSuccess();
            // A second guard on LoginManager's own state, so a late success event does not send a
            // duplicate login request.
            if (!LoginManager.getInstance(AppActivityManager.getCurrentActivity()).isLoggingIn()) {
                startPlatformLogin(event.loginType, event.openId, event.accessToken, event.unionId, event.code);
            }
        } else {
            // For any other status, a non-empty error message from the provider is shown as a
            // toast; otherwise the tips handler shows the generic auth-failure text.
            if (!TextUtils.isEmpty(event.errorMessage)) {
                loginUiHelper.onFailure();
                showShortToast(event.errorMessage);
            } else {
                loginUiHelper.showAuthError(hostActivity, getContext().getString(R.string.fx_thirdlogin_auth_fail));
            }
        }
    }

    public void startPlatformLogin(int loginType, String openid, String accessToken, String unionId, String code) {
        // Returns before touching state when a login is running; note that loginHelper is
        // dereferenced on the next line.
        if (isLoginInProgress()) {
            return;
        }
        // 登录状态: 1 登录中, 2 登录成功, 3 登录失败
        loginHelper.setLoginState(1);
        DensityUtils.hideSoftInput(getActivity());
        // Posting the new state lets other screens follow the login; the success and failure
        // callbacks post again after updating it.
        EventBusHolder.getInstance().post(new LoginStatusEvent(loginHelper.getLoginState()));
        LoginRequest request = new LoginRequest(loginType, openid, accessToken);
        if (hostActivity != null && hostActivity instanceof BaseActivity) {
            loginUiHelper.showLoading((BaseActivity) hostActivity, dialogTheme <= 0 ? 541136143 : dialogTheme);
        }
        request.setOptionFlag(optionFlag);
        request.setOptionValue(optionValue);
        // Type 42 is the Huawei login, which also sends the authorisation code and union id.
        if (loginType == 42) {
            request.setCode(code);
            request.setUnionId(unionId);
        }
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo result) {
                loginUiHelper.onSuccess();
                loginHelper.setLoginState(2);
                EventBusHolder.getInstance().post(new LoginStatusEvent(loginHelper.getLoginState()));
                // The success toast is delayed 300 ms and shown on whatever activity is current
                // then, because the host may finish just below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showSuccess(AppActivityManager.getCurrentActivity(), getContext().getText(R.string.fx_login_success), 1);
                    }
                }, 300);

                if (!isHostFinishing()) {
                    finishIfNotMainFrame();
                }
            }

            @Override
            public void onLoginFailed(int errcode, String error, String prompt) {
                // A finishing host skips all failure handling, so the state stays at 1 and no
                // status event is posted.
                if (isHostFinishing()) {
                    return;
                }
                loginHelper.setLoginState(3);
                // A non-null prompt equal to "1" sets the certify dialog's flag.
                if (errcode == 2001005 && prompt != null) {
                    CertifyHelper.showCertifyDialog(getActivity(), error, prompt.equals("1"));
                } else if (errcode == 34183 && !TextUtils.isEmpty(prompt)) {
                    try {
                        // The prompt is parsed as JSON; for example
                        // {"userid":123,"certifycode":"x"} opens the bind screen with request code
                        // 10, which onActivityResult handles.
                        JSONObject out = new JSONObject(prompt);
                        String certifycode = out.optString("certifycode");
                        long userid = JsonParser.getLong(out, "userid");
                        // A missing user id or empty certify code, or invalid JSON, falls through
                        // to the long toast below.
                        if (userid != 0 && !TextUtils.isEmpty(certifycode)) {
                            Intent intent = RcvBindActivity.createIntent(AppActivityManager.getCurrentActivity(), 99, null);
                            intent.putExtra("KUGOU_ID", userid);
                            intent.putExtra("LOGIN_TOKEN", certifycode);
                            getActivity().startActivityForResult(intent, 10);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    // The fallback text formats the error code into the failure string when the
                    // server gave no message.
                    String msg = TextUtils.isEmpty(error) ? getContext().getString(R.string.fx_login_failture, errcode) : error;
                    showLongToast(msg);
                } else {
                    // This branch and the 30798 one return before the status event, although the
                    // state is already 3.
                    if (errcode == 34282 && VerifyDialogHelper.getVerifyDialog(hostActivity, null) != null) {
                        // mapLoginType converts the login type for the verify dialog, e.g. 1
                        // becomes 6.
                        VerifyDialogHelper.showVerifyDialog(hostActivity, mapLoginType(loginType));
                        return;
                    }
                    // For a Huawei login, 30798 opens the bind-phone screen with every credential
                    // received so the login can continue there.
                    if (errcode == 30798 && loginType == 42) {
                        Intent intent = BindPhoneLoginActivity.createThirdPartyIntent(hostActivity, loginType, code, accessToken, openid, unionId);
                        hostActivity.startActivity(intent);
                        return;
                    }
                    String msg = TextUtils.isEmpty(error) ? getContext().getString(R.string.fx_login_failture, errcode) : error;
                    loginUiHelper.showLoginError(hostActivity, msg);
                }
                EventBusHolder.getInstance().post(new LoginStatusEvent(loginHelper.getLoginState()));
            }
        };
        // The request is sent with the callback just stored, so onDestroy can unregister it.
        LoginManager.getInstance(getContext()).login(request, loginCallback);
    }

    private void showShortToast(String tip) {
        // Exceptions from the toast, for example once the activity is gone, are swallowed;
        // duration 0 is the short variant and 1 the long one.
        try {
            FxToast.showMessage(getActivity(), tip, 0, 0);
        } catch (Exception e) {
        }
    }

    private void showLongToast(String tip) {
        try {
            FxToast.showMessage(getActivity(), tip, 1, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 获取通过酷狗登录的用户名称
     */
    protected void requestKgAccountLogin() {
        // The task calls parse with the response text and later onResult; both run against this
        // delegate's fields.
        new KgAccountLoginTask(getContext(), new KgAccountLoginTask.KgAccountLoginTaskListener() {
            @Override
            public void onResult(boolean isBind) {
                if (isHostFinishing()) {
                    return;
                }
                // The entry appears only when the account is bound, the feature is on and parse
                // has produced an account entity.
                if (isBind && FeatureConfig.isFeatureEnabled() && kgAccountEntity != null) {
                    if (kgAccountLoginView == null) {
                        // The view is looked up once and cached; without it in the layout the
                        // quick-login entry is skipped.
                        kgAccountLoginView = (KgAccountLoginView) rootView.findViewById(R.id.fx_kg_account_login_view);
                    }
                    if (kgAccountLoginView == null) {
                        return;
                    }
                    showKgAccountLogin();
                    kgAccountLoginView.setAccount(kgAccountEntity);
                    kgAccountLoginView.setLoginListener(new KgAccountLoginView.KgAccountLoginListener() {
                        @Override
                        public void onLoginClick() {
                            // As with the provider buttons, a host that is not a LoginGate ignores
                            // the tap.
                            if (getActivity() instanceof LoginGate) {
                                boolean allow = ((LoginGate) getActivity()).proceed(() -> onConfirm());
                                if (allow) {
                                    onKgAccountLoginConfirmed();
                                }
                            }
                        }

                        private void onConfirm() {
                            onKgAccountLoginConfirmed();
                        }
                    });
                    // Set by the four-argument constructor, so such screens jump straight to the
                    // external app without waiting for a tap.
                    if (autoStartQuickLogin) {
                        launchQuickLogin();
                    }
                } else if (!isBind) {
                    if (isKgAccountLoginVisible()) {
                        hideKgAccountLogin();
                    }
                }
            }

            @Override
            public boolean parse(String sjsonContent) {
                try {
                    JSONObject obj = new JSONObject(sjsonContent);
                    // An account counts only when kg_userId is greater than zero; otherwise false
                    // is returned and any earlier entity is kept.
                    long userId = JsonParser.getLong(obj, "kg_userId");
                    String fx_img = obj.optString("fx_img");
                    String fx_nickname = obj.optString("fx_nickname");
                    String kg_img = obj.optString("kg_img");
                    String kg_nickname = obj.optString("kg_nickname");
                    String kgLoginAccount = obj.optString("kg_name");
                    String appId = obj.optString("appid");
                    if (userId > 0) {
                        kgAccountEntity = new KgAccountLoginEntity();
                        kgAccountEntity.setKgLoginAccount(kgLoginAccount);
                        // The app id and user id are stored in preferences for later quick-login
                        // steps.
                        PreferenceUtil.put("kugou_login_appid", appId);
                        PreferenceUtil.put("kugou_login_kugouid", userId);
                        // Both fx fields must be non-empty; if either is empty the kg image and
                        // nickname are shown instead.
                        if (fx_img == null || fx_nickname == null || fx_img.length() <= 0 || fx_nickname.length() <= 0) {
                            kgAccountEntity.setKgLoginHeadUrl(kg_img);
                            kgAccountEntity.setKgLoginNickName(kg_nickname);
                        } else {
                            kgAccountEntity.setKgLoginHeadUrl(fx_img);
                            kgAccountEntity.setKgLoginNickName(fx_nickname);
                        }
                        return true;
                    }
                } catch (JSONException e) {
                    // Malformed JSON yields false, like a missing user id.
                    e.printStackTrace();
                    return false;
                }
                return false;
            }
        }).execute();
    }

    /**
     * Reports login type 9, the same type quick-login success reports, after the launch attempt.
     */
    private void onKgAccountLoginConfirmed() {
        launchQuickLogin();
        if (optionFlag) {
            LoginAppHelper.reportLoginClick(getContext(), 9, true, optionValue);
        } else {
            LoginAppHelper.reportLoginClick(getContext(), 9);
        }
    }

    protected boolean isKgAccountLoginVisible() {
        return kgAccountLoginView != null && kgAccountLoginView.getVisibility() == View.VISIBLE;
    }

    // 隐藏快捷登录的<用户名>
    protected void hideKgAccountLogin() {
        if (kgAccountLoginView != null && kgAccountLoginView.getVisibility() == View.VISIBLE) {
            kgAccountLoginView.setVisibility(View.GONE);
        }
    }

    protected void showKgAccountLogin() {
        if (kgAccountLoginView != null && kgAccountLoginView.getVisibility() != View.VISIBLE) {
            kgAccountLoginView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(ConstantEvents.ModeChangedEvent event) {
        // A flag change re-runs the account lookup when the entry is hidden and the feature is on,
        // and hides the entry when the feature is turned off.
        if (!isKgAccountLoginVisible() && FeatureConfig.isFeatureEnabled()) {
            requestKgAccountLogin();
        } else if (isKgAccountLoginVisible() && !FeatureConfig.isFeatureEnabled()) {
            hideKgAccountLogin();
        }
    }

    public void onEventMainThread(KugouBoundEvent event) {
        if (event == null) {
            return;
        }
        kugouBound = event.isBound;
    }

    /**
     * 通过 kugou:// 协议拉起酷狗进行快速登录，无法拉起时隐藏快捷登录入口
     */
    private void launchQuickLogin() {
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kugou://start.quicklogin"));
        intent.putExtra("quick_login_uri", "fanxing://" + getContext().getPackageName() + ".start.quicklogin");
        intent.putExtra("quick_login_app_name", getResources().getString(R.string.fx_app_name));
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfo.isEmpty()) {
            FxToast.showMessage(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            hideKgAccountLogin();
        } else {
            try {
                getContext().startActivity(intent);
                // These flags are set only after startActivity succeeds; a launch exception leaves
                // them unchanged and hides the entry.
                shouldPostEvent = false;
                quickLoginStarted = true;
                // The host is finished unless it is the main frame, then the slide transition is
                // applied for the hand-off.
                finishIfNotMainFrame();
                getActivity().overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out);
                if (loginInfo != null) {
                    LoginInfoReporter.report(loginInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showMessage(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
                hideKgAccountLogin();
            }
        }
    }

    private void startQuickLoginFlow(Intent extraIntent) {
        if (quickLoginHelper == null) {
            // Created once and reused; onDestroy releases it.
            quickLoginHelper = new QuickLoginHelper(getActivity());
        }
        // The callback is stored in loginCallback as it is passed, so onDestroy unregisters it.
        quickLoginHelper.start(extraIntent, new QuickLoginHelper.QuickLoginListener() {
            @Override
            public void onAuthStarted() {
                authPending = true;
                showAuthProgress();
            }

            @Override
            public void onAuthCancelled() {
                FxToast.show(getActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }
        }, loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo loginResult) {
                authPending = false;
                dismissProgress();
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_success");
                // The gift state is read from LoginDialogActivity's static fields, replacing any
                // values given to setAuthOptions.
                optionFlag = LoginDialogActivity.giftDialogShowing;
                optionValue = LoginDialogActivity.lastGiftId;
                if (optionFlag) {
                    LoginAppHelper.reportLoginSuccess(getActivity(), 9, true, optionValue);
                } else {
                    LoginAppHelper.reportLoginSuccess(getActivity(), 9);
                }
                finishIfNotMainFrame();
                // Same 300 ms delayed toast on the current activity as in startPlatformLogin,
                // since the host may finish just above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showSuccess(AppActivityManager.getCurrentActivity(), R.string.fx_login_success);
                    }
                }, 300);
            }

            @Override
            public void onLoginFailed(int errcode, String error, String prompt) {
                authPending = false;
                dismissProgress();
                // The message is the server's text or, when empty, the formatted failure string
                // with the error code.
                String msg = TextUtils.isEmpty(error) ? getContext().getString(R.string.fx_login_failture, errcode) : error;
                FxToast.show(getActivity(), msg, 0);
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_fail", msg);
            }
        });
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * 设置登录上报与登录请求附带的选项。
     */
    public void setAuthOptions(boolean isShowGift, int giftId) {
        // Used for click and success reports and copied into each LoginRequest; the quick-login
        // success callback overwrites both fields.
        this.optionFlag = isShowGift;
        this.optionValue = giftId;
    }

    public boolean isQuickLoginStarted() {
        return quickLoginStarted;
    }

    /**
     * Has effect only before attachLoginView; passing 42 also suppresses the Huawei button.
     */
    public void setThirdPartyType(int thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    private View createMoreLoginItem() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_login_thirdparty_item, null);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.btn_login_item_layout);
        ImageView btnLogin = view.findViewById(R.id.btn_login_item);
        btnLogin.setImageResource(R.drawable.hw_popup_icon_more);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AbilityHelper.canClick()) {
                    return;
                }
                // With a login source the router opens with it enabled; without one it opens with
                // options disabled.
                if (!TextUtils.isEmpty(loginSource)) {
                    LoginPageRouter.create().setSourceEnabled(true).setSource(loginSource).start(getContext());
                } else {
                    LoginPageRouter.create().setOptionEnabled(false).start(getContext());
                }
            }
        });
        return view;
    }

    /**
     * Used by phone-login items; without a source it uses the AppActivityManager fallback page,
     * and it reports click type 7 either way.
     */
    protected void openLoginPage() {
        if (!TextUtils.isEmpty(loginSource)) {
            LoginPageRouter.create().setSourceEnabled(true).setSource(loginSource).start(getContext());
        } else {
            AppActivityManager.openFallbackLogin(getActivity());
        }
        if (optionFlag) {
            LoginAppHelper.reportLoginClick(getContext(), 7, true, optionValue);
        } else {
            LoginAppHelper.reportLoginClick(getContext(), 7);
        }
    }

    /**
     * The main frame stays open while other host screens close after login or a hand-off.
     */
    private void finishIfNotMainFrame() {
        Activity activity = getActivity();
        if (!(activity instanceof MainFrameActivity)) {
            activity.finish();
        }
    }

    // 将登录类型映射为验证弹窗使用的类型
    private int mapLoginType(int loginType) {
        // Unlike the click-report mapping, type 3 is not listed here and maps to 0.
        switch (loginType) {
            case 1:
                return 6;
            case 36:
                return 5;
            case 42:
                return 11;
            default:
                return 0;
        }
    }
}
