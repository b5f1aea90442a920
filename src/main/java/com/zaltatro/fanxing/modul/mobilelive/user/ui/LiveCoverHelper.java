/*
 * Guards the start of a live on the cover screen and reads its sale-live switch. attachView finds
 * the switch, checkCanStartLive shows a toast and refuses when nobody is signed in, and destroy
 * releases the switch and then the activity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class LiveCoverHelper {

    /**
     * The cover screen's start conditions and its sale-live switch (a live that sells goods): a
     * live starts only for a signed-in star.
     */
    private Activity activity;
    private CompoundButton saleLiveSwitch;

    public LiveCoverHelper(Activity activity, Object params) {
        this.activity = activity;
    }

    public void attachView(View container) {
        saleLiveSwitch = (CompoundButton) container.findViewById(R.id.fx_live_sale_switch);
    }

    public boolean checkCanStartLive() {
        if (!CommonDeviceInfo.isLogin()) {
            FxToast.show(activity, "请先登录再开播");
            return false;
        }
        return true;
    }

    public boolean isSaleLive() {
        // Reads false before attachView and after releaseResources, since the switch is null then.
        return saleLiveSwitch != null && saleLiveSwitch.isChecked();
    }

    public void releaseResources() {
        saleLiveSwitch = null;
    }

    public void destroy() {
        releaseResources();
        // destroy must be the last call, since checkCanStartLive needs the activity for its toast.
        activity = null;
    }
}
