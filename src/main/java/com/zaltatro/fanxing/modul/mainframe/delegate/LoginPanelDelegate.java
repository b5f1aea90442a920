/*
 * Shows a login panel on the home screen while the user is logged out and hides it once they log
 * in. refreshLoginView runs when the view is created and on login events with status 257 or 260.
 * It inflates the panel from a ViewStub, or finds it by id, and shows it while logged out.
 * showLoginPanel creates a ThirdPartyLoginDelegate once and attaches it to the container on every
 * refresh. Resume, start, destroy and activity results are forwarded to that delegate after it
 * exists.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;

/**
 * 引入登录面板
 */
public class LoginPanelDelegate extends BaseActivityTracker {

    /**
     * Created lazily by showLoginPanel. It stays null until the panel first shows, so every
     * forwarder checks it.
     */
    private ThirdPartyLoginDelegate userLoginView;
    private LoginHelper loginHelper;
    private View loginContainer;

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        refreshLoginView();
    }

    public void refreshLoginView() {
        if (isDestroyed()) {
            return;
        }

        if (!ServiceFacade.isLoggedIn()) {
            if (loginContainer == null) {
                // When the stub is absent, the panel is looked up by its own id.
                ViewStub loginViewStub = rootView.findViewById(R.id.fx_home_big_login_view_stub);
                if (loginViewStub != null) {
                    loginContainer = loginViewStub.inflate();
                } else {
                    loginContainer = rootView.findViewById(R.id.fx_home_big_login_view);
                }
                // Returning true consumes every touch on the panel, so touches do not reach the
                // views behind it.
                loginContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            // This check covers the case where neither the stub nor the panel view was found.
            if (loginContainer != null) {
                loginContainer.setVisibility(View.VISIBLE);
                showLoginPanel();
            }
        } else {
            // 登录模块
            if (loginContainer != null) {
                loginContainer.setVisibility(View.GONE);
            }
        }
    }

    // 展示登录面板
    private void showLoginPanel() {
        if (userLoginView == null) {
            loginHelper = new LoginHelper();
            userLoginView = new ThirdPartyLoginDelegate(getHostActivity(), loginHelper, false) {
                @Override
                protected View createThirdPartyItem(boolean isPhone, ActivityDelegate provider) {
                    // Instead of building a view, this wires a click on a view already in the
                    // layout: the phone item, or provider types 1, 36 and 42. Any other provider
                    // gets no view, and the method returns null in every case.
                    int resId = -1;
                    if (isPhone) {
                        resId = R.id.fa_home_big_login_phone;
                    } else if (provider.getType() == 1) {
                        resId = R.id.fa_home_big_login_qq;
                    } else if (provider.getType() == 36) {
                        resId = R.id.fa_home_big_login_wx;
                    }else if (provider.getType() == 42) {
                        resId = R.id.fa_home_big_login_hw;
                    }

                    if (resId != -1) {
                        View itemView = rootView.findViewById(resId);
                        if (itemView != null){
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks are ignored while AbilityHelper disallows them.
                                    // Otherwise the phone item opens the login page and the others
                                    // start their provider's login.
                                    if (!AbilityHelper.isClickAllowed()) {
                                        return;
                                    }
                                    if (isPhone) {
                                        openLoginPage();
                                    } else {
                                        onThirdPartyClicked(provider);
                                    }
                                }
                            });
                        }

                    }
                    return null;
                }
            };
        }
        userLoginView.attachLoginView(loginContainer, 541136143, false, true, false, true);
    }

    @Override
    public void onEventMainThread(UserLoginEvent e) {
        super.onEventMainThread(e);
        // Only statuses 257 and 260 cause a refresh; any other login event is ignored here.
        if (e != null && (e.status == 257 || e.status == 260)) {
            refreshLoginView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userLoginView != null) {
            userLoginView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (userLoginView != null) {
            userLoginView.onStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userLoginView != null) {
            userLoginView.onDestroy();
        }
    }

    /**
     * Results reach the login delegate only after the panel has been shown once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (userLoginView != null) {
            userLoginView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public LoginPanelDelegate(Activity activity) {
        super(activity);
    }
}
