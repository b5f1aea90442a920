/*
 * Shows a login guide that waits for two reads running side by side, the device phone number and a
 * kg account task. Once both have finished, it picks one preferred sign-in mode and renders it as
 * a single tappable card. A tap passes the policy layout's check and then dispatches on the mode:
 * third-party authorization, one-tap login with the device number, the full login page, an
 * external quick-login app, or last-account login. Results come back through the LoginCallback
 * stored in loginCallback, through onEventMainThread handlers and through onNewIntent.
 * LoginGuideState flags are shared with other screens: a blocked guide hides cancel and ignores
 * back, and the dismissed flag records how the guide ended.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.FxConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.AppInstallUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;
import com.zaltatro.fanxing.core.modul.user.event.KugouBoundEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginAppHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginPageRouter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper2;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.thirdparty.KgMultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.QuickLoginHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountLoginTask;
import com.zaltatro.fanxing.core.modul.user.ui.BindPhoneLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.DefaultLoginTipsHandler;
import com.zaltatro.fanxing.core.modul.user.ui.LoginTipsHandler;
import com.zaltatro.fanxing.core.modul.user.ui.VerifyDialogHelper;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;
import com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper;
import com.zaltatro.fanxing.login.thirdparty.QqLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginDelegate;
import com.zaltatro.fanxing.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields carry state between the asynchronous reads started in onCreate and the login
 * callbacks created later, so they are read from callbacks as well as from UI handlers.
 */
