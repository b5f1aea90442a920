/*
 * Shows and edits three chat settings: two on/off switches and a price chosen from a dialog.
 * onCreate wires the switches and the price label to onClick, then loads the allowed price range
 * and the current settings as two independent requests. Each change is sent immediately through
 * ChatSettingApi or FriendServiceApi behind one shared loading dialog. Every settings callback
 * checks isPageInvalid first, so nothing touches views or the dialog once the activity is
 * finishing or destroyed.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiDataCallback;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgStatisticsHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.FriendServiceApi;
import com.zaltatro.fanxing.core.modul.user.ui.chat.pricedialog.PriceDialog;
import com.zaltatro.fanxing.core.modul.user.ui.chat.setting.ChatSettingApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Chat Settings
 */
@PageInfoAnnotation(id = 467635490)
public class ChatSettingActivity extends BaseUIActivity implements View.OnClickListener {

    private Switch acceptChatSwitch;
    private TextView priceTextView;
    private PriceDialog pricePresenter;
    private Switch autoChatSwitch;
    /**
     * Values offered by the price dialog; fillPriceOptions fills it after the range request
     * answers, and it stays empty until then.
     */
    private List<Integer> priceOptions = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Set to false in onDestroy; isPageInvalid checks it so that late callbacks stop early.
     */
    private boolean pageAlive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(true);
        setContentView(R.layout.fa_chat_setting_activity);
        acceptChatSwitch = findViewById(R.id.fa_accept_chat_up);
        autoChatSwitch = findViewById(R.id.fa_auto_chat_up);
        priceTextView = findViewById(R.id.fa_chat_price_tv);
        priceTextView.setOnClickListener(this);
        acceptChatSwitch.setOnClickListener(this);
        autoChatSwitch.setOnClickListener(this);
        // The dialog passes the chosen price to updatePrice, which updates the label and sends the
        // price to the server.
        pricePresenter = new PriceDialog(this, price -> updatePrice(price));
        loadSettings();
    }

    private void updatePrice(int price) {
        // The label shows the new price before the server answers; only the toast reports whether
        // the request succeeded.
        priceTextView.setText(String.format("%d星币/条", price));
        updateCoinPrice(price);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fa_chat_price_tv) {
            // If the range request has not answered yet, the dialog receives the still-empty list.
            pricePresenter.show(priceOptions);
        } else if (id == R.id.fa_accept_chat_up) {
            // The switch has already flipped when the click arrives, so isChecked gives the new
            // value to send.
            updateAcceptSayHi(acceptChatSwitch.isChecked());
        } else if (id == R.id.fa_auto_chat_up) {
           setAutoSayHi(autoChatSwitch.isChecked());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the presenter, marking the page dead and dismissing the dialog keep pending
        // callbacks from acting on a destroyed window.
        if (pricePresenter != null) {
            pricePresenter.reset();
        }
        pageAlive = false;
        dismissLoading();
        loadingDialog = null;
    }

    private void applyChatStatus(int acceptStatus, final int price, int autoStatus) {
        // Server status 1 means on; any other value leaves the switch off.
        acceptChatSwitch.setChecked(acceptStatus == 1);
        autoChatSwitch.setChecked(autoStatus == 1);
        priceTextView.setText(String.format("%d星币/条", price));
    }

    private void loadSettings() {
        // The two requests run independently, neither waits for the other, and only the status
        // request shows the loading dialog.
        loadPriceRange();
        loadChatStatus();
    }

    private void loadPriceRange() {
        ChatSettingApi.fetchPriceLimit(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Missing keys fall back to 0 and 30, the same range used on failure or network
                // error.
                int minPrice = data.optInt("minPrice", 0);
                int maxPrice = data.optInt("maxPrice", 30);
                fillPriceOptions(minPrice, maxPrice);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                fillPriceOptions(0, 30);
            }

            @Override
            public void onNetworkError() {
                fillPriceOptions(0, 30);
            }
        });
    }

    private void fillPriceOptions(int minPrice, int maxPrice) {
        // Appends every integer from min to max inclusive. For example, 2 and 5 add 2, 3, 4, 5; if
        // min exceeds max, nothing is added.
        for (int i = minPrice; i <= maxPrice; i++) {
            priceOptions.add(i);
        }
    }

    private void loadChatStatus() {
        showLoading();
        ChatSettingApi.fetchSetting(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                int acceptStatus = data.optInt("pickup", 0);
                int autoStatus = data.optInt("match", 0);
                int price = data.optInt("price", 0);
                // A negative price from the server is shown as 0.
                if (price < 0) {
                    price = 0;
                }
                applyChatStatus(acceptStatus, price, autoStatus);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                // An empty server message is replaced by a fixed network-error text; the other
                // request callbacks use the same fallback.
                if (TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(ChatSettingActivity.this, "网络异常", 1);
                } else {
                    FxToast.show(ChatSettingActivity.this, errorMessage, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "网络异常", 1);
            }
        });
    }

    /**
     * 是否接受搭讪
     */
    private void updateAcceptSayHi(final boolean accept) {
        showLoading();
        ChatSettingApi.setPickup(accept, new ApiDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                // The statistics value is 2 when the switch is turned on and 1 when it is turned
                // off.
                MsgStatisticsHelper.onEvent(getHostActivity(),"yinyin_makefriends_setting_acceptsayhi_status", accept ? 2 : 1);
                FxToast.show(ChatSettingActivity.this, "设置成功", 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                if (TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(ChatSettingActivity.this, "网络异常", 1);
                } else {
                    FxToast.show(ChatSettingActivity.this, errorMessage, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "网络异常", 1);
            }
        });
    }

    /**
     * 设置搭讪价格
     */
    private void updateCoinPrice(final int coinPrice) {
        showLoading();
        ChatSettingApi.setChatPrice(coinPrice, new ApiDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "设置成功", 1);
                // The chosen price is sent as the statistics value after a successful save.
                MsgStatisticsHelper.onEvent(ChatSettingActivity.this, "yinyin_makefriends_setting_setcoin_success", coinPrice);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                if (TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(ChatSettingActivity.this, "网络异常", 1);
                } else {
                    FxToast.show(ChatSettingActivity.this, errorMessage, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "网络异常", 1);
            }
        });
    }

    private void dismissLoading() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is built once with auto-show set, then reused and shown again only when it is
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(this, 0).setCanceledOnTouchOutside(false).setAutoShow(true).build();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public boolean isPageInvalid() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing and pageAlive.
        if (isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return true;
        }
        return !pageAlive;
    }

    /**
     * 是否自动匹配打招呼
     */
    private void setAutoSayHi(final boolean autoSayHi) {
        showLoading();
        // Unlike the other two settings, this one is sent through FriendServiceApi.
        FriendServiceApi.setMatch(autoSayHi, new ApiDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "设置成功", 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                if (TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(ChatSettingActivity.this, "网络异常", 1);
                } else {
                    FxToast.show(ChatSettingActivity.this, errorMessage, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (isPageInvalid()) {
                    return;
                }
                dismissLoading();
                FxToast.show(ChatSettingActivity.this, "网络异常", 1);
            }
        });
        // This statistics event fires as soon as the request is sent, whatever its outcome; the
        // new switch state chooses the event name.
        Statistics.onEvent(this, autoSayHi ? "yinyin_makefriends_autosayhi_set_on_click" : "yinyin_makefriends_autosayhi_set_off_click");
    }
}
