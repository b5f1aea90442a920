/*
 * Guide page that offers login. It resolves the primary login mode and auth handler with
 * LoginTypeResolver and, when third-party login is enabled, attaches a ThirdPartyLoginDelegate to
 * the login container. For mode 11 it rebinds the login button with the Huawei icon and text. When
 * started with the SEND_LOGIN_EVENT extra it posts LoginStateEvent(true) in onCreate and
 * LoginStateEvent(false) in onDestroy, so listeners see the page's opening and closing as a pair.
 * Results and page lifecycle events are forwarded to the delegate, and the policy check is left to
 * policyLayout.
 */
package com.zaltatro.fanxing.core.modul.user.ui.flavor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideViewFactory;

@PageInfoAnnotation(id = 157437041)
public class LoginMainGuideActivity extends com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginMainGuideActivity
        implements ThirdPartyLoginDelegate.LoginGate {
    private ThirdPartyLoginDelegate thirdPartyDelegate;
    /**
     * Read once in onCreate; onDestroy posts the closing event only when onCreate posted the
     * opening one.
     */
    private boolean sendLoginEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginEvent = getIntent().getBooleanExtra("SEND_LOGIN_EVENT", false);
        if (sendLoginEvent) {
            EventBusHolder.getBus().post(new LoginStateEvent(true));
        }
    }

    @Override
    protected void chooseLoginMode() {
        ActivityDelegate[] delegateHolder = new ActivityDelegate[1];
        loginMode = LoginTypeResolver.resolveLoginType(
                getHostActivity(), delegateHolder, !TextUtils.isEmpty(localNumber));
        authHandler = delegateHolder[0];
        if (AppConstants.isThirdPartyLoginEnabled()) {
            // The delegate is created and attached only once, so the third-party type is set from
            // the first resolved handler. Later calls only refresh the source and visibility.
            if (thirdPartyDelegate == null) {
                thirdPartyDelegate = new ThirdPartyLoginDelegate(getHostActivity(), new LoginHelper(), false, false);
                if (authHandler != null) {
                    thirdPartyDelegate.setThirdPartyType(authHandler.getType());
                }
                thirdPartyDelegate.attachLoginView(getLoginContainer(), 157437041, false, true, false, true);
            }
            thirdPartyDelegate.setLoginSource(localNumber);
            thirdPartyDelegate.setContainerVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshLoginOptions() {
        // The parent builds its options first; only mode 11 then overrides the button.
        super.refreshLoginOptions();
        if (loginMode == 11) {
            FrameLayout layout = (FrameLayout) findView(R.id.fx_login_view_container);
            Drawable drawableTop = getResources().getDrawable(R.drawable.hw_icon_huawei_50x50);
            String mGuildText = getString(R.string.fx_login_dialog_huawei_login);
            LoginGuideViewFactory.bindLoginButton(layout, getLoginMode(), drawableTop, mGuildText, null);
        }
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
        if (sendLoginEvent) {
            EventBusHolder.getBus().post(new LoginStateEvent(false));
        }
    }

    @Override
    public boolean checkLoginPolicy(Runnable loginRunnable) {
        // Returns false when no policy layout exists; otherwise the layout decides and receives
        // the runnable to run after acceptance.
        return policyLayout != null && policyLayout.checkPolicy(getHostActivity(), loginRunnable);
    }
}
