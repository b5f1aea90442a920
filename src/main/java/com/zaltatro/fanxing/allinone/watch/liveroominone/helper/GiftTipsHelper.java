/*
 * Decides whether to show a one-time room tip about new gifts and remembers that decision across
 * restarts. Two ints are kept in a Parcel and Base64-encoded into preferences; the constructor
 * reads them and saveState writes them. markTipPending marks the tip as pending. When a value is
 * pending, showGiftTipIfNeeded requests the gift list. If a matching gift id is present, it posts
 * a ShowTipEvent and stores 2 in both fields so the list is not requested again.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.GiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportConfig;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowTipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomTipsView;

import java.util.Iterator;
import java.util.List;

/**
 * 处理新礼物提示的显示状态
 */
public class GiftTipsHelper {
    // States:
    // 0: 新状态，默认值
    // 1: 请求状态
    // 2: 已经拉过接口/用户看到该提示
    private int savedTipType, tipType;
    /**
     * Blocks a second gift list request while one is in flight. Each callback clears it.
     */
    private boolean requesting;

    public GiftTipsHelper() {
        // Read order must match saveState: savedTipType first, then tipType. Any decode or read
        // failure leaves both at 0.
        Parcel p = Parcel.obtain();
        try {
            String data = PreferenceUtil.getString("is_show_gift_tips", "");
            if (!TextUtils.isEmpty(data)) {
                byte[] raw = Base64Utils.decode(data);
                p.unmarshall(raw, 0, raw.length);
                p.setDataPosition(0);
                savedTipType = p.readInt();
                tipType = p.readInt();
            }
        } catch (Exception e) {
            // 读取失败时保持默认状态
        } finally {
            p.recycle();
        }
    }

    private void saveState() {
        Parcel p = Parcel.obtain();
        try {
            // Written in the same order that the constructor reads them back.
            p.writeInt(savedTipType);
            p.writeInt(tipType);
            PreferenceUtil.putString("is_show_gift_tips", Base64Utils.encode(p.marshall()));
        } catch (Exception e) {
            // 保存失败时忽略
        } finally {
            p.recycle();
        }
    }

    /**
     * Only tipType becomes pending; savedTipType keeps its stored value.
     */
    public void markTipPending() {
        tipType = 1;
        saveState();
    }

    public boolean isTipConfirmed() {
        return tipType == 2;
    }

    public void showGiftTipIfNeeded(final Activity activity) {
        if (!ServiceFacade.isLoggedIn()) return;
        if (!FitSupportConfig.isEnabled()) return;
        if (requesting) return;

        // Returns unless at least one field is pending. Both at 0 or both at 2 means there is
        // nothing to show.
        if (savedTipType != 1 && tipType != 1) return;

        requesting = true;

        new GiftListProtocol(activity).request(1, false, LiveRoomConfig.getRoomId(), new GiftListProtocol.Callback<GiftListInfo.GiftList>() {
            @Override
            public void onGiftListLoaded(List<GiftListInfo.GiftList> list) {
                // Cleared before the activity check so a finished activity does not block later
                // requests. The state stays pending, and a later call tries again.
                requesting = false;
                if (isActivityGone(activity)) return;

                if (list == null || list.isEmpty()) return;

                boolean found = false;
                Iterator<GiftListInfo.GiftList> iterator = list.iterator();
                while (iterator.hasNext()) {
                    GiftListInfo.GiftList gift = iterator.next();
                    // A pending savedTipType matches only isFirstTipGift ids, and a pending
                    // tipType matches only isSecondTipGift ids. The loop stops at the first match.
                    if (savedTipType == 1 && isFirstTipGift(gift.id)) {
                        found = true;
                        break;
                    }
                    if (tipType == 1 && isSecondTipGift(gift.id)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    RoomTipsView.TipInfo data = new RoomTipsView.TipInfo();
                    data.clickable = false;
                    data.duration = 5000;
                    data.message = "请在礼物栏-仓库查看新礼物";
                    data.type = 19;
                    EventBusHolder.get().post(new ShowTipEvent(data));
                    // Both fields become 2 even if only one was pending, so the check above stops
                    // any further request.
                    savedTipType = tipType = 2;
                    saveState();
                }
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                requesting = false;
            }
        });
    }

    private boolean isActivityGone(Activity activity) {
        if (activity == null) return true;
        if (activity.isFinishing()) {
            return true;
        }

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fixed id comparisons. The second method accepts exactly two ids.
     */
    public static boolean isFirstTipGift(int giftId) {
        return giftId == 1335;
    }

    public static boolean isSecondTipGift(int giftId) {
        return 2170 == giftId
            || 2171 == giftId;
    }
}
