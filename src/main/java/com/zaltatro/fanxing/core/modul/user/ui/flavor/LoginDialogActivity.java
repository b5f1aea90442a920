/*
 * Variant of the login dialog screen that picks the primary login type with LoginTypeResolver and
 * builds the dialog. When third-party login is enabled and the view is not phone-only, it attaches
 * a ThirdPartyLoginDelegate to the view. Control runs from loadKgAccountInfo to
 * showDefaultLoginDialog, which resolves the type and helper and then calls createLoginView, where
 * the third-party delegate is created or reused. Activity results and the resume, pause and
 * destroy events are forwarded to that delegate. As a LoginGate it lets login proceed only once
 * the policy has been accepted.
 */
package com.zaltatro.fanxing.core.modul.user.ui.flavor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;

@PageInfoAnnotation(id = 343699574)
public class LoginDialogActivity extends com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity
        implements ThirdPartyLoginDelegate.LoginGate {
    /**
     * Created lazily in createLoginView and reused on later rebuilds. It stays null when
     * third-party login is disabled or only phone login is shown, which is why every forwarding
     * call checks it.
     */
    private ThirdPartyLoginDelegate thirdPartyDelegate;

    @Override
    protected void loadKgAccountInfo() {
        // Goes straight to the default dialog without any separate loading step.
        showDefaultLoginDialog();
    }

    @Override
    protected void showDefaultLoginDialog() {
        encryptNumber = getIntent().getStringExtra("encryptNumber");
        ActivityDelegate[] delegateHolder = new ActivityDelegate[1];
        // A non-empty encryptNumber is passed as supportRemember, which lets the resolver return
        // phone type 1.
        loginType = LoginTypeResolver.resolveLoginType(
                getHostActivity(), delegateHolder, !TextUtils.isEmpty(encryptNumber));
        // Slot 0 stays null for types 1 and 7, so loginHelper can be null from here on.
        loginHelper = delegateHolder[0];
        loginDialog = DialogUtils2.showDialog(getHostActivity(), createLoginView(loginType, "", "", isGiftLoginMode()), 0, 0, null);
        // In biz mode the dialog cannot be dismissed by back or an outside touch.
        if (isBizMode()) {
            loginDialog.setCancelable(false);
        }
        loginDialog.setOnDismissListener(dismissListener);
        if (thirdPartyDelegate != null) {
            thirdPartyDelegate.setLoginSource(encryptNumber);
        }
    }

    @Override
    protected View createLoginView(int loginType, String message, String kgAccountUserName, boolean onlyShowPhoneLogin) {
        View bottom = super.createLoginView(loginType, message, kgAccountUserName, onlyShowPhoneLogin);
        ImageView img = (ImageView) bottom.findViewById(R.id.fx_login_dialog_logo_img);
        TextView tv_huawei = (TextView) bottom.findViewById(R.id.fx_login_dialog_platform_tv);
        // Type 11 swaps the platform label and logo for the Huawei ones, but only when the full
        // set of options is shown.
        if (loginType == 11 && !onlyShowPhoneLogin) {
            tv_huawei.setText(R.string.fx_login_dialog_huawei_login);
            img.setImageResource(R.drawable.hw_icon_huawei_50x50);
        }
        if (!onlyShowPhoneLogin && AppConstants.isThirdPartyLoginEnabled()) {
            if (thirdPartyDelegate == null) {
                thirdPartyDelegate = new ThirdPartyLoginDelegate(getHostActivity(), new LoginHelper(), false, false);
            }
            // The third-party delegate's type follows whichever helper the resolver picked, if
            // any.
            if (loginHelper != null) {
                thirdPartyDelegate.setThirdPartyType(loginHelper.getType());
            }
            thirdPartyDelegate.attachLoginView(bottom, 343699574, false, true, true, true);
            thirdPartyDelegate.setContainerVisibility(View.VISIBLE);
            thirdPartyDelegate.setLoginSource(encryptNumber);
        }
        return bottom;
    }

    @Override
    protected int getLoginTypeCode() {
        // Type 11 is reported as is; every other type uses the parent's code.
        return loginType == 11 ? 11 : super.getLoginTypeCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdPartyDelegate != null) {
            thirdPartyDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (thirdPartyDelegate != null) {
            thirdPartyDelegate.onResume();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (thirdPartyDelegate != null) {
            thirdPartyDelegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thirdPartyDelegate != null) {
            thirdPartyDelegate.onDestroy();
        }
    }

    @Override
    public boolean checkLoginPolicy(Runnable loginRunnable) {
        if (!policyAccepted) {
            FxToast.show(getHostActivity(), R.string.fa_common_login_policy_tip, Toast.LENGTH_LONG);
        }
        return policyAccepted;
    }
}
