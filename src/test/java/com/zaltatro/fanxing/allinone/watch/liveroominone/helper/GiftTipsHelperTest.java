package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When the new-gift tip asks for the gift list, and that it asks again after a list without its gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftTipsHelperTest extends WithStubServer {
    @After
    public void clear() {
        CommonDeviceInfo.clearLogin();
        PreferenceUtil.putString("is_show_gift_tips", "");
    }

    @Test
    public void onlyAPendingTipOfASignedInUserAsksAndAnEmptyListLetsItAskAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (Replies list = new Replies("/api/fx/room_gift_list", "{\"list\":[]}")) {
            GiftTipsHelper tips = new GiftTipsHelper();
            tips.markTipPending();
            tips.showGiftTipIfNeeded(activity);
            FlyScreenSenderTest.logIn(0);
            new GiftTipsHelper().showGiftTipIfNeeded(activity);
            assertEquals(0, list.served());

            // Asks until the second request is served; a request under way keeps the helper from asking again.
            runUntil(() -> {
                if (list.served() < 2) {
                    tips.showGiftTipIfNeeded(activity);
                }
                return list.served() == 2;
            });
            assertEquals(2, list.served());
            assertFalse(tips.isTipConfirmed());
        }
    }
}
