/*
 * First step of an SMS-code login: it takes a phone number through an in-app numeric keyboard
 * while the system soft keyboard is suppressed. Once the input holds 11 characters and passes
 * PhoneValidator, it requests a code and opens the verify-code login page. Certain failure codes
 * open a captcha, whose ticket is sent back through requestSmsCode with a loading popup over the
 * dialog. A "SOURCE" extra marks arrivals from the third-party page, which adds statistics events
 * and is forwarded to the next page. A UserLoginEvent of type 261 closes this page.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.input.keyboard.NumericKeyboard;
import com.zaltatro.fanxing.allinone.watch.input.keyboard.OnKeyboardListener;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.user.helper.CaptchaHelper;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.protocol.sms.SmsCodeProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@PageInfoAnnotation(id = 911436456)
@Deprecated
public class FastLoginActivity extends AbsLoginActivity implements View.OnClickListener, OnKeyboardListener, CaptchaHelper.OnVerifyListener {

    private FXInputEditText phoneInput;
    private Button loginButton;
    private PopupWindow loadingPopup;
    private String phone;
    private boolean busy = false;
    private PhoneValidator phoneValidator;
    private CaptchaHelper verifyHelper;

    private NumericKeyboard numericKeyboard;
    /**
     * Reused scratch buffer that onKeyInput clears and refills to build the new input text.
     */
    private StringBuilder inputBuffer;
    private String phoneText;
    /**
     * Set from the launching intent in onCreate; it enables extra statistics and is passed to the
     * verify-code page.
     */
    public boolean fromThirdParty = false;

    /**
     * The cancel key dismisses the keyboard and clears the input. Any other key is appended to the
     * current text and written back, and the cursor moves to the end only while the text is
     * shorter than 11. Example: "138" plus "5" gives "1385" with the cursor at 4.
     */
    @Override
    public void onKeyInput(String keycode) {
        String delSign = getResources().getString(R.string.fa_fastlogin_mobile_code_cancel);
        if (keycode.equals(delSign) && numericKeyboard != null) {
            numericKeyboard.dismiss();
            phoneInput.setInputText("");
            return;
        }
        if (phoneInput != null) {
            phoneText = phoneInput.getInputText();
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append(phoneInput.getInputText()).append(keycode);
            phoneInput.getEditText().setText(inputBuffer);
            if (inputBuffer.length() < 11) {
                phoneInput.setSelection(phoneInput.getInputText().length());
            }

        }
    }

    /**
     * Removes the last character, so "1385" becomes "138"; an empty input is left unchanged.
     */
    @Override
    public void onDelete() {
        phoneText = phoneInput.getInputText();
        if (phoneInput != null && phoneText.length() > 0) {
            phoneInput.setInputText(phoneText.substring(0, phoneText.length() - 1));
        }

    }

    /**
     * 访问后台 获取验证码
     *
     * @param phone
     */
    private void requestSmsCode(String phone, String encodeTicket, String encodeRandstr) {
        // Builds a new protocol for each request. The phone is passed in explicitly, so a captcha
        // retry reuses the number stored by onClick.
        SmsCodeProtocol smsProtocol = new SmsCodeProtocol(getActivity());
        smsProtocol.requestCode(phone, 5, encodeTicket, encodeRandstr, new SmsCodeProtocol.Callback() {
            @Override
            public void onSuccess(int requestId) {
                if (isActivityGone()) {
                    return;
                }
                showLoadingPopupDismiss();
                if (verifyHelper != null) {
                    verifyHelper.dismiss();
                }
                // Hands the phone and the third-party flag to the verify-code page; this page
                // itself stays open.
                AppActivityManager.startVerifyCodeLogin(getActivity(), phone, fromThirdParty);

            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isActivityGone()) {
                    return;
                }
                // These codes open the captcha, and its result comes back through onVerifyResult.
                if (errorCode == 30709 || errorCode == 20021 || errorCode == 20020) {
                    //需要验证码
                    showVerifyHelper();
                }
                showLoadingPopupDismiss();
                showToast(msg);

            }
        });

    }

    /**
     * Creates the captcha once and re-shows it if hidden. For third-party arrivals, it logs a
     * popup-show event on every call.
     */
    private void showVerifyHelper() {
        if (verifyHelper == null) {
            verifyHelper = new CaptchaHelper(this, this);
            verifyHelper.show();
        } else if (!verifyHelper.isShowing()) {
            verifyHelper.show();
        }
        if (fromThirdParty) {
            Statistics.onEvent(getActivity(), "fx_login_message_login_page_verify_popup_show");
        }
    }

    /**
     * Dismisses the captcha and loading popup so neither outlives this activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyHelper != null && verifyHelper.isShowing()) {
            verifyHelper.dismiss();
        }
        showLoadingPopupDismiss();
    }

    @Override
    protected void applyWindowStyle() {
        super.applyWindowStyle();
        DensityUtils.setupWindow(getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_fastlogin_activity);
        phoneValidator = new PhoneValidator(this);
        Intent intent = getIntent();
        // Calling equals on the constant keeps this null-safe when the extra is absent.
        if (intent != null && "THIRD_PARTY_PAGE_SOURCE".equals(intent.getStringExtra("SOURCE"))) {
            fromThirdParty = true;
        }
        if (fromThirdParty) {
            Statistics.onEvent(this, "fx_login_message_login_page_show");
        }
        initViews();
    }

    private void initViews() {
        phoneInput = (FXInputEditText) findViewById(R.id.kg_fastlogin_phonenumber);
        // The soft keyboard is suppressed so only the numeric keyboard types; focus is still
        // requested so the cursor shows in the field.
        disableSoftInput(phoneInput.getEditText());
        phoneInput.getEditText().requestFocus();

        loginButton = (Button) findViewWithClick(R.id.fx_btn_fastlogin_login, this);
        loginButton.setEnabled(false);
        phoneInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Enables the button only at exactly 11 characters and hides the cursor then; any
                // other length disables the button and shows the cursor.
                if (text.length() == 11) {
                    loginButton.setEnabled(true);
                    phoneInput.getEditText().setCursorVisible(false);
                } else {
                    loginButton.setEnabled(false);
                    phoneInput.getEditText().setCursorVisible(true);
                }
            }
        });

        numericKeyboard = new NumericKeyboard(findView(R.id.fx_fastlogin_layout), this);
        numericKeyboard.setOnKeyboardListener(this);
        numericKeyboard.initView();

        inputBuffer = new StringBuilder();
        // With soft input suppressed, tapping the field is the way to bring back the numeric
        // keyboard after it is dismissed.
        phoneInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numericKeyboard != null) {
                    numericKeyboard.show();
                }
            }
        });

    }

    /**
     * True when the activity is gone or finishing; the SMS callbacks use it to skip any UI work.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }


    @Override
    public void onClick(View v) {
        // Both gates drop the click; AbilityHelper.canClick applies the shared click limit.
        if (!AbilityHelper.canClick()) {
            return;
        }
        if (busy) {
            return;
        }

        if (v.getId() == R.id.fx_btn_fastlogin_login) {
            Statistics.onEvent(getActivity(), "fx3_login_quicklogin_next_click");
            // The trimmed number is kept in a field so a later captcha retry sends the same phone.
            phone = phoneInput.getInputText().trim();
            if (phoneValidator.check(phone)) {
                requestSmsCode(phone, null, null);
            }
        }
    }


    @Override
    public void onEventMainThread(UserLoginEvent event) {
        super.onEventMainThread(event);
        if (event.type == 261) {
            finish();
        }
    }


    /**
     * Always hides the soft keyboard for the window. On API 16 and above it calls
     * setShowSoftInputOnFocus(false) by reflection, and on API 14 to 15 it calls
     * setSoftInputShownOnFocus. Below 14, or when the method is missing, it falls back to
     * TYPE_NULL input; the other reflection errors are only logged.
     */
    public void disableSoftInput(EditText editText) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Closes the page once the base cancel handling has run.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        finish();
    }

    /**
     * Ignores results missing either value. Otherwise it resends for the stored phone with the
     * captcha data and shows the loading popup.
     */
    @Override
    public void onVerifyResult(String ticket, String randStr) {
        if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
            requestSmsCode(phone, ticket, randStr);
            showLoadingPopup();
        }
    }

    /**
     * Works like the bound-phone page's popup: it is shown only while the captcha is visible, is
     * built once, is non-interactive and sits at the dialog's bottom with a -20dp offset. The
     * difference is that it recolors the progress view when that view is an FACommonLoadingView.
     */
    private void showLoadingPopup() {
        if (verifyHelper == null || !verifyHelper.isShowing()) {
            return;
        }
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            View content = View.inflate(this, R.layout.fx3_loading_toast_layout, null);
            if (content != null) {
                View progressBar = content.findViewById(R.id.fa_loading_progress_bar);
                if (progressBar instanceof FACommonLoadingView) {
                    ((FACommonLoadingView) progressBar).setLoadingColor(853349986);
                }
            }
            loadingPopup.setContentView(content);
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
     * Closes the popup when it is showing; it is called from both SMS callbacks and from
     * onDestroy.
     */
    private void showLoadingPopupDismiss() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }
}
