/*
 * Drives a switch row for sign-in push. The row shows only when pushEnabled is true and both
 * CommonDeviceInfo and AppConstants allow it. Showing the row queries the server state and copies
 * it into the switch. Tapping the row flips the switch and sends 1 or 0, and a failed send flips
 * it back. setPushEnabled uses rootView, and the query result uses switchView; attachView sets up
 * both before the first call.
 */
package com.zaltatro.fanxing.modul.setting.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.ApiListCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;
import com.zaltatro.fanxing.modul.taskcenter.protocol.SignSettingQueryTask;
import com.zaltatro.fanxing.modul.taskcenter.protocol.SignSettingUpdateTask;

public class SignPushDelegate extends BaseActivityTracker {
    /**
     * The last value given to the constructor or setPushEnabled; attachView applies it once the
     * views exist.
     */
    private boolean pushEnabled;
    private Switch switchView;

    public SignPushDelegate(Activity activity, boolean pushEnabled) {
        super(activity);
        this.pushEnabled = pushEnabled;
    }

    @Override
    public void attachView(View convertView) {
        super.attachView(convertView);
        bindViews(convertView);
        // Applies the constructor value now that the views exist, which may trigger the first
        // state query.
        setPushEnabled(pushEnabled);
    }

    private void bindViews(View convertView) {
        switchView = convertView.findViewById(R.id.fa_sign_push_checkbox);
        // The tap target is the frame around the switch, not the switch itself.
        convertView.findViewById(R.id.fa_sign_push_checkbox_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a tip is shown, the switch stays as it was and no request is sent.
                if (!DeviceInfo.isNetworkAvailable()) {
                    FxToast.showTip(getActivity(), getContext().getResources().getString(R.string.fa_no_network_tip_toast));
                    return;
                }
                // The switch flips before the request. A failed update flips it back.
                switchView.toggle();
                boolean checked = switchView.isChecked();
                updateRemote(checked);
            }
        });
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
        // All three conditions must hold. If any fails, the row is hidden and no state query is
        // sent.
        if (pushEnabled && CommonDeviceInfo.isDeviceSupported() && AppConstants.isSignPushEnabled()) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
            return;
        }
        //请求签到开关状态
        loadSignState();
    }

    private void updateRemote(final boolean checked) {
        if (isHostDestroyed()) {
            return;
        }
        // Sends 1 for on and 0 for off, taken from the switch state after the toggle.
        new SignSettingUpdateTask().request(checked ? 1 : 0, new ServiceCallback() {
            @Override
            public void onSuccess(NetResponse network) {
                // On success the switch simply keeps the toggled state.
                if (isHostDestroyed()) {
                    return;
                }
            }

            @Override
            public void onFailure(NetResponse response) {
                if (isHostDestroyed()) {
                    return;
                }
                // checked is the value after the toggle, so its negation restores the state from
                // before the tap.
                switchView.setChecked(!checked);
            }
        });
    }

    private void loadSignState() {
        if (isHostDestroyed()) {
            return;
        }
        new SignSettingQueryTask().request(new ApiListCallback() {

            @Override
            public void onSuccess(BaseEntity result) {
                // The cast assumes the query task delivers a SignSettingStateEntity.
                SignSettingStateEntity entity = (SignSettingStateEntity) result;
                applyState(entity);
            }

            public void applyState(SignSettingStateEntity entity) {
                if (isHostDestroyed()) {
                    return;
                }
                // A state of 1 turns the switch on; any other value turns it off.
                boolean pushEnable = entity.getState() == 1;
                switchView.setChecked(pushEnable);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // Query failures and network errors leave the switch as it is.
                if (isHostDestroyed()) {
                    return;
                }
            }

            @Override
            public void onNetworkError() {
                if (isHostDestroyed()) {
                    return;
                }
            }
        });

    }
}
