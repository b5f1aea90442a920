/*
 * Implements LoginTipsHandler by routing login tips to a RedFailToast once one has been built for
 * an activity or fragment, and to plain FxToast calls otherwise.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailToast;
import com.zaltatro.fanxing.allinone.watch.redfail.RedFailToastFactory;

public class RedFailToastHelper implements LoginTipsHandler {
    /**
     * Null until showForActivity or showForFragment runs; each of those calls replaces the
     * previous instance.
     */
    private RedFailToast redFailToast;

    @Override
    public void showForActivity(BaseActivity activity, int loginType) {
        // Only builds and keeps a toast bound to the activity; display shows it and hide dismisses
        // it.
        redFailToast = RedFailToastFactory.builder().setType(loginType).bindActivity(activity).build();
    }

    @Override
    public void showForFragment(FocusAwareFragment fragment, int loginType) {
        redFailToast = RedFailToastFactory.builder().setType(loginType).bindFragment(fragment).build();
    }

    @Override
    public void hide() {
        // hide and display do nothing before a toast has been built.
        if (redFailToast != null) {
            redFailToast.dismiss();
        }
    }

    @Override
    public void display() {
        if (redFailToast != null) {
            redFailToast.show();
        }
    }

    @Override
    public void showSuccess(Activity activity, String message) {
        // Any exception from either path is caught and dropped, so a failed tip never reaches the
        // caller.
        try {
            if (redFailToast != null) {
                redFailToast.showSuccessMessage(message);
            } else {
                // Without a bound toast, the message falls back to a plain FxToast on the given
                // activity.
                FxToast.show(activity, message, 0);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showWarning(Activity activity, String message) {
        try {
            if (redFailToast != null) {
                redFailToast.showWarningMessage(message);
            } else {
                FxToast.showWarningToast(activity, message, 1, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showError(Activity activity, String message) {
        try {
            if (redFailToast != null) {
                redFailToast.showErrorMessage(message);
            } else {
                FxToast.showErrorToast(activity, message);
            }
        } catch (Exception ex) {
        }
    }
}
