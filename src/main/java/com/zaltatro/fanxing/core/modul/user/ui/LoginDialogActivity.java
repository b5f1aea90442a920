/*
 * Hosts a login prompt dialog and drives every login route the dialog offers. onCreate picks one
 * of three dialogs: a last-account dialog when an earlier account is cached, else a kg-account
 * dialog once KgAccountLoginTask answers (when that feature is on), else a default dialog whose
 * main button depends on which platform apps and phone number are available. onClick checks
 * policyAccepted and starts the matching flow; each flow installs a LoginCallback in loginCallback
 * and pairs showLoadingDialog with the loadingView handler under one request id. Results come back
 * through those callbacks, onActivityResult, onNewIntent and the event-bus handlers. Dismissing
 * the dialog finishes the activity unless finishOnDismiss was cleared just before a dialog swap.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginStateHelper;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoginPlatformUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.user.realname.UserRealNameEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;
import com.zaltatro.fanxing.core.modul.user.event.KugouBoundEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginAppHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper2;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.helper.LoginPageRouter;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountLoginTask;
import com.zaltatro.fanxing.core.modul.user.thirdparty.KgMultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.QuickLoginHelper;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;
import com.zaltatro.fanxing.login.thirdparty.QqLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginAwardInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.GuideLoginAwardProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 343374783)
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {
    public static boolean allowDismissFinish;
    /**
     * Banner image taken from guideLoginInfo in onCreate; while it stays empty, createLoginView
     * shows the title text instead of the banner.
     */
    private String guideImageUrl = "";
    /**
     * Cleared only just before a showing dialog is dismissed to make room for a new one. The
     * dismiss listener sets it back to true after each dismissal, so one clear covers exactly one
     * dismissal.
     */
    private boolean finishOnDismiss = true;
    /**
     * Built without a Looper argument, so it posts to the thread that constructs the activity. It
     * runs the 500 ms delayed auth loading dialog and the 300 ms delayed success toast.
     */
    private Handler handler = new Handler();

    /**
     * Read from the "key_extra_entrance" extra, 0 when absent, and passed on only to the
     * dialog-show report.
     */
    private int entrance = 0;

    /**
     * 存放一键登录的号码
     */
    protected String encryptNumber;

    /**
     * Route offered by the visible dialog, as set in this class: 1 phone one-key login with
     * encryptNumber, 5 WechatLoginDelegate, 6 QqLoginDelegate, 7 opening the phone account page, 9
     * kg account, 10 last account. onClick, onResume and getLoginTypeCode branch on it.
     */
    protected int loginType;

    // 引导礼物id
    private int selectedGiftId;
    // 引导礼物开关打开的标志
    private boolean showGiftLayout;
    /**
     * Set only for types 5 and 6 and null for the others. It receives forwarded activity results
     * and is detached in onDestroy.
     */
    protected ActivityDelegate loginHelper;

    /**
     * Static, so it outlives the activity and is shared by every instance. create() overwrites it
     * only with a non-null value, which means a call with null keeps whatever an earlier call
     * stored.
     */
    private static GuideLoginInfoEntity guideLoginInfo;

    /**
     * 关于登录的回调
     */
    protected LoginCallback loginCallback;
    /**
     * showLoadingDialog returns early while this one is showing, so at most one loading dialog
     * exists at a time.
     */
    private Dialog loadingDialog;
    /**
     * Filled by the task's parseResult only when a positive kg id comes back; onResult checks it
     * before showing the kg dialog.
     */
    private KgAccountLoginEntity kgAccountEntity;
    /**
     * Once it is 1, handleIntent stops reading the "biz" extra, so biz mode stays on for the life
     * of the instance.
     */
    private int bizType;
    private LastLoginAccount cachedLoginEntity;
    /**
     * A positive value makes a successful login first request award info; it is set to 0 once that
     * info has been handled.
     */
    private int guideAid;
    /**
     * Kept so that a failed phone login can show the new number it returns; set to null in
     * onDestroy.
     */
    private TextView fastLoginNicknameView;

    /**
     * Created lazily by initThirdPartyLogin, reused for later intents and released in onDestroy.
     */
    private QuickLoginHelper thirdPartyLoginHelper;
    /**
     * Gets onStart with the same request id used for the loading dialog, then exactly one of
     * onSuccess, onCancel or a failure callback, depending on the flow.
     */
    private LoginTipsHandler loadingView = new DefaultLoginTipsHandler();


    /**
     * 是否在主推荐Tab
     */
    private boolean onMainRecommendTab;

    /**
     * 多账号选择后选中的酷狗号
     */
    private long selectedKugouId;

    // 多账号登录
    private KgMultiAccountHelper multiAccountHelper;

    /**
     * 第三方快捷登录授权是否进行中
     */
    private boolean authInProgress;

    /**
     * 登录协议是否已勾选
     */
    protected boolean policyAccepted = false;

    /**
     * 从上个页面进入时，创建并传递的登录对话框创建实体
     */
    public static Intent create(Context context, GuideLoginInfoEntity info, String encryptNumber, boolean onMainRecommendTab) {
        // The guide entity goes into a static field instead of the extras, so nothing about it
        // needs to be serializable. Only the phone number and the tab flag travel in the intent.
        Intent intent = new Intent();
        intent.putExtra("encryptNumber", encryptNumber);
        intent.putExtra("sOnMainRecommendTab", onMainRecommendTab);
        intent.setClass(context, LoginDialogActivity.class);
        if (info != null) {
            guideLoginInfo = info;
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In young mode the activity finishes before it reads the intent; the return keeps any
        // dialog from being built.
        if(YoungModeManager.isEnabled()) {
            finish();
            return;
        }
        // Runs before loadLoginDialog because isGiftLoginMode reads onMainRecommendTab and
        // isBizMode reads bizType, both set here.
        handleIntent(getIntent());
        if (guideLoginInfo != null) {
            guideImageUrl = guideLoginInfo.getImage();
            guideAid = guideLoginInfo.getAid();
        }
        loadLoginDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Later intents reach this same instance. They refresh the flags and go to
        // QuickLoginHelper, except while an authorization it started is still running; such
        // repeats are ignored.
        super.onNewIntent(intent);
        handleIntent(intent);
        if (!authInProgress) {
            initThirdPartyLogin(intent);
        }
    }

    private void handleIntent(Intent intent) {
        if (bizType != 1) {
            bizType = intent.getIntExtra("biz", 0);
        }
        // On the call from onCreate, loginDialog is still null, so this only applies to later
        // intents. For the first dialog, the show methods set it non-cancelable instead.
        if (bizType == 1 && loginDialog != null) {
            loginDialog.setCanceledOnTouchOutside(false);
        }
        if (intent != null)
            onMainRecommendTab = intent.getBooleanExtra("sOnMainRecommendTab", false);
        // showGiftLayout is reset to false on every intent and is never set true in this class.
        entrance = intent.getIntExtra("key_extra_entrance", 0);
        showGiftLayout = false;
    }

    protected Dialog loginDialog;

    private void loadLoginDialog() {
        // isGiftLoginMode has already checked that the first gift exists and has a positive id, so
        // get(0) is safe to read here.
        if (isGiftLoginMode()) {
            selectedGiftId = guideLoginInfo.gift.get(0).id;
            LoginAppHelper.reportDialogShow(getActivity(), 1, entrance, true, selectedGiftId, 0);
        } else {
            LoginAppHelper.reportDialogShow(getActivity(), 1, entrance, 0);
        }
        // Priority order: a cached last account wins; otherwise the kg lookup runs when its
        // feature is on; otherwise the default dialog is shown at once.
        cachedLoginEntity = LoginInfoReporter.getLastLoginAccount(getActivity());
        if (cachedLoginEntity != null) {
            showFxAccountDialog(cachedLoginEntity);
        } else if (FeatureConstants.isKgAccountLoginEnabled()) {
            // No dialog appears yet on this path. The task's onResult later shows the kg dialog or
            // the default one.
            loadKgAccountInfo();
        } else {
            showDefaultLoginDialog();
        }
    }

    private void showKgAccountDialog(KgAccountLoginEntity entity) {
        if (entity != null) {
            // Gift mode is passed through, so with gift mode on the gift layout replaces the kg
            // layout while loginType still becomes 9.
            loginDialog = DialogUtils2.showDialog(getActivity(), createLoginView(9, entity.getKgLoginHeadUrl(), entity.getKgLoginNickName(), isGiftLoginMode()), 0, 0, null);
            // In biz mode the back key cannot cancel the dialog; only the close button or a
            // completed login ends it.
            if (isBizMode()) {
                loginDialog.setCancelable(false);
            }
            loginDialog.setOnDismissListener(dismissListener);
            loginType = 9;
        }
    }

    private void showFxAccountDialog(LastLoginAccount entity) {
        // When the activity is finishing or there is no entity, nothing is shown and loginType
        // keeps its previous value.
        if (getActivity() == null || getActivity().isFinishing() || entity == null)
            return;
        // The last-account dialog never uses the gift layout; false is passed regardless of gift
        // mode.
        loginDialog = DialogUtils2.showDialog(getActivity(), createLoginView(10, entity.getAvatar(), entity.getNickName(), false), 0, 0, null);
        if (isBizMode()) {
            loginDialog.setCancelable(false);
        }
        loginDialog.setOnDismissListener(dismissListener);
        loginType = 10;
    }

    protected void showDefaultLoginDialog() {
        // The number is read again from the intent each time, so a number that a failed phone
        // login wrote back into the extras is picked up here.
        encryptNumber = getIntent().getStringExtra("encryptNumber");
        // Order of choice: WeChat installed gives 5; otherwise a non-empty number gives 1;
        // otherwise QQ installed gives 6; otherwise 7. Example: WeChat missing and a number
        // present gives 1, and the fast-login row shows that number.
        if (LoginPlatformUtils.isWechatAvailable(this)) {
            loginType = 5;
            loginHelper = new WechatLoginDelegate(getActivity());
        } else if (!TextUtils.isEmpty(encryptNumber)) {
            loginType = 1;
        } else if (LoginPlatformUtils.isQqAvailable(this)) {
            loginType = 6;
            loginHelper = new QqLoginDelegate(getActivity());
        } else {
            loginType = 7;
        }
        // The default routes show no avatar or nickname, so both are passed empty.
        loginDialog = DialogUtils2.showDialog(getActivity(), createLoginView(loginType, "", "", isGiftLoginMode()), 0, 0, null);
        if (isBizMode()) {
            loginDialog.setCancelable(false);
        }
        loginDialog.setOnDismissListener(dismissListener);
    }

    protected boolean isGiftLoginMode() {
        // True only when the activity was opened from the main recommend tab, the guide entity
        // holds at least one gift, that first gift is non-null with a positive id, and the guide
        // gift switch is on.
        return onMainRecommendTab && guideLoginInfo != null && guideLoginInfo.gift != null && guideLoginInfo.gift.size() > 0 && guideLoginInfo.gift.get(0) != null && guideLoginInfo.gift.get(0).id > 0 && AppConstants.isGuideGiftLoginEnabled();
    }

    /**
     * Static and shared by every instance; set when the gift layout is inflated and cleared in
     * onDestroy, together with lastGiftId.
     */
    public static boolean giftDialogShowing;

    public static int lastGiftId;

    /**
     * Returns the dialog content. The gift layout, when requested, fully replaces the normal
     * layout; otherwise one layout is inflated and then configured for either the fast-login row
     * (types 10, 9, 1) or the platform button (types 5, 6, 7).
     */
    protected View createLoginView(int loginType, String headPortrait, String nickName, boolean showGiftLayout) {
        if (showGiftLayout) {
            // The gift layout wires up only the gift name, the gift image, a gift login button and
            // the close button, so its click paths skip the policy check done in onClick.
            selectedGiftId = guideLoginInfo.gift.get(0).id;
            giftDialogShowing = true;
            lastGiftId = selectedGiftId;
            View contentView = View.inflate(getActivity(), R.layout.fx_guide_login_dialog, null);
            TextView name = contentView.findViewById(R.id.fx_guide_login_name);
            // Joins the name and the count with an "x": a gift named "Rose" with number 3 reads
            // "Rosex3".
            name.setText(guideLoginInfo.gift.get(0).name + "x" + guideLoginInfo.gift.get(0).number);
            ImageView awardImageView = contentView.findViewById(R.id.fx_guide_login_award_image);
            ImageLoader.with(this).load(guideLoginInfo.gift.get(0).image).placeholder(R.drawable.fa_gift_default_circle).into(awardImageView);
            contentView.findViewById(R.id.fx_guide_login_bt).setOnClickListener(v -> onGiftLoginClick(v));
            contentView.findViewById(R.id.fx_login_dialog_close).setOnClickListener(this);
            return contentView;
        }
        this.showGiftLayout = this.showGiftLayout && loginType != 10;
        int layout = this.showGiftLayout ? R.layout.fa_login_show_gift_dialog : R.layout.fx_login_dialog;
        View contentView = View.inflate(getActivity(), layout, null);
        ImageView awardImageView = (ImageView) contentView.findViewById(R.id.fx_login_dialog_award_image);
        View loginWechat = contentView.findViewById(R.id.fx_login_dialog_wechat_login);
        TextView otherLogin = (TextView) contentView.findViewById(R.id.fx_login_dialog_other_login_tips);
        ImageView close = (ImageView) contentView.findViewById(R.id.fx_login_dialog_close);
        View fastLoginLayout = contentView.findViewById(R.id.fx_login_dialog_fast_login_layout);
        ImageView fastLoginUserLogo = (ImageView) contentView.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
        TextView fastLoginTips = (TextView) contentView.findViewById(R.id.fx_login_dialog_fast_login_tips);
        fastLoginNicknameView = (TextView) contentView.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        TextView titleTv = (TextView) contentView.findViewById(R.id.fx_login_dialog_title);

        // The policy view may be absent from the layout. When present, it takes policyAccepted so
        // a rebuilt dialog keeps the earlier tick, and its tip is shown only for phone one-key
        // login.
        LoginPolicyLayout policyLayout = (LoginPolicyLayout) contentView.findViewById(R.id.fx_login_dialog_policy_layout);
        if (policyLayout != null) {
            policyLayout.setPolicyChecked(policyAccepted);//保留之前的勾选状态
            policyLayout.setTipVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        }

        // All four views share onClick, which tells them apart by view id.
        close.setOnClickListener(this);
        fastLoginLayout.setOnClickListener(this);
        otherLogin.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        if (loginType == 10 || loginType == 9 || loginType == 1) {
            fastLoginLayout.setVisibility(View.VISIBLE);
            loginWechat.setVisibility(View.GONE);
            if (!this.showGiftLayout) {
                close.setImageResource(R.drawable.fa_ic_close_36);
                awardImageView.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
                // The last-account dialog never shows the guide banner. Types 9 and 1 swap the
                // title for the banner image, and the matching close icon, whenever guideImageUrl
                // is non-empty.
                if (loginType != 10) {
                    if (!TextUtils.isEmpty(guideImageUrl)) {
                        titleTv.setVisibility(View.GONE);
                        awardImageView.setVisibility(View.VISIBLE);
                        ImageLoader.with(this).load(guideImageUrl).placeholder(R.drawable.fx_sign_in_bg_new_550x120).into(awardImageView);
                        close.setImageResource(R.drawable.fx_bean_fans_privilege_close);
                    }
                }
            }
            switch (loginType) {
                case 1://常规手机号一键登录
                    fastLoginLayout.setBackgroundResource(R.drawable.fx_shape_login_phone);
                    fastLoginUserLogo.setImageResource(R.drawable.fx_sign_in_phone_number);
                    fastLoginTips.setText("本机一键登录");
                    fastLoginNicknameView.setText(encryptNumber);
                    break;
                case 10:
                    fastLoginLayout.setBackgroundResource(R.drawable.fx_shape_00d2bb_50);
                    // The avatar is requested at the "200x200" size and drawn as a circle, with a
                    // default user placeholder until it loads.
                    ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(headPortrait, "200x200")).placeholder(R.drawable.fa_default_user_circle).circle().into(fastLoginUserLogo);
                    fastLoginTips.setText(R.string.fx_login_dialog_last_account_tips);
                    fastLoginNicknameView.setText(nickName);
                    break;
                case 9:
                    fastLoginLayout.setBackgroundResource(R.drawable.fx_shape_0090ff_50);
                    ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(headPortrait, "200x200")).placeholder(R.drawable.fa_default_user_circle).circle().into(fastLoginUserLogo);
                    fastLoginTips.setText(R.string.fx_login_dialog_kg_account_tips);
                    fastLoginNicknameView.setText(nickName);
                    break;
            }
        } else {
            fastLoginLayout.setVisibility(View.GONE);
            loginWechat.setVisibility(View.VISIBLE);
            if (!this.showGiftLayout) {
                if (TextUtils.isEmpty(guideImageUrl)) {
                    awardImageView.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                    close.setImageResource(R.drawable.fa_ic_close_36);
                } else {
                    awardImageView.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.GONE);
                    ImageLoader.with(this).load(guideImageUrl).placeholder(R.drawable.fx_sign_in_bg_new_550x120).into(awardImageView);
                    close.setImageResource(R.drawable.fx_bean_fans_privilege_close);
                }
            }

            ImageView loginLogo = (ImageView) contentView.findViewById(R.id.fx_login_dialog_logo_img);
            TextView loginTips = (TextView) contentView.findViewById(R.id.fx_login_dialog_platform_tv);
            // Sets the label, icon and background of the single platform button for type 7 (phone
            // account), 5 (WeChat) or 6 (QQ).
            switch (loginType) {
                case 7:
                    loginTips.setText("手机账号登录");
                    loginLogo.setImageResource(R.drawable.fx_login_icon_phone);
                    loginWechat.setBackgroundResource(R.drawable.fx_shape_login_phone);
                    break;
                case 5:
                    loginTips.setText("微信一键登录");
                    loginLogo.setImageResource(R.drawable.fx_sign_in_icon_wx_40x40);
                    loginWechat.setBackgroundResource(R.drawable.fx_shape_login_wx);
                    break;
                case 6:
                    loginTips.setText("QQ一键登录");
                    loginLogo.setImageResource(R.drawable.fx_sign_in_icon_qq);
                    loginWechat.setBackgroundResource(R.drawable.fx_shape_login_qq);
                    break;
            }
        }
        return contentView;
    }

    private void onGiftLoginClick(View v) {
        // Hands the selected gift id to AppActivityManager and reports the click; the dialog stays
        // open.
        AppActivityManager.startGiftLogin(getActivity(), selectedGiftId);
        LoginAppHelper.reportGiftLoginClick(getActivity(), 1, selectedGiftId);
    }

    protected int getLoginTypeCode() {
        // Returns 6 only for QQ and 5 for every other type, including 1, 9 and 10. The code is
        // used for click reports, for matching ThirdPartyAuthEvent and for the verify dialog;
        // example: loginType 7 gives 5.
        return loginType == 6 ? 6 : 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_login_dialog_wechat_login:
                // Without the policy accepted, the click only shows a centered tip and starts
                // nothing.
                if(!policyAccepted){
                    FxToast.showCenter(getActivity(), R.string.fa_common_login_policy_tip,1);
                    return;
                }
                if (loginType == 7) {//手机账号登录跳转到登录选择界面
                    // Set before opening the login page so that ThirdPartyAuthEvents arriving
                    // while that page handles login are ignored here; it is cleared when this
                    // activity is top-resumed again.
                    waitingForLoginResult = true;
                    if (!TextUtils.isEmpty(encryptNumber)) {
                        LoginPageRouter.create().setOneKeyLogin(true).setEncryptNumber(encryptNumber).start(this);
                    } else {
                        LoginPageRouter.create().setAutoLogin(false).start(this);
                    }
                } else if (loginHelper != null) {
                    // The loading dialog and loadingView share a request id. The
                    // ThirdPartyAuthEvent handler closes the dialog once an auth result arrives.
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                    loadingView.onStart(this, 843320265);
                    loginHelper.onRelease();
                    LoginAppHelper.reportLoginClick(getActivity(), getLoginTypeCode());
                }
                break;
            case R.id.fx_login_dialog_other_login_tips:
                //跳转到登录选择界面
                waitingForLoginResult = true;
                if (!TextUtils.isEmpty(encryptNumber)) {
                    LoginPageRouter.create().setOneKeyLogin(true).setEncryptNumber(encryptNumber).start(this);
                } else {
                    LoginPageRouter.create().setAutoLogin(false).start(this);
                }
                break;
            case R.id.fx_login_dialog_fast_login_layout:
                if(!policyAccepted) {
                    // Phone one-key login shows its own policy tip string; every other type shows
                    // the common one.
                    FxToast.showCenter(getActivity(), loginType == 1 ? R.string.fa_common_login_policy_tip_for_cmcc : R.string.fa_common_login_policy_tip, 1);
                    return;
                }
                // Type 10 also needs the cached entity. Type 9 opens the external quick-login app
                // and shows no loading dialog, while types 10 and 1 show one before the request.
                if (loginType == 10 && cachedLoginEntity != null) {
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 813367157);
                    fastLoginLastAccount();
                    LoginAppHelper.reportLoginClick(getActivity(), 10);
                } else if (loginType == 9) {
                    launchKugouQuickLogin();
                    LoginAppHelper.reportLoginClick(getActivity(), 9);
                } else if (loginType == 1) {
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 224395688);
                    requestFastLogin();
                    LoginAppHelper.reportLoginClick(getActivity(), 1);
                }
                break;
            case R.id.fx_login_dialog_close:
                // Dismissing runs dismissListener, which finishes the activity. In biz mode the
                // close is also posted as a UserRealNameEvent(1, 0).
                dismissLoginDialog();
                if (isBizMode()) {
                    EventBusHolder.getDefault().post(new UserRealNameEvent(1, 0));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        // This callback exists only from API 29 on; for older versions onResume clears the flag
        // instead.
        super.onTopResumedActivityChanged(isTopResumedActivity);
        if (isTopResumedActivity) {
            waitingForLoginResult = false;
        }
    }

    private void requestFastLogin() {
        // Phone one-key login. selectedKugouId is sent once and then reset to 0, so only the retry
        // right after an account selection carries that choice.
        loadingView.onStart(this, 224395688);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo result) {
                // The success report is sent even when the activity is already finishing; only the
                // toast and the dialog steps are skipped then.
                loadingView.onSuccess();
                LoginAppHelper.reportLoginSuccess(null, 1);
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showSuccess(getActivity().getApplicationContext(), R.string.fx_login_success);
                dismissLoginDialog();
                dismissLoadingDialog();
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String errorStatus) {
                if (isActivityFinished()) {
                    return;
                }
                dismissLoadingDialog();
                // A -2 error with both strings set carries a fresh encrypted number in
                // errorStatus. It is shown in the row, stored in the field and written back into
                // the intent so showDefaultLoginDialog rereads it; the user can then tap again.
                if (errorCode == -2 && !TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(errorStatus)) {
                    FxToast.show(getActivity(), errorMessage, 0);
                    encryptNumber = errorStatus;
                    if (fastLoginNicknameView != null) {
                        fastLoginNicknameView.setText(encryptNumber);
                    }
                    LoginDialogActivity.this.getIntent().putExtra("encryptNumber", encryptNumber);
                } else if (errorCode == 34175) {
                    // errorStatus holds JSON with an "info_list" array; the account picker opens,
                    // and a selection reruns this login with the chosen id.
                    handleMultiAccount(errorStatus);
                } else if (errorCode == 34183) {
                    // Needs a "certifycode" and a non-zero "userid" from the status JSON to open
                    // RcvBindActivity with request code 10. Bad JSON or missing fields end
                    // quietly, since the loading dialog was already dismissed.
                    try {
                        JSONObject json = new JSONObject(errorStatus);
                        String certifyCode = json.optString("certifycode");
                        long kugouId = JsonParser.optLong(json, "userid");
                        if (kugouId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AppActivityManager.getContext(), 99, null);
                            intent.putExtra("KUGOU_ID", kugouId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            getActivity().startActivityForResult(intent, 10);
                        }
                    } catch (JSONException e) {
                    }
                } else if (errorCode == 34282 && VerifyDialogHelper.getVerifyDialog(getActivity(), null) != null) {
                    VerifyDialogHelper.showVerifyDialog(getActivity(), getLoginTypeCode());
                } else {
                    if (errorCode == 34256) {
                        // This code also resets LoginHelper2 before the generic failure is shown.
                        LoginHelper2.reset();
                    }
                    // An empty server message is replaced by the "select another method" string.
                    loadingView.onFastLoginFail(LoginDialogActivity.this, TextUtils.isEmpty(errorMessage) ? getString(R.string.fx_login_failture_selectother) : errorMessage);
                }
            }
        };
        LoginHelper2.login(getActivity().getApplicationContext(), encryptNumber, selectedKugouId, loginCallback);
        selectedKugouId = 0;
    }

    /**
     * An empty status returns without any UI. The picker helper is created once, reused on later
     * calls and released in onDestroy.
     */
    private void handleMultiAccount(String errorStatus) {
        if (TextUtils.isEmpty(errorStatus)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(errorStatus);
            ArrayList<KgMultiAccountEntity> entities = JsonParser.parseList(json.getJSONArray("info_list"), KgMultiAccountEntity.class);
            if (multiAccountHelper == null) {
                multiAccountHelper = new KgMultiAccountHelper(getActivity());
            }
            multiAccountHelper.show(entities, new KgMultiAccountHelper.AccountSelectCallback() {
                @Override
                public void onSelected(long id) {
                    selectedKugouId = id;
                    // Only phone one-key login retries with the selected id; for other types the
                    // selection is just stored for the next phone request.
                    if (loginType == 1) {
                        requestFastLogin();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void loadKgAccountInfo() {
        // parseResult accepts the reply only when "kg_userId" is positive; appid and id are saved
        // to preferences at that point. The fx avatar and nickname are used when both are
        // non-empty, else the kg pair; example: "fx_img" empty while "fx_nickname" is set selects
        // kg_img and kg_nickname.
        new KgAccountLoginTask(this, new KgAccountLoginTask.KgAccountLoginTaskListener() {
            @Override
            public boolean parseResult(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    long kugouId = JsonParser.optLong(json, "kg_userId");
                    String fxImg = json.optString("fx_img");
                    String fxNickname = json.optString("fx_nickname");
                    String kgImg = json.optString("kg_img");
                    String kgNickname = json.optString("kg_nickname");
                    String loginName = json.optString("kg_name");
                    String appId = json.optString("appid");
                    if (kugouId > 0) {
                        kgAccountEntity = new KgAccountLoginEntity();
                        kgAccountEntity.setKgLoginAccount(loginName);
                        PreferenceUtil.put("kugou_login_appid", appId);
                        PreferenceUtil.put("kugou_login_kugouid", kugouId);
                        if (fxImg != null && fxNickname != null && fxImg.length() > 0 && fxNickname.length() > 0) {
                            kgAccountEntity.setKgLoginHeadUrl(fxImg);
                            kgAccountEntity.setKgLoginNickName(fxNickname);
                        } else {
                            kgAccountEntity.setKgLoginHeadUrl(kgImg);
                            kgAccountEntity.setKgLoginNickName(kgNickname);
                        }
                        return true;
                    }
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResult(boolean isSuccess) {
                // Nothing happens once the activity is finishing, so no dialog is shown on a dead
                // window.
                if (isActivityFinished())
                    return;
                if (isSuccess && FeatureConstants.isKgAccountLoginEnabled() && kgAccountEntity != null) {
                    // Any showing dialog is replaced. finishOnDismiss is cleared first so that
                    // this swap's dismissal does not finish the activity.
                    if (isLoginDialogShowing()) {
                        finishOnDismiss = false;
                        dismissLoginDialog();
                    }
                    showKgAccountDialog(kgAccountEntity);
                } else {
                    if (!isSuccess) {
                        // On failure a showing dialog is swapped the same way, here for the
                        // default dialog.
                        if (isLoginDialogShowing()) {
                            finishOnDismiss = false;
                            dismissLoginDialog();
                        }
                        showDefaultLoginDialog();
                    } else {
                        showDefaultLoginDialog();
                    }
                }
            }
        }).execute(new Integer[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, while a dialog other than last-account is showing and no loading dialog is
        // up, the kg lookup runs again, so returning from elsewhere can upgrade the dialog to type
        // 9.
        if (isLoginDialogShowing() && loginType != 10) {
            if (FeatureConstants.isKgAccountLoginEnabled() && !isLoadingShowing()) {
                loadKgAccountInfo();
            }
        }
        if (Build.VERSION.SDK_INT < 29) {//android10版本之前跳转其他页面回来的请求不给过滤处理
            waitingForLoginResult = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exit reporting and the login-state reset happen only when nobody is logged in at destroy
        // time.
        if (!CommonDeviceInfo.isLoggedIn()) {
            LoginAppHelper.reportDialogExit(0);
        }
        if (!CommonDeviceInfo.isLoggedIn()) {
            LoginStateHelper.reset();
        }
        fastLoginNicknameView = null;
        // Dismissing here can still run dismissListener, which calls finish and may send a cancel
        // report when not logged in.
        dismissLoginDialog();
        dismissLoadingDialog();
        if (thirdPartyLoginHelper != null) {
            thirdPartyLoginHelper.release();
        }
        if (loginHelper != null) {
            loginHelper.detach();
        }
        if (loginCallback != null) {
            // Only the callback currently held in the field is removed, that is, the one installed
            // by the most recent flow.
            LoginManager.getInstance(this).removeCallback(loginCallback);
        }
        giftDialogShowing = false;
        lastGiftId = 0;
        if (multiAccountHelper != null) {
            multiAccountHelper.release();
        }
    }

    /**
     * 已跳转到其他登录页面时忽略第三方授权事件
     */
    private boolean waitingForLoginResult = false;

    /**
     * Shared by all three dialog kinds. When not logged in, a cancel report follows, carrying the
     * gift id in gift mode. The flag is reset afterwards whatever branch ran.
     */
    protected DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (finishOnDismiss) {
                LoginDialogActivity.this.finish();
                if (!CommonDeviceInfo.isLoggedIn()) {
                    if (isGiftLoginMode()) {
                        LoginAppHelper.reportDialogCancel(AppActivityManager.getContext(), 1, true, selectedGiftId);
                    } else {
                        LoginAppHelper.reportDialogCancel(AppActivityManager.getContext(), 1);
                    }
                }
            }
            finishOnDismiss = true;
        }
    };

    private void dismissLoginDialog() {
        // Calls dismiss only on a showing dialog, which in turn triggers dismissListener.
        if (isLoginDialogShowing()) {
            loginDialog.dismiss();
        }
    }

    private boolean isLoginDialogShowing() {
        return loginDialog != null && loginDialog.isShowing();
    }

    private void fastLoginLastAccount() {
        // Logs in again with the cached last account. Any failure, whatever its code, shows the
        // same "select another method" message.
        FxLog.record("login", "LoginDialogActivity", "Last account fast login.");
        loadingView.onStart(this, 813367157);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo result) {
                loadingView.onSuccess();
                LoginAppHelper.reportLoginSuccess(null, 10);
                if (isActivityFinished()) {
                    return;
                }
                FxToast.showSuccess(getActivity().getApplicationContext(), R.string.fx_login_success);
                dismissLoginDialog();
                dismissLoadingDialog();
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String errorStatus) {
                if (isActivityFinished()) {
                    return;
                }
                loadingView.onFastLoginFail(LoginDialogActivity.this, getString(R.string.fx_login_failture_selectother));
                dismissLoadingDialog();
            }
        };
        LoginManager.getInstance(this).loginLastAccount(false, loginCallback);
    }

    private void launchKugouQuickLogin() {
        String quickLoginUri = "fanxing://" + getPackageName() + ".start.quicklogin.logindialog";
        String appName = getResources().getString(R.string.fx_app_name);
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kugou://start.quicklogin"));
        intent.putExtra("quick_login_uri", quickLoginUri);
        intent.putExtra("quick_login_app_name", appName);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        // Checks first that some activity resolves the intent. When none does, or when starting it
        // throws, the same centered toast suggests another login method.
        if (!activities.isEmpty()) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showCenter(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            }
        } else {
            FxToast.showCenter(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the RcvBindActivity bind started by the failure handlers; any result
        // from it finishes this activity. All other results go to the WeChat or QQ delegate when
        // there is one.
        if (requestCode == 10) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            if (loginHelper != null)
                loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(ThirdPartyAuthEvent event) {
        // Ignored while another login page handles the login, or once finishing.
        if (event == null || isFinishing() || (waitingForLoginResult )) {
            return;
        }
        // This local shadows the field. A code of 0 matches any dialog; otherwise it must equal
        // getLoginTypeCode, so a WeChat-coded event (5) is ignored while the QQ dialog (6) is
        // shown.
        int loginType = LoginAppHelper.toLoginTypeCode(event.type);
        if (loginType == 0 || getLoginTypeCode() == loginType) {
            dismissLoadingDialog();
            // resultCode 0 means cancel, 1 means authorized and starts the server login, and any
            // other value is an auth failure, shown with the event message or a default string.
            if (event.resultCode == 0) {
                loadingView.onCancel();
                showToast(R.string.fx_thirdlogin_auth_cancel);
            } else if (event.resultCode == 1) {
                showToast("授权成功，正在登录...");
                loadingView.onSuccess();
                showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 336857357);
                loginWithThirdParty(event.type, event.accessToken, event.openId, event.appId, event.unionId);
            } else {
                if (!TextUtils.isEmpty(event.message)) {
                    loadingView.onAuthFail(this, event.message);
                } else {
                    loadingView.onAuthFail(this, getString(R.string.fx_thirdlogin_auth_fail));
                }
            }
        }
    }

    public void loginWithThirdParty(int type, String accessToken, String openId, String appId, String unionId) {
        // Builds the server request from the auth result. Gift mode adds the gift flag and gift
        // id, and type 42 also carries unionId and appId.
        DensityUtils.getDisplayMetrics(getActivity());
        LoginRequest request = new LoginRequest(type, openId, accessToken);
        if (isGiftLoginMode()) {
            request.setGiftLogin(true);
            request.setGiftId(selectedGiftId);
        }
        if (type == 42) {
            request.setUnionId(unionId);
            request.setAppId(appId);
        }
        loadingView.onStart(this, 336857357);
        loginCallback = new LoginCallback() {

            @Override
            public void onLoginSuccess(LoginUserInfo result) {
                loadingView.onSuccess();
                // On success only a toast is shown here; this callback neither closes the dialog
                // nor finishes the activity.
                FxToast.showCenter(getActivity(), getText(R.string.fx_login_success), 0, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String errorStatus) {
                // Bind data in errorStatus opens RcvBindActivity (request code 10). Bad JSON or
                // missing fields fall through to the generic failure at the end.
                if (errorCode == 34183 && !TextUtils.isEmpty(errorStatus)) {
                    try {
                        JSONObject json = new JSONObject(errorStatus);
                        String certifyCode = json.optString("certifycode");
                        long kugouId = JsonParser.optLong(json, "userid");
                        if (kugouId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AppActivityManager.getContext(), 99, null);
                            intent.putExtra("KUGOU_ID", kugouId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            getActivity().startActivityForResult(intent, 10);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                } else if (errorCode == 34282 && VerifyDialogHelper.getVerifyDialog(getActivity(), null) != null) {
                    dismissLoadingDialog();
                    VerifyDialogHelper.showVerifyDialog(getActivity(), getLoginTypeCode());
                    return;
                } else if (errorCode == 30798 && type == 42) {
                    dismissLoadingDialog();

                    //跳转到绑定手机号登录页面，并附带上第三方登录信息
                    Intent intent = BindPhoneLoginActivity.createThirdPartyIntent(getActivity(), type, null, accessToken, openId, unionId);
                    startActivity(intent);
                    return;
                }
                dismissLoadingDialog();
                if (TextUtils.isEmpty(errorMessage)) {
                    // An empty message becomes the failure string with the error code filled in.
                    errorMessage = getString(R.string.fx_login_failture, errorCode);
                }
                loadingView.onLoginFail(LoginDialogActivity.this, errorMessage);
            }
        };
        LoginManager.getInstance(this).login(request, loginCallback);
    }
    public void onEventMainThread(KugouBoundEvent event) {
        // Once logged in, the event is ignored. Otherwise its agreed flag becomes policyAccepted,
        // which createLoginView applies when a dialog is rebuilt.
        if (event == null) {
            return;
        }
        if(hasLoggedIn()){
            return;
        }
        policyAccepted = event.agreed;
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        if(isActivityFinished()) {
            return;
        }
        // Only type 257 is acted on. It records a past success and then finishes the activity,
        // either at once or after the award lookup when guideAid is positive.
        if (event.type == 257) {
            PreferenceUtils.put(getApplicationContext(), "EVER_LOGIN_SUCCESS", true);
            // 有引导活动时先请求领奖信息
            if (guideAid > 0) {
                new GuideLoginAwardProtocol(getApplicationContext())
                        .request(new ApiListCallback() {
                            @Override
                            public void onSuccess(BaseEntity entity) {
                                handleAwardInfo((GuideLoginAwardInfo) entity);
                            }

                            public void handleAwardInfo(GuideLoginAwardInfo info) {
                                if (info != null) {
                                    if (isActivityFinished()) {
                                        return;
                                    }
                                    // The award page opens only when it has both a URL and a
                                    // positive aid; example: "p?a=1" with aid 5 opens
                                    // "p?a=1&aid=5".
                                    if (!StringUtils.isEmpty(info.getPageUrl()) && info.getAid() > 0) {
                                        String url = appendAidParam(info.getPageUrl(), info.getAid());
                                        AppActivityManager.openWebPage(getActivity(), url, false, false, true);
                                    }
                                    // Cleared so the award is handled only once; every lookup
                                    // outcome, including null info, failure and network error,
                                    // ends in finish.
                                    guideAid = 0;
                                }
                                finish();
                            }

                            @Override
                            public void onNetworkError() {
                                finish();
                            }

                            @Override
                            public void onFail(Integer positionId, String errorMessage) {
                                finish();
                            }
                        });
            } else {
                finish();
            }
        }
    }

    /**
     * Appends with "?", or "&" when the url already has a query: "page" and aid 12 give "page?aid=12".
     */
    private String appendAidParam(String url, int aid) {
        // The caller has already checked the URL as non-empty, so contains never sees null here.
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append(url.contains("?") ? "&aid=" : "?aid=");
        builder.append(aid);
        return builder.toString();
    }

    private void initThirdPartyLogin(Intent intent) {
        // Runs only from onNewIntent while no authorization is in progress. The listener and the
        // callback are built for each intent, and the callback also goes into loginCallback so
        // that onDestroy can unregister it.
        if (thirdPartyLoginHelper == null) {
            thirdPartyLoginHelper = new QuickLoginHelper(getActivity());
        }
        thirdPartyLoginHelper.handleIntent(intent, new QuickLoginHelper.QuickLoginListener() {
            @Override
            public void onAuthStart() {
                // onNewIntent checks this flag, and the delayed loading dialog depends on it. It
                // is cleared by cancel, login success or failure.
                authInProgress = true;
                // 授权仍在进行时延迟显示加载框
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read again when the delay ends: a cancel or result within
                        // 500 ms keeps the loading dialog from ever appearing.
                        if (authInProgress) {
                            showLoadingDialog(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                        }
                    }
                }, 500);
            }

            @Override
            public void onAuthCancel() {
                authInProgress = false;
                FxToast.show(getActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }
        }, loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginUserInfo result) {
                authInProgress = false;
                dismissLoadingDialog();
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_success");
                LoginAppHelper.reportLoginSuccess(getActivity(), 9);
                // The activity finishes first; the toast follows 300 ms later on the application
                // context, so it does not depend on the finished window.
                finish();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showSuccess(getApplicationContext(), R.string.fx_login_success);
                    }
                }, 300);
            }

            @Override
            public void onLoginFail(int errorCode, String errorMessage, String errorStatus) {
                // Clearing the flag lets the next intent start a new authorization. The toast
                // shows the server message or the code-formatted default, and the same text goes
                // into the failure statistic.
                authInProgress = false;
                dismissLoadingDialog();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.fx_login_failture, errorCode);
                }
                FxToast.show(getActivity(), errorMessage, 0);
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_fail", errorMessage);
            }
        });
    }

    protected boolean isBizMode() {
        return bizType == 1;
    }

    /**
     * While a loading dialog is showing, later calls do nothing, so the first message and request
     * id stay. An empty message gets a default text, and the dialog can be cancelled by the back
     * key or an outside tap.
     */
    private void showLoadingDialog(String msg, int requestId) {
        if (isLoadingShowing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "正在请求...";
        }
        loadingDialog = new DialogBuilder(this, requestId).setMessage(msg).setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    private boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
