/*
 * Dialog for more than one waiting packet, built on CashRedPacketDialog's views. show() stores the
 * info and fills in the title, the count with its unit, and the action text. onConfirm opens all
 * num packets under the id in one request. On success it posts a TaskCenterRefreshEvent of type 1,
 * closes, and opens a CashRedPacketOpenDialog with the result, passing on the same callback and
 * type. On failure it stays open and toasts the server message or a default.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketInfoEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity.CashRedPacketOpenEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper.CashRedPacketHelper;

/** Several cash red packets waiting: the action opens them all and shows what they gave. */
public class CashRedPacketListDialog extends CashRedPacketDialog {
    /**
     * Passed unchanged to the CashRedPacketOpenDialog built on success.
     */
    private final int type;
    private CashRedPacketInfoEntity.InfoEntity info;
    /**
     * Set while the open request is in flight, so repeated taps send only one request.
     */
    private boolean opening;

    public CashRedPacketListDialog(Activity activity, Handler.Callback callback, int type) {
        super(activity, callback);
        this.type = type;
    }

    public void show(CashRedPacketInfoEntity.InfoEntity info) {
        this.info = info;
        showDialog();
        // info must be non-null; an empty title falls back to a fixed default.
        titleView.setText(TextUtils.isEmpty(info.title) ? "你有现金红包待领取" : info.title);
        // Shows the count unit and hides the money unit, the reverse of CashRedPacketOpenDialog.
        dialog.findViewById(R.id.num_unit).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.money_unit).setVisibility(View.GONE);
        rollNumView.setText(String.valueOf(info.num));
        setHintText(null);
        setActionText("全部领取");
    }

    @Override
    public void onConfirm() {
        // Nothing happens before show() has supplied info, or while a request is still running.
        if (opening || info == null) {
            return;
        }
        opening = true;
        CashRedPacketHelper.openRedPacket(info.id, info.num, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                opening = false;
                // Posted before dismissing, so TaskCenterActivity's handler resets its packet
                // state even when no result dialog follows.
                EventBusHolder.getInstance().post(new TaskCenterRefreshEvent(1));
                dismiss();
                // A null reply or a finishing activity skips the result dialog, though the refresh
                // event has already gone out.
                if (data != null && !activity.isFinishing()) {
                    new CashRedPacketOpenDialog(activity, callback, type).show((CashRedPacketOpenEntity) data, info.id);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // Cleared so the user can retry from the dialog, which stays open.
                opening = false;
                FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? getContext().getString(R.string.request_failed) : errorMsg);
            }
        });
    }
}
