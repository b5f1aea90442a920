/*
 * Login-option delegate for Huawei account sign-in. onRelease starts the flow through the
 * HuaweiLoginManager singleton, and onActivityResult forwards every result to that same singleton,
 * which filters by its own request code. Type 42 matches the login type the manager puts in the
 * events it posts.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;

public class HuaweiLoginDelegate extends ActivityDelegate {

    public HuaweiLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onRelease() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HuaweiLoginManager.getInstance().startSignIn(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuaweiLoginManager.getInstance().handleAuthResult(activity,requestCode,resultCode,data);
    }

    @Override
    public int getType() {
        return 42;
    }

    @Override
    public int getPriority() {
        return R.drawable.hw_icon_huawei_80x80;
    }
}
