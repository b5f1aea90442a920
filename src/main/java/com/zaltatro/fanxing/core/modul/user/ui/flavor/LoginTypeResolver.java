/*
 * Chooses the primary login type for the login screens. It walks the configured login order and
 * returns the first option that is usable: WeChat installed, phone remembering allowed, Huawei
 * Mobile Services available, or QQ installed. For WeChat, Huawei and QQ it also stores a matching
 * delegate in delegateHolder[0]. If nothing in the order matches, it retries the same checks in
 * the fixed order WeChat, phone, Huawei, QQ and finally returns 7.
 */
package com.zaltatro.fanxing.core.modul.user.ui.flavor;

import android.app.Activity;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.AppInstallUtils;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.login.thirdparty.HuaweiLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.QqLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginDelegate;

final class LoginTypeResolver {
    /**
     * delegateHolder needs at least one slot. Slot 0 is written only for results 5, 11 and 6 and
     * is left untouched for 1 and 7, so a fresh array then still holds null.
     */
    static int resolveLoginType(Activity activity, ActivityDelegate[] delegateHolder, boolean supportRemember) {
        // Unknown keys are skipped. With order ["qq", "wx"] and both apps installed, the result is
        // 6 with a QQ delegate.
        for (String key : AppConstants.getLoginOrder()) {
            if ("wx".equals(key)) {
                if (AppInstallUtils.isWeChatInstalled(activity)) {
                    delegateHolder[0] = new WechatLoginDelegate(activity);
                    return 5;
                }
            } else if ("ph".equals(key)) {
                if (supportRemember) {
                    return 1;
                }
            } else if ("hw".equals(key)) {
                if (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                    delegateHolder[0] = new HuaweiLoginDelegate(activity);
                    return 11;
                }
            } else if ("qq".equals(key)) {
                if (AppInstallUtils.isQqInstalled(activity)) {
                    delegateHolder[0] = new QqLoginDelegate(activity);
                    return 6;
                }
            }
        }
        // Reached when the order is empty or none of its options is usable. For example, order
        // ["hw"] on a device without Huawei Mobile Services but with WeChat installed gives 5.
        if (AppInstallUtils.isWeChatInstalled(activity)) {
            delegateHolder[0] = new WechatLoginDelegate(activity);
            return 5;
        } else if (supportRemember) {
            return 1;
        } else if (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            delegateHolder[0] = new HuaweiLoginDelegate(activity);
            return 11;
        } else if (AppInstallUtils.isQqInstalled(activity)) {
            delegateHolder[0] = new QqLoginDelegate(activity);
            return 6;
        }
        // 7 means no option was available; no delegate is stored.
        return 7;
    }
}
