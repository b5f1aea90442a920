/*
 * Delegate with type 43 and priority 0 whose onRelease does nothing, so it registers a login type
 * without starting any sign-in flow.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;

public class SilentLoginDelegate extends ActivityDelegate {

    public SilentLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public int getType() {
        return 43;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onRelease() {
        //不做任何事
    }

}
