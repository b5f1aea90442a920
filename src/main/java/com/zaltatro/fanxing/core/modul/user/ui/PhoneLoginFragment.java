/*
 * Hosts the phone login screen and places one of two child pages in its layout: a quick login page
 * when an encrypted quick-login number is known, and the other login page otherwise. The number
 * comes from the activity intent, from saved state, or from an asynchronous LoginHelper2 fetch,
 * and a fetched value is written back into the intent. showLoginFragment is the single switch
 * point. If the child manager has already saved state, it parks the choice in pendingShowQuick,
 * and onResume replays it. After each switch it reports the visibility and number to a hosting
 * AbsLoginActivity.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.constant.ConfigSwitch;
import com.zaltatro.fanxing.core.modul.user.entity.ChatStatusEntity;
import com.zaltatro.fanxing.core.modul.user.event.LoginStateEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper2;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;

@PageInfoAnnotation(id = 365434881)
public class PhoneLoginFragment extends FocusAwareFragment {
    private View loadingContainer;
    /**
     * Encrypted quick-login number; when it is empty or null, the quick page cannot be offered.
     */
    private String quickNumber;
    private Fragment otherLoginFragment;
    private Fragment quickLoginFragment;
    /**
     * GONE while the quick page is shown and INVISIBLE while the other page is shown; callers read
     * it through getLoginVisibility.
     */
    private int loginTypeVisibility = View.GONE;
    private boolean forceMobileCodeLogin;
    /**
     * Null when no switch is waiting; otherwise it holds the showQuick value to apply on the next
     * onResume.
     */
    private Boolean pendingShowQuick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        quickNumber = intent.getStringExtra("key.mobile.quick.number");
        forceMobileCodeLogin = intent.getBooleanExtra("key.force.mobile.code.login", false);
        // A saved value overrides the intent extra, even when the saved value is null.
        if (savedInstanceState != null) {
            quickNumber = savedInstanceState.getString("key.state.encrypt.number");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key.state.encrypt.number", quickNumber);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_phone_login_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingShowQuick != null) {
            showLoginFragment(pendingShowQuick);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the cached children means any later switch builds fresh instances.
        otherLoginFragment = null;
        quickLoginFragment = null;
    }

    private void setupView(View rootView) {
        loadingContainer = rootView.findViewById(R.id.fx_login_loading);
        // Quick login is tried only when code login is not forced and the config switch allows it.
        // A known number shows the quick page at once; otherwise the loading view stays up until
        // the fetch answers.
        if (!forceMobileCodeLogin && ConfigSwitch.isQuickLoginEnabled()) {
            if (!TextUtils.isEmpty(quickNumber)) {
                showLoginFragment(true);
                return;
            }
            requestQuickNumber();
        } else {
            showLoginFragment(false);
        }
    }

    private void requestQuickNumber() {
        LoginHelper2.fetchQuickNumber(AppConfig.getContext(), new LoginHelper2.LoginResultCallback() {
            @Override
            public void onResult(String encryptNumber) {
                // The fetch is asynchronous, so its result is ignored once the host or the view is
                // gone.
                if (isHostInvalid() || !isViewAlive()) {
                    return;
                }
                quickNumber = encryptNumber;
                // Storing the number in the intent lets a recreated fragment pick it up in
                // onCreate without fetching again.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (getActivity().getIntent() != null) {
                        getActivity().getIntent()
                                .putExtra("key.mobile.quick.number", quickNumber);
                    }
                }
                // An empty or null result falls back to the other login page.
                showLoginFragment(!TextUtils.isEmpty(encryptNumber));
            }
        });
    }

    private void showLoginFragment(boolean showQuick) {
        if (isHostInvalid()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        // Once state is saved, the switch is kept and applied on the next resume.
        if (fm.isStateSaved()) {
            pendingShowQuick = showQuick;
            return;
        }
        // Clearing the pending choice stops onResume from replaying a switch that has already been
        // made.
        pendingShowQuick = null;
        loadingContainer.setVisibility(View.GONE);
        Fragment dest = null;
        if (showQuick) {
            // Each child page is created once and reused across switches until onDestroy clears
            // it.
            if (quickLoginFragment == null) {
                quickLoginFragment = new QuickLoginFragment();
            }
            dest = quickLoginFragment;
        } else {
            if (otherLoginFragment == null) {
                otherLoginFragment = new OtherLoginFragment();
            }
            dest = otherLoginFragment;
        }
        fm.beginTransaction().replace(R.id.fx_phone_login_layout, dest).commitAllowingStateLoss();
        loginTypeVisibility = showQuick ? View.GONE : View.INVISIBLE;
        // Example: showQuick true gives GONE, so the delegate receives GONE with the number and
        // showPolicyLayout receives 1; showQuick false gives INVISIBLE and 0. This block is
        // skipped when the fragment is not user-visible or the host is another activity type.
        if (getUserVisibleHint() && getActivity() instanceof AbsLoginActivity) {
            ThirdPartyLoginDelegate thirdPartyLoginDelegate
                    = ((AbsLoginActivity) getActivity()).getLoginController();
            if (thirdPartyLoginDelegate != null) {
                thirdPartyLoginDelegate.setLoginInfo(new ChatStatusEntity(loginTypeVisibility,
                        quickNumber));
            }
            ((AbsLoginActivity) getActivity()).showPolicyLayout(
                    loginTypeVisibility == View.GONE ? 1 : 0);
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        // A switch-to-code-login event always moves to the other page, even when a quick number is
        // known.
        if (event.getType() == LoginStateEvent.TYPE_SWITCH_TO_CODE_LOGIN) {
            showLoginFragment(false);
        }
    }

    public int getLoginVisibility() {
        return loginTypeVisibility;
    }

    public String getQuickNumber() {
        return quickNumber;
    }
}
