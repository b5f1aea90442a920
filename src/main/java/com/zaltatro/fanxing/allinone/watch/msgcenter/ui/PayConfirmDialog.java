/*
 * A confirmation dialog shown before a paid send or greeting. It is built once and then rebound on
 * each show with the price and text taken from a MsgUiInfo. The confirm button compares
 * ServiceFacade.getRatio() with the parsed price. When getRatio() is lower, it sends message
 * 774613 with the price and reports the payment. Otherwise it stamps the price on the entity and
 * sends message 774614. Closing or cancelling reports the payment without a confirm message. A
 * remind checkbox, keyed separately for private and non-private use, can turn itself off through
 * PreferenceUtils.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgUiInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHandleCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;

public class PayConfirmDialog extends BaseActivityTracker implements DialogInterface.OnCancelListener, View.OnClickListener {
    private Dialog dialog;
    private View contentView;
    private Button confirmButton;
    private ImageView closeButton;
    private CheckBox remindCheckBox;
    private TextView messageView;
    /**
     * Parsed from uiInfo.subTitle in bindData. It is 0 when the text is not an integer.
     */
    private int payMoney;
    private MsgUiInfo payEntity;
    private MsgHandleCallback callback;
    private boolean isPrivate;

    public PayConfirmDialog(Activity context, MsgHandleCallback callback) {
        this(context, callback, false);
    }

    public PayConfirmDialog(Activity context, MsgHandleCallback callback, boolean isPrivate) {
        super(context);
        this.callback = callback;
        this.isPrivate = isPrivate;
    }

    public void show(MsgUiInfo uiInfo) {
        // Does nothing when the host is invalid.
        if (isHostInvalid()) {
            return;
        }
        // The dialog is created only on the first call: 280dp wide, wrap-content height, centered
        // and cancelable, with this object as its cancel listener. Later calls only rebind the
        // data and show it again.
        if (dialog == null) {
            dialog = new Dialog(getHostContext(), R.style.pay_dialog);
            dialog.setContentView(getContentView());
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtils.dip2px(getHostContext(), 280);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
            dialog.setOnCancelListener(this);
        }
        bindData(uiInfo);
        dialog.show();
    }

    /**
     * Inflated once. The child views are kept in fields for bindData and onClick.
     */
    private View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.pay_confirm_dialog, null);
            confirmButton = (Button) contentView.findViewById(R.id.pay_confirm_button);
            closeButton = contentView.findViewById(R.id.pay_close_button);
            remindCheckBox = (CheckBox) contentView.findViewById(R.id.pay_remind_checkbox);
            messageView = contentView.findViewById(R.id.pay_message);
            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
        return contentView;
    }

    private void bindData(MsgUiInfo uiInfo) {
        try {
            // For example, "30" gives 30, while a null or non-numeric subTitle throws
            // NumberFormatException and payMoney becomes 0.
            payMoney = Integer.parseInt(uiInfo.subTitle);
        } catch (NumberFormatException e) {
            payMoney = 0;
            e.printStackTrace();
        }
        // An empty avatarUrl selects a composed text with payMoney in it, and the wording depends
        // on isPrivate. Otherwise avatarUrl itself is shown as the message text.
        if (TextUtils.isEmpty(uiInfo.avatarUrl)) {
            if (isPrivate) {
                messageView.setText(new StringBuilder("发送本条消息需").append(payMoney).append("星币，对方12小时未回复将退回。前3条消息免费哦").toString());
            } else {
                messageView.setText(new StringBuilder("搭讪需").append(payMoney).append("星币，对方12小时未回复将退回。每天前5次搭讪免费哦").toString());
            }
        } else {
            messageView.setText(uiInfo.avatarUrl);
        }
        // For example, with getRatio() at 20 and payMoney at 30, the first label is used. When
        // they are equal, the label depends on isPrivate.
        boolean checked = ServiceFacade.getRatio() < payMoney;
        confirmButton.setText(checked ? "星币不足，去充值" : isPrivate ? "发送" : "搭讪");
        // The default is true, so the checkbox shows until saveRemindChoice has stored false under
        // the key for this mode.
        boolean remind = (Boolean) PreferenceUtils.get(getContext(), isPrivate ? "key_show_private_remind_dialog" : "key_show_remind_dialog", true);
        remindCheckBox.setVisibility(remind ? View.VISIBLE : View.GONE);
        // Stored last. onClick and reportPayment read it and the entity inside it.
        payEntity = uiInfo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_confirm_button) {
            // Both buttons dismiss the dialog and save the remind choice first. The check below
            // reads getRatio() again at click time, so it can disagree with the label that was
            // shown.
            dismissDialog();
            saveRemindChoice();
            if (ServiceFacade.getRatio() < payMoney) {
                // The message carries only payMoney. reportPayment then stamps the price on the
                // entity and sends it.
                notifyCallback(obtainMessage(774613, payMoney));
                reportPayment();
            } else {
                // payMoney is written onto the entity before it is passed on. Without an entity,
                // message 774614 is still sent, with a null object.
                if (payEntity != null && payEntity.entity != null) {
                    payEntity.entity.payMoney = payMoney;
                    notifyCallback(obtainMessage(774614, payEntity.entity));
                } else {
                    notifyCallback(obtainMessage(774614, null));
                }
            }
        } else if (id == R.id.pay_close_button) {
            dismissDialog();
            saveRemindChoice();
            reportPayment();
        }
    }

    private void saveRemindChoice() {
        // Writes false only when the checkbox is both visible and checked, which hides it on later
        // binds. Leaving it unchecked keeps the stored value.
        if (remindCheckBox.getVisibility() == View.VISIBLE && remindCheckBox.isChecked()) {
            if (isPrivate) {
                PreferenceUtils.put(DeviceInfo.getAppContext(), "key_show_private_remind_dialog", false);
            } else {
                PreferenceUtils.put(DeviceInfo.getAppContext(), "key_show_remind_dialog", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the callback makes any later notifyCallback a no-op.
        super.onDestroy();
        dismissDialog();
        callback = null;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void notifyCallback(Message msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    private void reportPayment() {
        // Skipped when no entity is bound. Otherwise the entity gets payMoney and is sent with the
        // bound timestamp.
        if (payEntity != null && payEntity.entity != null) {
            payEntity.entity.payMoney = payMoney;
            MsgSender.sendPayment(payEntity.entity, payEntity.timeStamp);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or outside-touch cancellation reports the payment just as the close button does,
        // but it does not save the remind choice. dismiss() alone does not reach this listener, so
        // the buttons report at most once.
        reportPayment();
    }
}
