/*
 * Runs the privacy settings page: two switches kept in step with the server, a chat-limit row and
 * a check-in reminder row handled by delegates, and a list of device permissions. The switches
 * start from locally cached values, and onCreate then asks the server for the current ones; an
 * answer updates the cache and moves the switch through setPrivacyChecked or setRichValueChecked.
 * Those setters arm suppressCallback, so a change made by code is not sent back to the server. A
 * change by the user sends an update: success writes the cache, while failure shows a toast and
 * turns the switch back the same quiet way.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.network.callback.JsonResponseListener;
import com.zaltatro.fanxing.allinone.adapter.network.callback.ResponseListener;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.HttpTypes;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ResUtils;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.core.common.account.AccountHelper;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.http.HttpClient;
import com.zaltatro.fanxing.modul.setting.adapter.PrivacySettingAdapter;
import com.zaltatro.fanxing.modul.setting.delegate.ChatSettingDelegate;
import com.zaltatro.fanxing.modul.setting.delegate.SignPushDelegate;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;
import com.zaltatro.fanxing.modul.setting.entity.PrivacySettingItem;
import com.zaltatro.fanxing.modul.setting.helper.RichProgressSettings;
import com.zaltatro.fanxing.modul.setting.protocol.FollowSettingRequest;
import com.zaltatro.fanxing.modul.setting.protocol.PrivacySettingRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: SettingPrivacyActivity
 * Function: 隐私设置页面
 *
 */
