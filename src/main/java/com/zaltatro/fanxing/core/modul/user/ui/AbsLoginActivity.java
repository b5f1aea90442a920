/*
 * Base screen for login pages. onCreate marks the window secure, inflates the shared layout, reads
 * the launch flags from the intent and adds a top-right help link. When a subclass enables
 * third-party login, it also builds a ThirdPartyLoginDelegate. This activity then forwards
 * activity results and resume, pause and destroy events to that delegate. The delegate reaches the
 * policy layout through handlePolicyCheck, while subclasses use the show, hide and dispatch
 * methods. Leaving by the back key or the title back button reports the exit to LoginAppHelper.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginAppHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;

/**
 * Implementing PolicyCallback lets the delegate ask this activity to confirm the agreement before
 * it continues a login.
 */
public abstract class AbsLoginActivity extends BaseUIActivity implements ThirdPartyLoginDelegate.PolicyCallback {

    private LoginHelper loginHelper;
    /**
     * Stays null unless isThirdPartyLoginEnabled returned true during onCreate, so every
     * forwarding method checks for null first.
     */
    private ThirdPartyLoginDelegate loginController;
    private boolean isFromLoginSource;
    private boolean    openToKugou;
    private LoginPolicyLayout loginPolicyLayout;
    private boolean fromRecommendAward;
    private int recommendAwardGiftId;

    /**
     * Read once in onCreate, so an override must answer correctly before the layout is built.
     */
    protected boolean isThirdPartyLoginEnabled() {
        return false;
    }

    /**
     * Handed to the delegate's attachLoginView, and overridable so a subclass can pick a code that
     * does not clash with its own requests.
     */
    protected int getLoginRequestCode() {
        return 923340312;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止截图
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fx_abs_login_activity);

        setImmersionEnabled(true);

        loginHelper = new LoginHelper();
        // True only when the extra equals 1, and a missing extra defaults to 0, giving false.
        isFromLoginSource=getIntent().getIntExtra("key.login.source", 0) == 1;
        isFromLoginSource=getIntent().getIntExtra("key.login.source", 0) == 1;
        openToKugou=getIntent().getBooleanExtra("key.open.to.kugou", false);
        fromRecommendAward = getIntent().getBooleanExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD", false);
        recommendAwardGiftId = getIntent().getIntExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD_GIFTID", 0);

        setupFeedbackView();

        //第三方登陆相关
        if (isThirdPartyLoginEnabled()) {
            // Built through an overridable factory, so a subclass can return its own delegate
            // type, sharing this activity and the same LoginHelper.
            loginController =  createLoginController(this, loginHelper,isFromLoginSource,openToKugou);
            loginController.setAuthOptions(fromRecommendAward, recommendAwardGiftId);
            // Options are set before the view is attached, so they are in place when the delegate
            // builds its login view.
            loginController.attachLoginView(findView(R.id.thirdparty_viewstub), getLoginRequestCode());
        }

        //登录政策
        loginPolicyLayout = (LoginPolicyLayout) findViewById(R.id.fx_login_policy_layout);
    }

    protected ThirdPartyLoginDelegate createLoginController(Activity activity, LoginHelper loginHelper, boolean isFromLoginSource, boolean openToKugou){
       return new ThirdPartyLoginDelegate(activity, loginHelper, isFromLoginSource, openToKugou);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginController != null) {
            loginController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (loginController != null) {
            loginController.onResume();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (loginController != null) {
            loginController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loginController != null) {
            loginController.onDestroy();
        }
    }
    public ThirdPartyLoginDelegate getLoginController(){
     return loginController;
    }
    public void hidePolicyLayout() {
        loginPolicyLayout.setVisibility(View.GONE);
    }

    public void showPolicyLayout(int policyType) {
        loginPolicyLayout.setVisibility(View.VISIBLE);
        // Only policyType 1 shows the agreement; any other value, such as 0, hides it before
        // refresh redraws the layout.
        loginPolicyLayout.setAgreementVisibility(policyType == 1 ?
                View.VISIBLE : View.GONE);
        loginPolicyLayout.refresh();
    }

    @Override
    public boolean handlePolicyCheck(Runnable whenAccept) {
        // With no policy layout this returns false; otherwise checkAgreement decides and receives
        // whenAccept to run.
        return loginPolicyLayout != null && loginPolicyLayout.checkAgreement(this, whenAccept);
    }

    public void dispatchPolicyAction() {
        if (loginPolicyLayout != null) {
            loginPolicyLayout.dispatchAction();
        }
    }

    private void setupFeedbackView() {
        //问题反馈
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(getResources().getColor(R.color.fa_c_666666));
        tv.setPadding(0, 0, 30, 0);
        tv.setText("遇到问题");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server-configured address is preferred, and an empty or null value falls
                // back to the built-in page.
                String baseUrl = HttpConfig.getInstance().getConfig(HttpConfigKeys.CUSTOMER_SERVICE_URL);
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = "https://help.example/pub/mkefu/index.html";
                }
                Statistics.onEvent(AbsLoginActivity.this.getActivity(),
                        "fx_login_number_login_page_question_click");
                Intent intent = new Intent();
                Uri uri = Uri.parse(baseUrl + "?from=login");
                intent.setData(uri);
                intent.putExtra("show_more_button", false);
                intent.putExtra("can_go_back", true);
                intent.putExtra("KEY_FROM_SOURCE", "客服中心");
                intent.putExtra("navigation_back", true);
                // This put replaces the earlier value under the same key, so the page receives the
                // login-activity value.
                intent.putExtra("KEY_FROM_SOURCE", "KEY_FROM_LOGIN_ACTIVITY");
                // Only the extras bundle and the uri are passed on; the Intent itself is never
                // started.
                AppActivityManager.startWebPage(AbsLoginActivity.this.getActivity(), intent.getExtras(), uri);
                // The Sentry upload runs after the help page is opened, and only when device
                // settings enable it.
                if (CommonDeviceInfo.isSentryUploadEnabled()) {
                    Sentry.instance().upload();
                }
            }
        });
        setTopRightView(tv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the exit is reported once the activity has
        // begun finishing.
        LoginAppHelper.onLoginPageExit(getApplication());
    }

    @Override
    protected void onTitleBackClick() {
        super.onTitleBackClick();
        LoginAppHelper.onLoginPageExit(getApplication());
    }

}
