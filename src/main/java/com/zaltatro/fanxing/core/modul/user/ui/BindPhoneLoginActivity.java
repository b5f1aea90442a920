/*
 * Collects a phone number and SMS code to finish a login that needs a bound phone, either an
 * account/password login (type 0) or a third-party authorization login (type 1), chosen by the
 * "type" intent extra. The two static intent builders pack the credentials, and onCreate reads
 * them back and closes the page when required ones are missing. The send button goes through
 * requestSmsCode, which may open a captcha whose ticket re-enters requestSmsCode. A successful
 * send starts a 60-second countdown on the button. login hands a request and a shared
 * LoginCallback to LoginManager, and onDestroy unregisters that callback and cancels any pending
 * countdown tick.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.user.helper.CaptchaHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.protocol.sms.SmsCodeProtocol;

@PageInfoAnnotation(id = 127515359)
public class BindPhoneLoginActivity extends BaseUIActivity implements View.OnClickListener, CaptchaHelper.OnVerifyListener {
    private int loginType = 0; // 0-账号登录, 1-第三方登录
    private FXInputEditText phoneInput;
    private FXInputEditText codeInput;
    private Button sendCodeButton;
    private Button loginButton;
    private View dividerLine;

    /**
     * Filled only for type 0; both are sent again with the phone and code in login().
     */
    private String account;
    private String passwd;

    /**
     * Filled only for type 1 and passed to bindThirdPartyLogin; onCreate requires only
     * accessToken, openId and a positive partnerId.
     */
    private String idToken;
    private String accessToken;
    private String openId;
    private int partnerId;
    private String unionId;
    /**
     * Mirrors the phone input's text, kept current by its text listener, so requestSmsCode and
     * login read the latest value without querying the view.
     */
    private String phone;
    /**
     * Kept in a field so onDestroy can remove it from LoginManager; each login() call replaces it
     * with a new instance.
     */
    private LoginCallback loginCallback;

    /**
     * Created lazily by startCountdown and bound to the main looper, so the countdown runnable may
     * touch the button directly.
     */
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Seconds left before the send button re-enables; setSendButtonEnabled(false) resets it to 60
     * before each countdown.
     */
    private int countdown = 60;
    /**
     * True while an SMS request is in flight; requestSmsCode drops new calls until a callback
     * clears it.
     */
    private boolean sendingCode;
    private CaptchaHelper verifyHelper;
    private PopupWindow loadingPopup;
    private SmsCodeProtocol smsProtocol;

    /**
     * Builds a type 0 intent; the extra keys must match the ones onCreate reads, and an empty
     * account or passwd makes the page close at once.
     */
    public static Intent createAccountIntent(Context context, String account, String passwd) {
        Intent intent = new Intent(context, BindPhoneLoginActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("passwd", passwd);
        intent.putExtra("type", 0);
        return intent;
    }

    /**
     * Builds a type 1 intent; idToken and unionId may be empty, but a missing accessToken or
     * openId, or a partnerId of zero or less, makes onCreate close the page.
     */
    public static Intent createThirdPartyIntent(Context context, int partnerId, String idToken, String accessToken, String openid, String unionid) {
        Intent intent = new Intent(context, BindPhoneLoginActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id_token", idToken);
        intent.putExtra("access_token", accessToken);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("partnerid", partnerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_bind_phone_login_activity);
        enableTitleBar(true);

        loginType = getIntent().getIntExtra("type", 0);

        account = getIntent().getStringExtra("account");
        passwd = getIntent().getStringExtra("passwd");

        idToken = getIntent().getStringExtra("id_token");
        accessToken = getIntent().getStringExtra("access_token");
        openId = getIntent().getStringExtra("openid");
        // The -1 default makes a missing partner id fail the partnerId <= 0 check below.
        partnerId = getIntent().getIntExtra("partnerid", -1);
        unionId = getIntent().getStringExtra("unionid");

        // Validates only the fields for the chosen type; each failure shows a toast and closes the
        // page through the overridden finish().
        if (loginType == 0) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passwd)) {
                showToast("数据异常，请返回重新输入账号密码");
                finish();
            }
        } else if (loginType == 1) {
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId) || partnerId <= 0) {
                showToast("数据异常，请返回重新授权登录");
                finish();
            }
        }

        TextView topRightView = new TextView(this);
        topRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topRightView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        topRightView.setPadding(0, 0, 30, 0);
        topRightView.setText("遇到问题");
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.startHelpPage(getActivity());
            }
        });
        setTopRightView(topRightView);

        phoneInput = (FXInputEditText) findView(R.id.fx_phone_input);
        codeInput = (FXInputEditText) findView(R.id.fx_code_input);
        sendCodeButton = (Button) findView(R.id.fx_send_code_btn);
        loginButton = (Button) findView(R.id.fx_login_btn);
        dividerLine = findViewById(R.id.fx_bindphone_login_line);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // Re-derives the login button state from both inputs: it is enabled only for an 11-digit
        // phone plus a non-empty code, and every other case disables it.
        phoneInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                boolean loginBtnEnable = false;
                phone = text;
                if (isValidPhone(text)) {
                    if (!TextUtils.isEmpty(codeInput.getInputText())) {
                        loginButton.setEnabled(true);
                        loginBtnEnable = true;
                    }
                }
                if (!loginBtnEnable) {
                    loginButton.setEnabled(false);
                }
            }
        });

        phoneInput.setOnInputFocusChangeListener(new FXInputEditText.OnInputFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneInput.setInputBackground(R.drawable.fx_login_edittext_selected_bg);
                } else {
                    phoneInput.setInputBackground(R.drawable.fx_login_edittext_normal_bg);
                }
            }
        });

        // Applies the same enable rule from the code field, and calls setEnabled(false) only when
        // the button is currently enabled.
        codeInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                boolean loginEnable = false;
                if (!TextUtils.isEmpty(text) && isValidPhone(phoneInput.getInputText())) {
                    loginEnable = true;
                }
                if (loginEnable) {
                    loginButton.setEnabled(true);
                    return;
                }
                if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            }
        });

        // Focusing the code field resets the phone field's highlight and colors the divider line,
        // which reverts to grey on blur.
        codeInput.setOnInputFocusChangeListener(new FXInputEditText.OnInputFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneInput.setInputBackground(R.drawable.fx_login_edittext_normal_bg);
                    dividerLine.setBackgroundColor(getResources().getColor(R.color.fa_c_00D2BB));
                } else {
                    dividerLine.setBackgroundColor(getResources().getColor(R.color.fa_c_e5e5e5));
                }
            }
        });
    }

    @Override
    public void slideInAnimation() {
        overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out);
    }

    /**
     * Adds the exit animation to every finish, including the ones triggered from onCreate
     * validation and from the login success callback.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fa_slide_left_in, R.anim.fa_slide_right_out);
    }

    /**
     * The send button passes null ticket and randstr, meaning a first attempt without a captcha;
     * captcha retries come through onVerifyResult instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_send_code_btn) {
            requestSmsCode(null, null);
        } else if (id == R.id.fx_login_btn) {
            login();
        }
    }

    /**
     * Enabled restores the normal label and color. Disabled resets the countdown to 60, shows
     * "60s" and starts ticking, so it is called after a code is sent successfully.
     */
    private void setSendButtonEnabled(boolean enabled) {
        if (sendCodeButton == null) {
            return;
        }
        if (enabled) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_primary_color));
        } else {
            sendCodeButton.setEnabled(false);
            countdown = 60;
            sendCodeButton.setText("重新获取" + countdown + "s");
            sendCodeButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_gray3));

            startCountdown();
        }
    }

    /**
     * The runnable is built once and reused. Each tick decrements, relabels and reposts itself
     * after 1000 ms until countdown reaches 0, then re-enables the button. Example: from 60, the
     * first tick shows 59, and the 60th tick hits 0 and restores the button after about 60
     * seconds.
     */
    private void startCountdown() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown > 0) {
                        sendCodeButton.setText("重新获取" + countdown + "s");
                        handler.postDelayed(this, 1000);
                    } else {
                        setSendButtonEnabled(true);
                    }
                }
            };
        }
        // Posts only the first tick; later ticks are reposted by the runnable itself.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Checks the phone, lazily creates the protocol and ignores the call while a send is in
     * flight. ticket and randstr are null on a first attempt and carry captcha results on a retry.
     */
    private void requestSmsCode(String encodeTicket, String encodeRandstr) {
        if (!isValidPhone(phone)) {
            showToast("请输入有效的手机号");
            return;
        }
        if (smsProtocol == null) {
            smsProtocol = new SmsCodeProtocol(this);
        }
        if (sendingCode) {
            return;
        }
        sendingCode = true;
        smsProtocol.requestCode(phone, 2, encodeTicket, encodeRandstr, new SmsCodeProtocol.Callback() {
            @Override
            public void onSuccess(int requestId) {
                if (isFinishing()) {
                    return;
                }
                // Clears the in-flight flag, hides the loading popup and the captcha shown for a
                // retry, then locks the button into its countdown.
                sendingCode = false;
                showToast("验证码已发送");
                dismissLoadingPopup();
                if (verifyHelper != null) {
                    verifyHelper.dismiss();
                }
                setSendButtonEnabled(false);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                sendingCode = false;

                if (TextUtils.isEmpty(msg)) {
                    msg = "发送验证码失败";
                }
                showToast(msg);

                // These codes open the captcha. Solving it calls onVerifyResult, which sends the
                // request again with the ticket.
                if (errorCode == 30709 || errorCode == 20021 || errorCode == 20020) {
                    // 需要验证码
                    showVerifyHelper();
                }

                dismissLoadingPopup();
            }
        });
    }

    /**
     * Accepts exactly 11 ASCII digits: "12345678901" passes, while "1234567890" (10 digits) and
     * "+1234567890" fail, and null or empty returns false.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("^\\d{11}$");
    }

    /**
     * Guards login() against a second request while one is pending; the callback clears it.
     */
    private boolean loggingIn;

    /**
     * Requires a non-empty code but does not recheck the phone here, relying on the button being
     * enabled only for a valid phone. It marks the request in progress, swaps the button to its
     * loading state and sends the request for the current type.
     */
    private void login() {
        if (loggingIn) {
            return;
        }
        String code = codeInput.getInputText();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        loggingIn = true;
        setLoginButtonLoading(true);
        loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginUserInfo entity) {
                if (isFinishing()) {
                    return;
                }
                loggingIn = false;
                // RESULT_OK tells the launching page that the bound-phone login succeeded before
                // this page closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int errCode, String error_msg, String extra) {
                if (isFinishing()) {
                    return;
                }
                loggingIn = false;
                // Specific error codes get their own handling: a limit dialog, a bind-conflict
                // page that needs a non-empty extra plus the account, an account-state dialog
                // whose flag is extra equal to "1", or a verify dialog. All other codes toast the
                // message, falling back to a default text.
                if (errCode == 34174) {
                    DialogUtils.showDialog(getActivity(), getString(R.string.fx_bindmobile_fail)
                            , getString(R.string.fx_bindmobile_more_than_limit_tips), "确定", null, null);
                } else if (errCode == 34216 && !TextUtils.isEmpty(extra)) {
                    AppActivityManager.startBindConflictPage(getActivity(), extra, account);
                } else if (errCode == 2001005 && extra != null) {
                    com.zaltatro.fanxing.allinone.user.dialog.AccountStateDialog.show(getActivity(), error_msg, extra.equals("1"));
                } else if (errCode == 34282 && VerifyDialogHelper.getHelper(getActivity(), null) != null) {
                    VerifyDialogHelper.show(getActivity(), 11);
                } else {
                    if (TextUtils.isEmpty(error_msg)) {
                        error_msg = "登录失败";
                    }
                    showToast(error_msg);
                }
                // loggingIn is false here, so this restores the "确定" label and re-enables the
                // button only if both inputs are still valid.
                setLoginButtonLoading(loggingIn);
            }
        };
        // Type 0 resends account and passwd with the phone and code; type 1 builds a third-party
        // request instead.
        if (loginType == 0) {
            AccountLoginRequest req = new AccountLoginRequest(account, passwd);
            req.setPhone(phone).setSmsCode(code);
            LoginManager.getInstance(this).loginByAccount(req, loginCallback);
        } else if (loginType == 1) {
            bindThirdPartyLogin(code, loginCallback);
        }
    }

    /**
     * Adds the bound phone and SMS code to the partner credentials taken from the intent; the
     * shared callback receives the result.
     */
    private void bindThirdPartyLogin(String code, LoginCallback loginCallback) {
        LoginRequest loginRequest = new LoginRequest(partnerId, openId, accessToken);
        loginRequest.setIdToken(idToken);
        loginRequest.setUnionId(unionId);
        loginRequest.setPhone(phone);
        loginRequest.setSmsCode(code);
        LoginManager.getInstance(this).loginByThirdParty(loginRequest, loginCallback);
    }

    /**
     * The loading state always disables the button. The normal state only re-enables it when the
     * inputs are valid and otherwise leaves it disabled.
     */
    private void setLoginButtonLoading(boolean isLoading) {
        if (isLoading) {
            loginButton.setText("绑定中..." );
            loginButton.setEnabled(false);
        } else {
            loginButton.setText("确定");
            if (isValidPhone(phoneInput.getInputText()) && !TextUtils.isEmpty(codeInput.getInputText())) {
                loginButton.setEnabled(true);
            }
        }
    }

    /**
     * Creates the captcha once, with this activity as both context and result listener. Later
     * calls re-show it only if it is hidden.
     */
    private void showVerifyHelper() {
        if (verifyHelper == null) {
            verifyHelper = new CaptchaHelper(this, this);
            verifyHelper.show();
        } else if (!verifyHelper.isShowing()) {
            verifyHelper.show();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Ignores results missing either value. Otherwise it retries the send with the captcha data
     * and shows a loading popup over the still-open captcha.
     */
    @Override
    public void onVerifyResult(String ticket, String randStr) {
        if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
            requestSmsCode(ticket, randStr);
            showLoadingPopup();
        }
    }

    /**
     * Acts only while the captcha is visible, because it anchors the popup to that dialog's
     * window. The popup is built once and is neither focusable nor touchable, so the captcha keeps
     * its input, and it is placed at the bottom with a -20dp offset.
     */
    private void showLoadingPopup() {
        if (verifyHelper == null || !verifyHelper.isShowing()) {
            return;
        }
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            loadingPopup.setContentView(View.inflate(this, R.layout.fx3_loading_toast_layout, null));
            loadingPopup.setFocusable(false);
            loadingPopup.setTouchable(false);
            loadingPopup.setOutsideTouchable(false);
            loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        Dialog dialog = verifyHelper.getDialog();
        if (dialog != null) {
            loadingPopup.showAtLocation(dialog.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                    -DensityUtils.dip2px(this, 20f));
        }
    }

    /**
     * Called from both SMS callbacks, so the popup closes whether the retry succeeds or fails.
     */
    private void dismissLoadingPopup() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Cancels the pending countdown tick and unregisters the login callback so neither reaches
     * this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        if (loginCallback != null) {
            LoginManager.getInstance(this).removeCallback(loginCallback);
        }
    }
}
