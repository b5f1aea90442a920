/*
 * Keeps at most one login in flight: loginCallback is non-null while a request is pending, and
 * both the button state and login() check it. The phone number from the intent's phone extra is
 * used for the login and for every resend. A resend that fails with a captcha code opens
 * CaptchaHelper, and a passed captcha comes back through onVerifyResult, which repeats the request
 * with its ticket and random string.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.modul.user.helper.CaptchaHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.protocol.sms.SmsCodeProtocol;

import de.greenrobot.event.EventBus;

/**
 * Verify-code step of SMS login: shows the phone the code went to and signs in with the phone and
 * the typed code. The code can be sent again, through a captcha when the server asks for one. A
 * sign-in closes this page and, through a UserLoginEvent of type 261, the phone-entry page.
 */
public class MobileCodeActivity extends AbsLoginActivity implements View.OnClickListener, CaptchaHelper.OnVerifyListener {

    private String phone;
    private FXInputEditText codeInput;
    private Button loginButton;
    /**
     * Created on the first captcha-requiring failure and reused after that; dismissed when a code
     * is sent and in onDestroy.
     */
    private CaptchaHelper verifyHelper;
    /**
     * Non-null while a login is pending; either outcome clears it, and onDestroy uses it to detach
     * from LoginManager.
     */
    private LoginCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_mobile_code_activity);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findView(R.id.fx_mobile_code_phone)).setText(phone);
        findViewWithClick(R.id.fx_mobile_code_resend_btn, this);
        loginButton = findViewWithClick(R.id.fx_mobile_code_login_btn, this);
        loginButton.setEnabled(false);
        codeInput = findView(R.id.fx_mobile_code_input);
        // As on the phone page, the button is on only while there is something to send.
        codeInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Stays off while a login is pending, so typing cannot re-enable it mid-request.
                loginButton.setEnabled(loginCallback == null && !TextUtils.isEmpty(text.trim()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_mobile_code_login_btn) {
            // Trimmed, so a code made only of spaces counts as empty and login returns at once.
            login(codeInput.getInputText().trim());
        } else if (v.getId() == R.id.fx_mobile_code_resend_btn) {
            // A null ticket and random string ask for a plain resend without a captcha.
            requestSmsCode(null, null);
        }
    }

    private void login(String code) {
        // Ignores a second tap while a login is pending, and ignores an empty code.
        if (loginCallback != null || TextUtils.isEmpty(code)) {
            return;
        }
        loginButton.setEnabled(false);
        loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginUserInfo userInfo) {
                // Cleared first so that onDestroy, which follows finish, finds nothing to remove.
                loginCallback = null;
                EventBus.getDefault().post(new UserLoginEvent(UserLoginEvent.FAST_LOGIN));
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String errorType) {
                // Cleared before the finishing check, so a later tap can start a new login.
                loginCallback = null;
                if (isFinishing()) {
                    return;
                }
                showToast(TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg);
                // Re-enabled only if the box still holds non-blank text.
                loginButton.setEnabled(!TextUtils.isEmpty(codeInput.getInputText().trim()));
            }
        };
        // The field is assigned before the call, so a callback that runs at once still clears it.
        LoginManager.getInstance(this).loginByMobileCode(phone, code, loginCallback);
    }

    private void requestSmsCode(String encodeTicket, String encodeRandstr) {
        // Type 5 is the same value the phone-entry page passes for its first send.
        new SmsCodeProtocol(this).requestCode(phone, 5, encodeTicket, encodeRandstr, new SmsCodeProtocol.Callback() {
            @Override
            public void onSuccess(int requestId) {
                if (isFinishing()) {
                    return;
                }
                // Closes the captcha once a code has gone out after it.
                if (verifyHelper != null) {
                    verifyHelper.dismiss();
                }
                showToast("验证码已发送");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                // These codes need a captcha first; a passed captcha sends again through
                // onVerifyResult.
                if (errorCode == 30709 || errorCode == 20021 || errorCode == 20020) {
                    if (verifyHelper == null) {
                        verifyHelper = new CaptchaHelper(MobileCodeActivity.this, MobileCodeActivity.this);
                    }
                    verifyHelper.show();
                }
                // The server message is shown for every failure, the captcha cases included.
                showToast(msg);
            }
        });
    }

    @Override
    public void onVerifyResult(String ticket, String randStr) {
        // If the ticket or the random string is empty, nothing is sent.
        if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
            requestSmsCode(ticket, randStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the captcha so it does not outlive the activity.
        if (verifyHelper != null) {
            verifyHelper.dismiss();
        }
        if (loginCallback != null) {
            // Detaches a pending login so its callback does not reach this destroyed activity.
            LoginManager.getInstance(this).removeCallback(loginCallback);
        }
    }
}
