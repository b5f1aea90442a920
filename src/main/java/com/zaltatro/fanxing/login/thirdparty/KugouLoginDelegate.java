/*
 * Login-option delegate with type 0 and the Kugou icon as its priority value; onRelease does
 * nothing, so selecting it starts no sign-in flow here.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;

public class KugouLoginDelegate extends ActivityDelegate {

    public KugouLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getPriority() {
        return R.drawable.fx_icon_kugou_80x80_2x;
    }

    @Override
    public void onRelease() {
        //不做任何事
    }

}