@com.zaltatro.common.base.page.PageInfoAnnotation(id = 937491457)
public class SettingPrivacyActivity extends BaseUIActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Tied to ViewerHelper's privacy flag and to the server's isShowFollowList field.
     */
    private Switch privacySwitch;
    /**
     * Tied to RichProgressSettings and to the server's richProgressSwitch field.
     */
    private Switch richValueSwitch;
    /**
     * One flag shared by both switches: when true, the next onCheckedChanged from either switch is
     * swallowed and the flag is cleared.
     */
    private boolean suppressCallback;
    private ChatSettingDelegate chatSettingDelegate;
    private SignPushDelegate signPushDelegate;
    /**
     * Kept so that onResume can refill it with the current grant states.
     */
    private PrivacySettingAdapter permissionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_setting_privacy);
        setTitleBarEnabled(true);
        // The switches must exist before the two loads, because their callbacks set the switches'
        // state.
        initSwitches();
        initSettingRows();
        loadFollowSetting();
        loadPrivacySetting();
    }

    private void initSwitches() {
        privacySwitch = (Switch) findViewById(R.id.privacy_switch_btn);
        // The cached state is set before the listener is attached, so this first setChecked sends
        // no update.
        privacySwitch.setChecked(ViewerHelper.isPrivacyOn());
        privacySwitch.setOnCheckedChangeListener(this);
        richValueSwitch = (Switch) findViewById(R.id.fx_setting_privacy_rich_value_switch_btn);
        richValueSwitch.setChecked(RichProgressSettings.isRichProgressOn());
        richValueSwitch.setOnCheckedChangeListener(this);
    }

    /** The chat-limit row, the check-in reminder row and the device permission list of the page. */
    private void initSettingRows() {
        chatSettingDelegate = new ChatSettingDelegate(this);
        chatSettingDelegate.attachView(findViewById(R.id.fx_setting_privacy_chat_setting_layout));
        // The notification state is read once here, when the page is created.
        signPushDelegate = new SignPushDelegate(this, NotificationManagerCompat.from(this).areNotificationsEnabled());
        signPushDelegate.attachView(findViewById(R.id.fa_sign_push_layout));
        RecyclerView permissionList = (RecyclerView) findViewById(R.id.fx_setting_privacy_permission_rv);
        permissionList.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        permissionAdapter = new PrivacySettingAdapter(permissionItems());
        permissionAdapter.setListener(new PrivacySettingAdapter.PrivacyOptionListener() {
            @Override
            public void onTextSelected(String url) {
                AppActivityManager.openWebPage(SettingPrivacyActivity.this, url);
            }

            @Override
            public void onTypeSelected(int type) {
                // Permissions are granted or taken back in the system's page of this app.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
        permissionList.setAdapter(permissionAdapter);
    }

    /**
     * Builds three items with ids 1 to 3 and reads each grant state anew on every call. Each
     * item's link is the same base page followed by a fragment such as camera.
     */
    private List<PrivacySettingItem> permissionItems() {
        String info = "https://mo.service.example/privacy/permission.html#";
        List<PrivacySettingItem> items = new ArrayList<>();
        items.add(new PrivacySettingItem(1, "允许访问相机", "用于开播、真人认证拍照", info + "camera", isGranted(Manifest.permission.CAMERA)));
        items.add(new PrivacySettingItem(2, "允许访问麦克风", "用于开播、连麦和发送语音", info + "microphone", isGranted(Manifest.permission.RECORD_AUDIO)));
        items.add(new PrivacySettingItem(3, "允许获取位置信息", "用于推荐附近的人和直播", info + "location", isGranted(Manifest.permission.ACCESS_FINE_LOCATION)));
        return items;
    }

    private boolean isGranted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatSettingDelegate.onResume();
        // A permission changed in the system's page shows when the user comes back.
        permissionAdapter.setItems(permissionItems());
        permissionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatSettingDelegate.onDestroy();
        signPushDelegate.onDestroy();
    }

    private void loadFollowSetting() {
        new FollowSettingRequest(this).load(AccountHelper.getUserId(), new ResponseListener<FollowSettingEntity>() {
            @Override
            public void onSuccess(FollowSettingEntity data) {
                handleFollowSetting(data);
            }

            public void handleFollowSetting(FollowSettingEntity entity) {
                // A null entity, or any isShowFollowList other than 1, turns the flag off; 1 turns
                // it on and 0 turns it off.
                ViewerHelper.setPrivacyOn(entity != null && entity.isShowFollowList == 1);
                setPrivacyChecked(ViewerHelper.isPrivacyOn());
            }

            // On failure the switch keeps the cached value from initSwitches.
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void loadPrivacySetting() {
        HttpClient.getInstance().url("https://mo.service.example/mfx-user/user/getPrivacySetting").type(HttpTypes.PRIVACY_GET).method("POST").execute(new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) return;
                // optBoolean gives false when the key is missing, so a reply without
                // richProgressSwitch turns the setting off.
                RichProgressSettings.setRichProgressOn(data.optBoolean("richProgressSwitch"));
                setRichValueChecked(RichProgressSettings.isRichProgressOn());
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void setPrivacyChecked(boolean checked) {
        // The XOR is true only when the state will really change. For a switch that is on and
        // checked false, true ^ false is true, so the flag is armed and then consumed by the
        // callback that setChecked(false) fires.
        if (privacySwitch.isChecked() ^ checked) {
            suppressCallback = true;
        }
        privacySwitch.setChecked(checked);
    }

    private void setRichValueChecked(boolean checked) {
        if (richValueSwitch.isChecked() ^ checked) {
            suppressCallback = true;
        }
        richValueSwitch.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips the server update and the statistics event for a change made by code.
        if (suppressCallback) {
            suppressCallback = false;
            return;
        }
        // Compares identity, since both switches share this listener.
        if (buttonView == privacySwitch) {
            updatePrivacySetting(isChecked);
            Statistics.onEvent(this, "fx_my_setings_privacy_my_focus_action", isChecked ? "1" : "0");
        } else if (buttonView == richValueSwitch) {
            updateRichValueSetting(isChecked);
            Statistics.onEvent(this, "fx_setting_shield_exp_btn_click", isChecked ? "1" : "0");
        }
    }

    private void updatePrivacySetting(final boolean checked) {
        // Sends the new state as 1 for on and 0 for off.
        new PrivacySettingRequest(this).update(AccountHelper.getUserId(), checked ? 1 : 0, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The cache is written only once the server accepts; until then only the switch
                // shows the new state.
                ViewerHelper.setPrivacyOn(checked);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // A null or empty server message is replaced by the generic network error text.
                revertPrivacyOnError(checked,
                        TextUtils.isEmpty(errorMsg) ? ResUtils.getString(R.string.fa_common_loading_net_error) : errorMsg);
            }

            @Override
            public void onNetworkError() {
                revertPrivacyOnError(checked, ResUtils.getString(R.string.fa_common_no_network));
            }
        });
    }

    private void updateRichValueSetting(final boolean checked) {
        HttpClient.getInstance().url("https://mo.service.example/mfx-user/user/setPrivacySetting").type(HttpTypes.PRIVACY_SET).param("richProgress", Boolean.valueOf(checked)).method("POST").execute(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                RichProgressSettings.setRichProgressOn(checked);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                revertRichValueOnError(checked,
                        TextUtils.isEmpty(errorMsg) ? ResUtils.getString(R.string.fa_common_loading_net_error) : errorMsg);
            }

            @Override
            public void onNetworkError() {
                revertRichValueOnError(checked, ResUtils.getString(R.string.fa_common_no_network));
            }
        });
    }

    private void revertPrivacyOnError(boolean checked, String errorMsg) {
        // If the page is no longer alive, nothing is shown or turned back.
        if (!isAlive()) return;
        ToastUtils.show((Context) getActivity(), (CharSequence) errorMsg, 1);
        // Going through setPrivacyChecked arms the flag, so turning the switch back does not send
        // another update. For a failed attempt to turn it on, checked is true and the switch
        // returns to off.
        setPrivacyChecked(!checked);
    }

    private void revertRichValueOnError(boolean checked, String errorMsg) {
        if (!isAlive()) return;
        ToastUtils.show((Context) getActivity(), (CharSequence) errorMsg, 1);
        // The same quiet revert as for the privacy switch.
        setRichValueChecked(!checked);
    }
}