@PageInfoAnnotation(id = 381316349)
public class LoginMainGuideActivity extends BaseUIActivity {
    /**
     * Static, so it outlives this instance; onBackPressed sets it to true and nothing in this
     * class sets it back to false.
     */
    public static boolean guideDismissed;
    protected LoginPolicyLayout policyLayout;
    /**
     * Starts at 7, the mode that opens the full login page, and is replaced by chooseLoginMode
     * once both reads are done; performLogin also accepts 11, which chooseLoginMode never picks.
     */
    protected int loginMode = 7;
    /**
     * Set only by chooseLoginMode, for modes 5 and 6, and null otherwise, which is why
     * performLogin and onActivityResult check it before use.
     */
    protected ActivityDelegate authHandler;
    /**
     * Holds the callback made by the most recent login attempt, since each login path overwrites
     * it; onDestroy unregisters whatever is stored here from LoginManager.
     */
    protected LoginCallback loginCallback;
    protected LastLoginAccount lastAccount;
    /**
     * An empty value removes mode 1 from chooseLoginMode and makes the router open without a
     * prefilled number; a -2 failure in loginByNumber can replace it.
     */
    protected String localNumber;
    /**
     * Created only when parseResponse finds a kg_userId above zero; while it stays null,
     * chooseLoginMode cannot pick mode 9.
     */
    private KgAccountLoginEntity kgAccount;
    private TextView nicknameView;
    private Dialog loadingDialog;
    private View giftLayout;
    private QuickLoginHelper thirdLoginHelper;
    private int loginEntry = 16;
    private LoginTipsHandler loginTips = new DefaultLoginTipsHandler();
    /**
     * True from onAuthStarted until the login callback from handleLoginIntent runs; while it is
     * set, onNewIntent drops intents and the delayed loading dialog may appear.
     */
    private boolean authInProgress;
    /**
     * onCreate copies this into the policy box, and at that point it still holds its initial
     * false; KugouBoundEvent changes it afterwards, but only while the activity is not paused.
     */
    private boolean skipAuthDialog = false;
    /**
     * Set when this screen hands off to the full login page; while it is set, authorization events
     * are ignored so that page handles them instead.
     */
    private boolean suppressAutoLogin = false;
    private KgMultiAccountHelper accountHelper;
    /**
     * Account id chosen in the multi-account list; loginByNumber sends it with the next attempt
     * and then resets it to 0.
     */
    private long pendingUserId;
    /**
     * Each read sets its own flag; the read that finishes second sees both flags true and posts
     * the render step.
     */
    boolean numberReady = false;
    boolean kgReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the dismissed flag left by any earlier guide, so this instance starts as not
        // dismissed.
        LoginGuideState.setDismissed(false);
        setContentView(R.layout.fx_login_main_guide_layout);
        bindClick(R.id.fx_login_guide_cancel, view -> onCancelClicked(view));
        // While blocked, cancel is hidden and onBackPressed returns early, so onCloseRequested is
        // the only way out of the guide.
        boolean blocked = LoginGuideState.isBlocked();
        if (blocked) {
            findView(R.id.fx_login_guide_cancel).setVisibility(View.GONE);
        } else {
            findView(R.id.fx_login_guide_cancel).setVisibility(View.VISIBLE);
        }
        StatusBarHelper.applyStatusBar(this);
        // Shows the spinner before either read starts; refreshLoginOptions hides it.
        initViews();
        giftLayout = findViewById(R.id.fa_login_gift_rl);
        policyLayout = findViewById(R.id.fx_login_policy_layout);
        if (policyLayout != null) {
            policyLayout.setPolicyChecked(skipAuthDialog);
            policyLayout.refresh();
        }
        // Read before the kg task starts so that chooseLoginMode can give the last account first
        // priority.
        lastAccount = LoginInfoReporter.getLastAccount(getHostActivity());
        loadKgAccount();
        bindClick(R.id.fx_login_guide_other, view -> onOtherLoginClicked(view));
        // The "0"/"1" argument records whether the cancel button was hidden ("0") or shown ("1")
        // on entry.
        LoginAppHelper.reportEntry(LoginMainGuideActivity.this, 5, loginEntry, false, 0,
                blocked ? "0" : "1", FxConstants.getEntryFrom());
    }

    // initViews and isActivityGone were called in this class but declared nowhere.
    private void initViews() {
        // The spinner shows until refreshLoginOptions puts the first login option in place.
        View loading = findView(R.id.fx_login_loading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the asynchronous callbacks to drop late results once the activity is finishing.
     */
    private boolean isActivityGone() {
        return isActivityFinished();
    }

    private void onCancelClicked(View view) {
        // Cancel goes through onBackPressed, so the blocked check and the state resets apply just
        // as they do for the system back key.
        onBackPressed();
    }

    private void onOtherLoginClicked(View view) {
        // Marks a hand-off: authorization events that arrive while the full login page is on top
        // are left to that page.
        suppressAutoLogin = true;
        if (!TextUtils.isEmpty(localNumber)) {
            LoginPageRouter.getInstance()
                    .setUseNumber(true)
                    .setNumber(localNumber)
                    .start(LoginMainGuideActivity.this);
        } else {
            LoginPageRouter.getInstance()
                    .setDirect(false)
                    .start(LoginMainGuideActivity.this);
        }
    }

    /**
     * Starts the phone-number read and the kg task side by side; both completions share one
     * Runnable, which ends in onReadyToShow.
     */
    private void loadKgAccount() {
        // The login option is shown only after both the phone number and the KuGou account have been read.
        final Runnable run = () -> LoginMainGuideActivity.this.onReadyToShow();
        LoginHelper2.readPhoneNumber(LoginMainGuideActivity.this, (String number) -> LoginMainGuideActivity.this.onPhoneNumberRead(run, number));
        KgAccountLoginTask task = new KgAccountLoginTask(LoginMainGuideActivity.this, new KgAccountLoginTask.KgAccountLoginTaskListener() {
            @Override
            public boolean parseResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // kg_userId decides the result; a missing or non-positive id leaves kgAccount
                    // null and returns false.
                    long kugouId = JsonParser.getLong(jsonObject, "kg_userId");
                    String fxNickName;
                    String fxHeadUrl;
                    String kgNickName;
                    String kgHeadUrl;
                    String kgName;
                    String accountId;
                    fxHeadUrl = jsonObject.optString("fx_img");
                    fxNickName = jsonObject.optString("fx_nickname");
                    kgHeadUrl = jsonObject.optString("kg_img");
                    kgNickName = jsonObject.optString("kg_nickname");
                    kgName = jsonObject.optString("kg_name");
                    accountId = jsonObject.optString("appid");
                    if (kugouId > 0) {
                        kgAccount = new KgAccountLoginEntity();
                        kgAccount.setKgLoginAccount(kgName);
                        // Both ids go to preferences whenever the id is positive, before the
                        // display fields are chosen.
                        PreferenceUtil.putString("kugou_login_appid", accountId);
                        PreferenceUtil.putLong("kugou_login_kugouid", kugouId);
                        // The fx avatar and name are used only when both are non-empty; if fx_img
                        // is set but fx_nickname is empty, both kg values are used, so the avatar
                        // and the name always come from one source.
                        if (fxHeadUrl != null && fxNickName != null && fxHeadUrl.length() > 0 && fxNickName.length() > 0) {
                            kgAccount.setKgLoginHeadUrl(fxHeadUrl);
                            kgAccount.setKgLoginNickName(fxNickName);
                        } else {
                            kgAccount.setKgLoginHeadUrl(kgHeadUrl);
                            kgAccount.setKgLoginNickName(kgNickName);
                        }
                        return true;
                    }
                } catch (JSONException e) {
                    // A malformed response falls through to return false, the same result as
                    // having no account.
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onTaskFinished(boolean hasLogin) {
                // If the activity is finishing, kgReady is never set, so the card is never built.
                if (isActivityGone()) {
                    return;
                }
                Log.d("xw_login_guide", "readKg:" + hasLogin);
                kgReady = true;
                if (kgReady && numberReady) {
                    runOnUiThread(run);
                }
            }
        });
        task.execute();
    }

    /**
     * Checks both flags again on the UI thread; refreshLoginOptions empties the container first,
     * so a second run replaces the card instead of adding another.
     */
    private void onReadyToShow() {
        if (kgReady && numberReady) {
            chooseLoginMode();
            refreshLoginOptions();
        }
    }

    /**
     * The number is stored as delivered and may be empty, which chooseLoginMode treats as no
     * number.
     */
    private void onPhoneNumberRead(Runnable run, String number) {
        if (isActivityGone()) {
            return;
        }
        numberReady = true;
        this.localNumber = number;
        Log.d("xw_login_guide", "readNum:" + this.localNumber);
        if (kgReady && numberReady) {
            runOnUiThread(run);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only one QuickLoginHelper flow runs at a time: a new intent is ignored while
        // authInProgress is still true.
        if (!authInProgress) {
            handleLoginIntent(intent);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);

        // On API 29 and above, becoming the top resumed activity again ends the hand-off, so
        // authorization events are handled here once more.
        if (isTopResumedActivity && suppressAutoLogin) {
            suppressAutoLogin = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginAppHelper.setEntry(loginEntry);
        LoginAppHelper.setPage(5);

        // The platform calls onTopResumedActivityChanged only from API 29, so on older versions
        // each resume clears the hand-off instead.
        boolean android10OrAbove = Build.VERSION.SDK_INT >= 29;
        if (!android10OrAbove) {
            suppressAutoLogin = false;
        }
    }

    /**
     * Builds the one login card for the current mode: it removes the previous card, hides the
     * spinner, inflates through the factory, then picks the background, logo, hint and nickname
     * for the mode and binds them.
     */
    protected void refreshLoginOptions() {
        Drawable logoDrawable = null;
        String nickname = null;
        String hints = null;
        FrameLayout container = (FrameLayout) findView(R.id.fx_login_view_container);
        container.removeAllViews();
        View loading = findView(R.id.fx_login_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }

        int loginMode = getLoginMode();
        View view = LoginGuideViewFactory.create(this, container, loginMode);
        nicknameView = view.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        view.setOnClickListener(v -> this.onFastLoginClicked(v));

        if (view != null) {
            container.addView(view);
        }
        if (policyLayout != null) {
            // The policy row is shown only for mode 1, the one-tap login with the device number;
            // every other mode hides it.
            policyLayout.setPolicyVisibility(loginMode == 1 ? View.VISIBLE : View.GONE);
            policyLayout.refresh();
        }
        switch (loginMode) {
            case 1:
                view.setBackgroundResource(R.drawable.fx_shape_login_phone);
                logoDrawable = getResources().getDrawable(R.drawable.fx_sign_in_phone_number);
                // For mode 1 the card shows the device number itself in the nickname slot.
                nickname = localNumber;
                hints = "本机一键登录";
                break;
            case 5:
                view.setBackgroundResource(R.drawable.fx_shape_login_wx);
                logoDrawable = getResources().getDrawable(R.drawable.fx_sign_in_icon_wx_40x40);
                hints = getString(R.string.fx_login_dialog_wechat_login);
                break;
            case 6:
                view.setBackgroundResource(R.drawable.fx_shape_login_qq);
                logoDrawable = getResources().getDrawable(R.drawable.fx_sign_in_icon_qq);
                hints = "QQ一键登录";
                break;
            case 7:
                view.setBackgroundResource(R.drawable.fx_shape_login_phone);
                logoDrawable = getResources().getDrawable(R.drawable.fx_login_icon_phone);
                hints = "手机账号登录";
                break;
            case 9:
                view.setBackgroundResource(R.drawable.fx_shape_0090ff_50);
                hints = getString(R.string.fx_login_dialog_kg_account_tips);
                // chooseLoginMode picks 9 only when kgAccount is set, so this check matters only
                // if the mode is changed some other way.
                if (kgAccount != null) {
                    ImageView kgLogo = view.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
                    ImageLoader.with(this).load(ImageUrlHelper.sizedUrl(kgAccount.getKgLoginHeadUrl(), "200x200")).placeholder(R.drawable.fa_default_user_circle).circleCrop().into(kgLogo);
                    nickname = kgAccount.getKgLoginNickName();
                }
                break;
            case 10:
                view.setBackgroundResource(R.drawable.fx_shape_00d2bb_50);
                ImageView userLogo = view.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
                if (lastAccount != null) {
                    ImageLoader.with(this).load(ImageUrlHelper.sizedUrl(lastAccount.getHeadUrl(), "200x200")).placeholder(R.drawable.fa_default_user_circle).circleCrop().into(userLogo);
                    hints = getString(R.string.fx_login_dialog_last_account_tips);
                    nickname = lastAccount.getNickName();
                }
                break;
        }
        // logoDrawable is still null for modes 9 and 10, because their avatars were already loaded
        // straight into the image view.
        LoginGuideViewFactory.bind(view, loginMode, logoDrawable, hints, nickname);

        // The gift row is hidden whatever the mode.
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
    }

    private void onFastLoginClicked(View v) {
        onLoginClicked(v);
    }

    private boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Does nothing while a dialog is already showing, so the first message stays; an empty content
     * string falls back to the default text.
     */
    private void showLoading(String content, int code) {
        if (isLoadingShowing()) return;
        String text = "正在请求...";
        if (!TextUtils.isEmpty(content)) {
            text = content;
        }
        // The code passed here matches the one given to loginTips.startLoading in the same flow,
        // for example 843320265 for authorization.
        loadingDialog = new DialogBuilder(this, code).setMessage(text).setCancelable(true).setOutsideCancelable(true).build();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected int getLoginMode() {
        return loginMode;
    }

    // Called by the flavor subclass but declared nowhere: the row the other sign-in options go in.
    protected View getLoginContainer() {
        return findView(R.id.thirdpartys_container);
    }

    /**
     * Checks in priority order and the first match wins: last account 10, kg account 9,
     * WechatLoginDelegate case 5, non-empty number 1, QqLoginDelegate case 6, otherwise 7. For
     * example, with no saved accounts, neither app installed and a number read, the mode is 1.
     */
    protected void chooseLoginMode() {
        int mode;
        if (lastAccount != null) {
            mode = 10;
        } else if (kgAccount != null) {
            mode = 9;
        } else if (AppInstallUtils.isWxInstalled(this)) {
            mode = 5;
            // The delegate is created only when its mode is picked; for other modes authHandler
            // keeps the value it already has.
            this.authHandler = new WechatLoginDelegate(this.getHostActivity());
        } else if (!TextUtils.isEmpty(localNumber)) {
            mode = 1;
        } else if (AppInstallUtils.isQqInstalled(this)) {
            mode = 6;
            this.authHandler = new QqLoginDelegate(this.getHostActivity());
        } else {
            mode = 7;
        }

        loginMode = mode;
    }

    public void onEventMainThread(KugouBoundEvent event) {
        if (event == null) {
            return;
        }
        // Events that arrive while paused are dropped, not queued.
        if (!isPaused()) {
            skipAuthDialog = event.bound;
        }
    }

    @Override
    public void slideInAnimation() {
        overridePendingTransition(0, R.anim.fx_from_top_bottom);
    }

    @Override
    public void onBackPressed() {
        // While blocked, back does nothing at all, not even the state resets below.
        if (LoginGuideState.isBlocked()) {
            return;
        }
        // Dismissed is set before super finishes the activity; the blocked flag and the static
        // flag are updated after it.
        LoginGuideState.setDismissed(true);
        super.onBackPressed();
        LoginGuideState.setBlocked(false);
        guideDismissed = true;
        LoginAppHelper.reset(getApplication());
    }

    @Override
    protected void onExit() {
        super.onExit();
        LoginAppHelper.reset(getApplication());
    }

    /**
     * Given to checkAndRun as the action to run later, so a login confirmed after the check
     * follows the same path as an immediate one.
     */
    private void onLoginConfirmed() {
        performLogin();
    }

    private void onLoginClicked(View v) {
        if (v == null) {
            return;
        }
        // When checkAndRun returns false this method stops, and the login runs only if checkAndRun
        // later calls onLoginConfirmed.
        boolean isInPolicy = policyLayout.checkAndRun(this, () -> LoginMainGuideActivity.this.onLoginConfirmed());
        if (!isInPolicy) {
            return;
        }
        performLogin();
    }

    /**
     * Dispatches on the current mode; reportMode runs after every branch, including mode 5, 6 or
     * 11 when authHandler is null.
     */
    private void performLogin() {
        int loginMode = getLoginMode();
        switch (loginMode) {
            case 5:
            case 6:
            case 11:
                // With a null handler these modes show nothing and start no authorization; only
                // the mode is reported.
                if (authHandler != null) {
                    showLoading(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                    loginTips.startLoading(this, 843320265);
                    authHandler.onRelease();
                }
                break;
            case 1:
                showLoading(getString(R.string.fx_login_dialog_loading_login), 224395688);
                loginByNumber();
                break;
            case 7:
                // Same hand-off as the other-login button, including the prefilled number when one
                // is known.
                suppressAutoLogin = true;
                if (!TextUtils.isEmpty(localNumber)) {
                    LoginPageRouter.getInstance()
                            .setUseNumber(true)
                            .setNumber(localNumber)
                            .start(this);
                } else {
                    LoginPageRouter.getInstance()
                            .setDirect(false)
                            .start(this);
                }
                break;
            case 9:
                openQuickLogin();
                break;
            case 10:
                showLoading(getString(R.string.fx_login_dialog_loading_login), 813367157);
                loginSilently();
                break;
        }
        LoginAppHelper.reportMode(getHostActivity(), loginMode);
    }

    /**
     * One-tap login with localNumber and any chosen account id; the failure callback handles
     * several server codes before falling back to a generic message.
     */
    private void loginByNumber() {
        loginTips.startLoading(this, 224395688);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo entity) {
                loginTips.hideLoading();
                // The login is reported even when the activity is already finishing; the toast and
                // finish run only while it is alive.
                LoginAppHelper.notifyLogin(null, 1);
                if (!isActivityGone()) {
                    FxToast.showNotice(getHostActivity().getApplicationContext(), R.string.fx_login_success);
                    dismissLoading();
                    finish();
                }

            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                if (isActivityGone()) {
                    return;
                }
                dismissLoading();
                // A -2 failure with both msg and extra treats extra as a corrected number and
                // shows it on the card for another tap; without both strings, it falls through to
                // the generic failure.
                if (code == -2) {
                    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(extra)) {
                        FxToast.show(getHostActivity(), msg, 0);
                        localNumber = extra;
                        if (nicknameView != null) {
                            nicknameView.setText(localNumber);
                        }
                        return;
                    }
                }
                // Multiple accounts: extra holds the list, and picking one sets pendingUserId and
                // calls loginByNumber again.
                if (code == 34175) {
                    showMultiAccounts(extra);
                    return;
                }
                if (code == 34183) {
                    try {
                        JSONObject obj = new JSONObject(extra);
                        String certifyCode = obj.optString("certifycode");
                        long userId = JsonParser.getLong(obj, "userid");
                        if (userId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            // Request code 10 makes onActivityResult finish this guide when the
                            // bind page returns, whatever its result.
                            Intent intent = RcvBindActivity.createIntent(AppActivityManager.getTopActivity(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            getHostActivity().startActivityForResult(intent, 10);
                        }
                    } catch (JSONException ignore) {
                    }
                    // A malformed extra or a missing userid or certifycode ends the failure here
                    // with no message.
                    return;
                }
                if (code == 34256) {
                    // For 34256 the helper state is cleared, and the generic failure message is
                    // still shown.
                    LoginHelper2.clearState();
                }
                loginTips.showFailure(LoginMainGuideActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.fx_login_failture_selectother) : msg);
            }
        };
        String phoneNumber = localNumber;
        LoginHelper2.login(getApplicationContext(), phoneNumber, pendingUserId, loginCallback);
        // Resetting right after the call means a chosen account is used for exactly one attempt.
        pendingUserId = 0;
    }

    private void showMultiAccounts(String result) {
        // An empty result is ignored; a result without info_list throws a JSONException, which is
        // caught, so no list is shown.
        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray array = obj.getJSONArray("info_list");
            ArrayList<KgMultiAccountEntity> list = JsonParser.getList(array, KgMultiAccountEntity.class);
            if (accountHelper == null) {
                // Created once and reused for later lists; onDestroy releases it.
                accountHelper = new KgMultiAccountHelper(getHostActivity());
            }
            accountHelper.showAccounts(list, new KgMultiAccountHelper.AccountSelectCallback() {

                @Override
                public void onAccountSelected(long userId) {
                    pendingUserId = userId;
                    // Logs in again only if the card is still in mode 1.
                    if (getLoginMode() == 1) {
                        loginByNumber();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the quick-login scheme with a return uri built from this package name; resolving
     * handlers first avoids an ActivityNotFoundException, and both no handler and a failed launch
     * show the same tip.
     */
    private void openQuickLogin() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kugou://start.quicklogin"));
        intent.putExtra("quick_login_uri", "fanxing://" + getPackageName() + ".start.quicklogin.login.main.guide");
        intent.putExtra("quick_login_app_name", getResources().getString(R.string.fx_app_name));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (!list.isEmpty()) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showTip(getHostActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            }
        } else {
            FxToast.showTip(getHostActivity(), "启动酷狗失败，请使用其他方式登录", 0);
        }
    }

    /**
     * Handles an intent delivered back to this activity; its success callback finishes the guide
     * and shows the success toast 300 ms later through the application context, because the
     * activity is already finishing.
     */
    private void handleLoginIntent(Intent intent) {
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new QuickLoginHelper(getHostActivity());
        }
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo entity) {
                authInProgress = false;
                dismissLoading();
                Statistics.onEvent(getHostActivity(), "fx3_kugou_login_tips_login_success");
                LoginAppHelper.notifyLogin(getHostActivity(), 9);
                finish();
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showNotice(getApplicationContext(), R.string.fx_login_success);
                    }
                }, 300);
            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                authInProgress = false;
                dismissLoading();
                // An empty message becomes the failure string formatted with the code.
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.fx_login_failture, code);
                }
                FxToast.show(getHostActivity(), msg, 0);
                Statistics.onEvent(getHostActivity(), "fx3_kugou_login_tips_login_fail", msg);
            }
        };
        thirdLoginHelper.handleIntent(intent, new QuickLoginHelper.QuickLoginListener() {
            @Override
            public void onAuthStarted() {
                authInProgress = true;
                // The loading dialog appears only if authorization is still running after 500 ms,
                // so a quick answer shows no dialog at all.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (authInProgress) {
                            showLoading(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                        }
                    }
                }, 500);
            }

            @Override
            public void onAuthCancelled() {
                FxToast.showRes(getHostActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }
        }, loginCallback);
    }

    public void loginWithThirdParty(final int loginType, String openId, final String openToken,
                                    final String unionId, final String appId) {
        DensityUtils.dismissKeyboard(getHostActivity());
        LoginRequest request = new LoginRequest(loginType, openId, openToken);
        // Only type 42 carries the union id and partner id, and only type 42 is sent to
        // BindPhoneLoginActivity on a 30798 failure.
        if (loginType == 42) {
            request.setUnionId(unionId);
            request.setPartnerId(appId);
        }
        loginTips.startLoading(this, 336857357);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo entity) {
                loginTips.hideLoading();
                // The login is reported before the isActivityGone check, so it is recorded even if
                // the activity has gone.
                LoginAppHelper.notifyLogin(null, getLoginMode());
                if (isActivityGone()) {
                    return;
                }
                FxToast.showTipText(getHostActivity(), getText(R.string.fx_login_success));
                dismissLoading();
                finish();
            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                boolean handled = false;
                // Same bind-page hand-off as in loginByNumber, but here it requires a non-empty
                // extra and reads userid with optLong; if a field is missing, the failure falls
                // through to the error message.
                if (code == 34183 && !TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject obj = new JSONObject(extra);
                        String certifyCode = obj.optString("certifycode");
                        long userId = obj.optLong("userid");
                        if (userId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AppActivityManager.getTopActivity(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            getHostActivity().startActivityForResult(intent, 10);
                            handled = true;
                        }
                    } catch (JSONException ignore) {

                    }
                } else if (code == 34282) {
                    // The verify dialog is used only when getDialog returns one; otherwise handled
                    // stays false and the error message is shown.
                    if (VerifyDialogHelper.getDialog(getHostActivity(), null) != null) {
                        VerifyDialogHelper.showDialog(getHostActivity(), LoginMainGuideActivity.this.getLoginMode());
                        handled = true;
                        dismissLoading();
                    }
                } else if (code == 30798 && loginType == 42) {
                    dismissLoading();
                    Intent intent2 = BindPhoneLoginActivity.createThirdPartyIntent(getHostActivity(), loginType, appId, openToken, openId, unionId);
                    startActivity(intent2);
                    handled = true;
                }
                // Any failure not taken by a branch above ends with the dialog dismissed and an
                // error, either msg or the failure string formatted with the code.
                if (!handled) {
                    dismissLoading();
                    String errorMsg = TextUtils.isEmpty(msg) ? getString(R.string.fx_login_failture, code) : msg;
                    loginTips.showError(LoginMainGuideActivity.this, errorMsg);
                }
            }
        };
        LoginManager.getInstance(this).login(request, loginCallback);
    }

    @Override
    public void onCloseRequested() {
        // Unlike back, a close request works even while blocked: it clears both flags and
        // finishes.
        super.onCloseRequested();
        LoginGuideState.setDismissed(true);
        LoginGuideState.setBlocked(false);
        finish();
    }

    /**
     * Receives the result of a third-party authorization and, on success, starts the server login
     * with the tokens from the event.
     */
    public void onEventMainThread(ThirdPartyAuthEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (suppressAutoLogin) {
            return;
        }
        int mode = LoginAppHelper.getModeForType(event.loginType);
        // A mapped mode of 0 accepts the event whatever the card shows; otherwise the modes must
        // match, so an event that maps to 6 while the card is in mode 5 is ignored.
        if (mode != 0 && getLoginMode() != mode) return;
        dismissLoading();
        // Result 0 means cancelled, 1 means authorized and starts loginWithThirdParty, and any
        // other value shows the event's error message or a default hint.
        if (event.result == 0) {
            loginTips.cancelLoading();
            showToastRes(R.string.fx_thirdlogin_auth_cancel);
        } else if (event.result == 1) {
            showToast("授权成功，正在登录...");
            loginTips.hideLoading();
            showLoading(getString(R.string.fx_login_dialog_loading_login), 336857357);
            loginWithThirdParty(event.loginType, event.openId, event.accessToken, event.unionId, event.partnerId);
        } else {
            if (!TextUtils.isEmpty(event.errorMessage)) {
                loginTips.showHint(LoginMainGuideActivity.this, event.errorMessage);
            } else {
                loginTips.showHint(LoginMainGuideActivity.this, getString(R.string.fx_thirdlogin_auth_fail));
            }
        }
    }

    /**
     * Logs in with the last account; unlike the other paths, success dismisses the dialog but does
     * not finish the activity.
     */
    private void loginSilently() {
        loginTips.startLoading(this, 813367157);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo entity) {
                loginTips.hideLoading();
                LoginAppHelper.notifyLogin(null, 10);
                if (isActivityGone()) {
                    return;
                }
                FxToast.showNotice(getHostActivity().getApplicationContext(), R.string.fx_login_success);
                dismissLoading();
            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                if (isActivityGone()) {
                    return;
                }
                // Failure always shows the same select-another message and ignores the code and
                // msg from the server.
                loginTips.showFailure(LoginMainGuideActivity.this, getString(R.string.fx_login_failture_selectother));
                dismissLoading();
            }
        };
        LoginManager.getInstance(this).loginLastAccount(false, loginCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the bind page started by both 34183 branches; its return finishes the
        // guide, and every other result goes to authHandler.
        if (requestCode == 10) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        if (authHandler != null) {
            authHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The entry is reset to 0 only when the device is not trusted.
        if (!CommonDeviceInfo.isTrusted()) {
            LoginAppHelper.setEntry(0);
        }
        // Cleared on every destroy, so a guide closed any way never leaves the blocked state set
        // for the next one.
        LoginGuideState.setBlocked(false);
        nicknameView = null;
        dismissLoading();
        if (thirdLoginHelper != null) {
            thirdLoginHelper.release();
        }
        if (authHandler != null) {
            authHandler.detach();
        }
        // Unregisters only the last callback stored, since earlier ones were overwritten.
        if (loginCallback != null) {
            LoginManager.getInstance(this).removeCallback(loginCallback);
        }
        if (accountHelper != null) {
            accountHelper.release();
        }
    }

    @Override
    public boolean isNavBarVisible() {
        return false;
    }
}
