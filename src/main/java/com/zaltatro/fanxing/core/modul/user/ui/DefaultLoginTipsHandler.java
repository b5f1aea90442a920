package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

public class DefaultLoginTipsHandler implements LoginTipsHandler {
    private ProgressDialog dialog;

    @Override
    public void showForActivity(BaseActivity activity, int loginType) {
        hide();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在登录...");
        dialog.setCancelable(true);
    }

    @Override
    public void showForFragment(FocusAwareFragment fragment, int loginType) {
        if (fragment.getActivity() instanceof BaseActivity) {
            showForActivity((BaseActivity) fragment.getActivity(), loginType);
        }
    }

    @Override
    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void display() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showSuccess(Activity activity, String message) {
        hide();
        FxToast.show(activity, message, 0);
    }

    @Override
    public void showWarning(Activity activity, String message) {
        hide();
        FxToast.show(activity, message, 1);
    }

    @Override
    public void showError(Activity activity, String message) {
        hide();
        FxToast.show(activity, message, 1);
    }
}
