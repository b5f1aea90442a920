/*
 * Sign-in screen that adds a LoginFragment, built from the launching intent's extras, and supplies
 * the base class with a ThirdPartyLoginDelegate. createLoginController routes through
 * createThirdPartyDelegate, so a subclass can swap the delegate by overriding that one method.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;

public class LoginActivity extends AbsLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the tagged
        // fragment, and adding again would put a second one in the container.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            // LoginFragment.getLoginType reads key.login.type from these extras, giving 0 when it
            // is absent.
            fragment.setArguments(getIntent().getExtras());
            // commitNow adds the fragment before onCreate returns, so a findFragmentByTag lookup
            // with TAG_login_fragment finds it straight away.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fx_login_fragment_container, fragment, "TAG_login_fragment").commitNow();
        }
    }

    /** A sign-in on the verify-code page that this page's phone step opened closes this page too. */
    @Override
    public void onEventMainThread(UserLoginEvent event) {
        // The base handler runs first for every event type.
        super.onEventMainThread(event);
        if (event.type == UserLoginEvent.FAST_LOGIN) {
            finish();
        }
    }

    @Override
    protected boolean isThirdPartyLoginEnabled() {
        return true;
    }

    @Override
    protected ThirdPartyLoginDelegate createLoginController(Activity activity, LoginHelper loginHelper,
            boolean isFromLoginSource, boolean openToKugou) {
        // isFromLoginSource and openToKugou are passed, in that order, as notifyEvent and
        // hideProgressWhenCheckSessionSucc.
        return createThirdPartyDelegate(activity, loginHelper, isFromLoginSource, openToKugou);
    }

    protected ThirdPartyLoginDelegate createThirdPartyDelegate(Activity activity, LoginHelper lh, boolean notifyEvent,
            boolean hideProgressWhenCheckSessionSucc) {
        return new ThirdPartyLoginDelegate(activity, lh, notifyEvent, hideProgressWhenCheckSessionSucc);
    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected int getPageId() {
        return 0;
    }

    /**
     * Adds nothing to ThirdPartyLoginDelegate; its constructor passes all four arguments straight
     * through.
     */
    public static class FlavorLoginDelegate extends ThirdPartyLoginDelegate {

        public FlavorLoginDelegate(Activity activity, LoginHelper loginHelper, boolean needsLoginEvent,
                boolean autoStartQuickLogin) {
            super(activity, loginHelper, needsLoginEvent, autoStartQuickLogin);
        }
    }
}
