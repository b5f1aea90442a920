/*
 * Forwards the user id lookup to CommonDeviceInfo on every call.
 */
package com.zaltatro.fanxing.core.common.account;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class AccountHelper {

    public static long getUserId() {
        return CommonDeviceInfo.getUserId();
    }
}
