/*
 * Shows a free-gift popup over an activity's root view. refresh requests the gift only when a user
 * is logged in. A successful reply binds the entity to the activity's FreeGiftPopupWindow and
 * shows the window at the top. The window is kept so that dismiss, which onDestroy also calls, can
 * close it.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgHandlerCallback;
import com.zaltatro.fanxing.modul.msgcenter.entity.FreeGiftEntity;

public class GiftHelper extends BaseActivityTracker {
    private final MsgHandlerCallback pageCallback;
    private FreeGiftPopupWindow popupWindow;

    public GiftHelper(Activity activity, MsgHandlerCallback pageCallback) {
        super(activity);
        this.pageCallback = pageCallback;
    }

    public void refresh() {
        if (CommonDeviceInfo.isLogin()) {
            requestFreeGift();
        }
    }

    public void requestFreeGift() {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/freeGift")
                .get()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .execute(new ApiListCallback<FreeGiftEntity>() {
                    @Override
                    public void onSuccess(FreeGiftEntity entity) {
                        // Nothing shows when the host is no longer valid, the reply is null, its
                        // type is negative, or there is no root view to anchor to.
                        if (isHostInvalid() || entity == null || entity.type < 0 || rootView == null) {
                            return;
                        }
                        popupWindow = FreeGiftPopupWindow.getInstance(getActivity()).bindGift(entity);
                        popupWindow.showAtTop(rootView);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                    }
                }, FreeGiftEntity.class);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismissWithAnimation(false);
            // The reference is cleared so a second dismiss call does nothing.
            popupWindow = null;
        }
    }

    @Override
    public void onDestroy() {
        // The popup is closed before the tracker itself is torn down.
        dismiss();
        super.onDestroy();
    }
}
